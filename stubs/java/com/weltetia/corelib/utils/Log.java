// Stand-in for the host's Log: android.util.Log behind the D/V/I debug flags (errors and warnings always log).
package com.weltetia.corelib.utils;

public class Log {
    public static boolean D = false;
    public static boolean V = false;
    public static boolean I = false;

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", where android.util.Log throws
        // on a null message.
        if (D) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (V) android.util.Log.v(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        if (I) android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (I) android.util.Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, String.valueOf(msg), tr);
    }
}
