// Stand-in for the host's ImageUtil: inflates a layout with the application's LayoutInflater.
package com.weltetia.common.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.jdsdk.JdSdk;

public class ImageUtil {
    public static View inflate(int layout, ViewGroup parent) {
        return inflate(layout, parent, parent != null);
    }

    public static View inflate(int layout, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(JdSdk.getInstance().getApplication()).inflate(layout, parent, attachToRoot);
    }
}
