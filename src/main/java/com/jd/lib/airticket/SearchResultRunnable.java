/*
 * Applies the outcome of a successful configuration response. When type is exactly "H5" and a URL
 * is present, it opens that URL in a web activity and closes the search screen. Otherwise it
 * reveals the native layout and shows the entrances chosen by the two switches the listener
 * stored.
 */
package com.jd.lib.airticket;

import android.view.View;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

final class SearchResultRunnable implements Runnable {
    SearchResultRunnable(FlightSearchResponseListener owner, String type, String url) {
        this.owner = owner;
        this.type = type;
        this.url = url;
    }

    @Override
    public final void run() {
        // Both conditions are required: a type of "H5" with an empty url still takes the native
        // path.
        if (!TextUtils.isEmpty(this.type) && TextUtils.equals(this.type, "H5") && !TextUtils.isEmpty(this.url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", this.url);
            DeepLinkCommonHelper.startWebActivity(this.owner.activity, bundle, true);
            this.owner.activity.finish();
        } else {
            this.owner.activity.scrollView.setVisibility(View.VISIBLE);
            this.owner.activity.loadingBg.setVisibility(View.GONE);
            this.owner.activity.updateEntrances(this.owner.activity.isLowPriceLoaded, this.owner.activity.isDataLoaded);
        }

    }

    final String type;
    final String url;
    final FlightSearchResponseListener owner;
}
