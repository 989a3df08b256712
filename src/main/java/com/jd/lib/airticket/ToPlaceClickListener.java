/*
 * Click handler that opens the web page named "to", passing the store's trip type value as the
 * "to" parameter; while that value is empty, it does nothing. The value is read from the store
 * once for the check and again for the parameter.
 */
package com.jd.lib.airticket;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.util.WebLauncher;
import com.weltetia.jdsdk.utils.URLParamMap;

final class ToPlaceClickListener implements View.OnClickListener {

    final IntFlightDetailActivity activity;

    ToPlaceClickListener(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String url = FlightDetailStore.getTripType();
        if (!TextUtils.isEmpty(url)) {
            URLParamMap urlParamMap = new URLParamMap();
            urlParamMap.put("to", FlightDetailStore.getTripType());
            WebLauncher.openWebPage(activity, "to", urlParamMap);
        }
    }
}
