/*
 * Link-click action that opens the stored url as a web page through DeepLinkCommonHelper, passing
 * it in a Bundle under the key "url". A null or empty url makes the click do nothing.
 */
package com.jd.lib.airticket;

import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

import com.jd.lib.airticket.ui.LinkSpan;

final class OpenUrlAction implements LinkSpan.SpanClickListener {
    private final IntFlightDetailActivity activity;
    private final String url;

    OpenUrlAction(IntFlightDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onLinkClick() {
        if (!TextUtils.isEmpty(url)) {
            Bundle param = new Bundle();
            param.putString("url", url);
            DeepLinkCommonHelper.startWebActivity(activity, param, true);
        }

    }
}
