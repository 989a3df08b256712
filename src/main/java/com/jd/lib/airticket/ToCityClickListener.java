/*
 * When the insurance note is non-empty, calls WebLauncher.openWebPage with "to" and a parameter
 * map holding the note under "to"; with an empty note the click does nothing.
 */
package com.jd.lib.airticket;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.util.WebLauncher;
import com.weltetia.jdsdk.utils.URLParamMap;

final class ToCityClickListener implements View.OnClickListener {
    final FlightDetailActivity activity;

    ToCityClickListener(FlightDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(FlightDetailData.getInsuranceNote())) {
            URLParamMap webParam = new URLParamMap();
            webParam.put("to", FlightDetailData.getInsuranceNote());
            WebLauncher.openWebPage(activity, "to", webParam);
        }
    }
}
