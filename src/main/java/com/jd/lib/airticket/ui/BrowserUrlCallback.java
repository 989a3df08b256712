/*
 * Receives the URL found by a browser-URL query and posts a WebStartRunnable through the dialog's
 * activity, which opens that page and closes the dialog.
 */
package com.jd.lib.airticket.ui;

import com.weltetia.common.utils.CommonBase;

/**
 * 浏览器url查询完成后
 */
final class BrowserUrlCallback implements CommonBase.BrowserUrlListener {
    final SecurityPaymentDialog dialog;

    BrowserUrlCallback(SecurityPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onComplete(String url) {
        dialog.activity.post(new WebStartRunnable(BrowserUrlCallback.this, url));
    }
}
