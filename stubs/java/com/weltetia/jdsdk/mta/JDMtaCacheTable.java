// Plain stand-in for the host's JDMtaCacheTable (the analytics cache): delete does nothing.
package com.weltetia.jdsdk.mta;

public class JDMtaCacheTable {
    public static void delete(String key) {
    }
}
