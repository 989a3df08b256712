// Plain stand-in for the host's share panel: starts the Android share chooser (ACTION_SEND) with the title,
// text and link.
package com.weltetia.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.entity.ShareInfo;

public class ShareUtil {
    public static void panel(Activity activity, ShareInfo info) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, info.title);
        send.putExtra(Intent.EXTRA_TEXT, info.content + " " + info.url);
        DeepLinkCommonHelper.start(activity, Intent.createChooser(send, info.title));
    }
}
