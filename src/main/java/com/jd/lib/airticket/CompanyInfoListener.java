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
        activity.postLoadingState();
        try {
            JDJSONObject json = httpResponse.getFastJsonObject().getJSONObject("result");
            Log.d("FlightDetailActivity", "json = " + json);
            if (activity.departFlight != null) {
                activity.departFlight.cabinName = json.optString("companyName");
                activity.departFlight.subClassCode = json.optString("iata");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(HttpError httpError) {
        activity.postLoadingState();
    }
}
