// Stand-in for the host's Base64: standard Base64 decoding and encoding (one line, no wraps).
package com.weltetia.jdsdk.secure;

public class Base64 {
    public static byte[] decode(byte[] source) {
        return android.util.Base64.decode(source, android.util.Base64.DEFAULT);
    }

    public static String encodeBytes(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
