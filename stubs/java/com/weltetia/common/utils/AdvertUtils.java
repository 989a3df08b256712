// Plain stand-in for the host's AdvertUtils (ad attribution): no attribution is known, every value is empty.
package com.weltetia.common.utils;

public class AdvertUtils {
    public static String getSe() {
        return "";
    }

    public static String getSi() {
        return "";
    }

    public static String getMParam() {
        return "";
    }

    public static String getMParamTime() {
        return "";
    }

    public static String getJdvTime() {
        return "";
    }
}
