// Stand-in for the host SDK's Configuration: the travel backend host, read from the system property
// "airticket.backend.host" (host:port or a full http:// URL); by default the backend replacement on loopback.
package com.weltetia.jdsdk.config;

public class Configuration {
    public static final String HOST_PROPERTY = "airticket.backend.host";
    public static final String DEFAULT_HOST = "127.0.0.1:18086";

    public static String getJDTravelHost() {
        return System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
    }
}
