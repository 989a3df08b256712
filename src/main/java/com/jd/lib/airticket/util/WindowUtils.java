/*
 * Keeps screen sizes that callers report in static fields, and sets the alpha of an activity's
 * whole window: 0.5 dims it and 1 restores it.
 */
package com.jd.lib.airticket.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 屏幕尺寸记录与窗口透明度设置（弹窗时变暗）
 */
public class WindowUtils {
    private static int screenWidth;
    private static int screenHeight;

    public static void setScreenWidth(int width) {
        screenWidth = width;
    }

    public static void setScreenHeight(int height) {
        screenHeight = height;
    }

    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        // The changed attributes only apply once they are set back on the window.
        activity.getWindow().setAttributes(params);
    }
}
