// Plain stand-in for the host's hybrid (H5) container: starts the caller's Intent (its extras, e.g. orderId/type)
// aimed at the host page "weltetia://hybrid".
package com.weltetia.common.hybrid.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

public class StartHybridActivityUtils {
    public static void startHybridActivity(Activity activity, Intent intent) {
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(DeepLinkCommonHelper.SCHEME + "://hybrid"));
        DeepLinkCommonHelper.start(activity, intent);
    }
}
