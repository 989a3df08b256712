/*
 * Ends the activity's loading state and copies the company name and IATA code from the response's
 * result object into the departing trip, where RuleHtmlTask later reads them for its product
 * supplier line.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Handles company info response.
 * 处理公司信息响应。
 */
final class CompanyInfoListener implements HttpGroup.OnCommonListener {
    final FlightDetailActivity activity;

    CompanyInfoListener(FlightDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // Loading ends before parsing, so the indicator is cleared even when the body cannot be
        // read.
        FlightDetailActivity.endLoading(activity);
        try {
            JDJSONObject json = httpResponse.getFastJsonObject().getJSONObject("result");
            Log.d("FlightDetailActivity", "json = " + json);
            // With no departing trip the parsed values are dropped; an exception from a missing
            // result object is printed and leaves the trip unchanged.
            if (activity.departTrip != null) {
                activity.departTrip.cabinName = json.optString("companyName");
                activity.departTrip.subClassCode = json.optString("iata");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(HttpError httpError) {
        FlightDetailActivity.endLoading(activity);
    }
}
