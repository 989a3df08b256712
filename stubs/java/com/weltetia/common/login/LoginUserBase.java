// Plain stand-in for the host's sign-in state: a local user is signed in; the pin comes from the system
// property "airticket.user.pin" (default "localuser"); an empty pin means nobody is signed in.
package com.weltetia.common.login;

public class LoginUserBase {
    public static final String PIN_PROPERTY = "airticket.user.pin";
    public static final String DEFAULT_PIN = "localuser";

    public static boolean hasLogin() {
        String pin = getUserPin();
        return pin != null && pin.length() > 0;
    }

    public static String getUserPin() {
        return System.getProperty(PIN_PROPERTY, DEFAULT_PIN);
    }
}
