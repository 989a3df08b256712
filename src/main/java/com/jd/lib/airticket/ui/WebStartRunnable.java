/*
 * Opens the URL that was looked up in a web activity and dismisses the dialog. It then registers a
 * CouponListResumeListener, so payment info is requested again on the activity's next resume.
 */
package com.jd.lib.airticket.ui;

import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

/**
 * 跳转到网页
 */
final class WebStartRunnable implements Runnable {
    final BrowserUrlCallback listener;
    final String url;

    WebStartRunnable(BrowserUrlCallback browserListener, String string) {
        this.listener = browserListener;
        this.url = string;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        DeepLinkCommonHelper.startWebActivity(listener.dialog.context, bundle, true);
        listener.dialog.dismiss();
        // The listener removes itself after running, so this registration triggers a single
        // refresh.
        listener.dialog.activity.addResumeListener(new CouponListResumeListener(WebStartRunnable.this));
    }
}
