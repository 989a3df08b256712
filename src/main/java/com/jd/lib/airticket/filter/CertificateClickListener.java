package com.jd.lib.airticket.filter;

import android.os.Bundle;
import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.corelib.utils.Log;

/**
 * Opens the label's link in a web page with the more button hidden. title and url are the label's
 * labelTitle and labelContent, captured when the row was inflated.
 */
final class CertificateClickListener implements View.OnClickListener {
    final String title;
    final String url;
    final IntFlightClassAdapter adapter;

    CertificateClickListener(IntFlightClassAdapter adapter, String title, String url) {
        this.adapter = adapter;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Log.d("IntFlightSelectClassAdapter", "eletrict cetificate title: " + title);

        Bundle bundleWeb = new Bundle();
        bundleWeb.putString("url", url);
        bundleWeb.putString("title", title);
        bundleWeb.putBoolean("isShowMoreBtn", false);
        DeepLinkCommonHelper.startWebActivity(adapter.activity.getBaseContext(), bundleWeb, true);
    }
}
