// Stand-in for the host's JDImageUtils: hands the image URL to the Fresco view, which loads and shows it.
package com.weltetia.common.utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class JDImageUtils {
    public static void displayImage(String url, SimpleDraweeView view) {
        view.setImageURI(url);
    }
}
