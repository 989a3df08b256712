// Plain stand-in for the host's DongDong chat link: starts the deep-link Intent "weltetia://dongdong" with the chat extras.
package com.weltetia.common.deeplinkhelper.imhelper;

import android.app.Activity;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

public class DeeplinkDongDongHelper {
    private static final DeeplinkDongDongHelper INSTANCE = new DeeplinkDongDongHelper();

    public static DeeplinkDongDongHelper getInstance() {
        return INSTANCE;
    }

    public void startDongDong(Activity activity, Bundle extras) {
        DeepLinkCommonHelper.start(activity, DeepLinkCommonHelper.hostIntent("dongdong", extras));
    }
}
