// Stand-in for the host's ToastUtils: real Android toasts (long or short), shown on the main thread; the
// context-less forms use the application that JdSdk holds.
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.weltetia.jdsdk.JdSdk;

public class ToastUtils {
    public static void showToast(String message) {
        toast(JdSdk.getInstance().getApplication(), message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void shortToast(String message) {
        toast(JdSdk.getInstance().getApplication(), message, Toast.LENGTH_SHORT);
    }

    public static void shortToast(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void longToast(Context context, String message) {
        toast(context, message, Toast.LENGTH_LONG);
    }

    private static void toast(final Context context, final String message, final int duration) {
        // A null context, as when JdSdk holds no application, shows nothing here, where
        // Toast.makeText would throw.
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, duration).show();
                }
            });
        }
    }
}
