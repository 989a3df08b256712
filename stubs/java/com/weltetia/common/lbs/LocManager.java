// Plain stand-in for the host's location: the located province and city come from the system properties
// "airticket.location.province" / "airticket.location.city"; empty by default (nothing located).
package com.weltetia.common.lbs;

public class LocManager {
    public static String provinceName = System.getProperty("airticket.location.province", "");
    public static String cityName = System.getProperty("airticket.location.city", "");
}
