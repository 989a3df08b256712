/*
 * Network callback that copies fare rules from a response onto the activity's departTrip. On
 * success it walks result, provision, ADT and ruleInfo, then stores the luggage, refund, change
 * and endorsement texts. On error it only logs and ends loading.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class RuleInfoListener implements HttpGroup.OnCommonListener {
    final FlightDetailActivity activity;

    RuleInfoListener(FlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        FlightDetailActivity.endLoading(activity);
        // If any level of the chain is missing, the next call on it throws inside this try and the
        // exception is printed. Because all four fields are written only after ruleInfo is
        // reached, departTrip stays unchanged in that case.
        try {
            JDJSONObject result = httpResponse.getFastJsonObject().getJSONObject("result");
            Log.d("FlightDetailActivity", "json = " + result);
            JDJSONObject provision = result.optJSONObject("provision");
            JDJSONObject adt = provision.optJSONObject("ADT");
            adt.optString("classNoCn");
            JDJSONObject ruleInfo = adt.optJSONObject("ruleInfo");
            activity.departTrip.luggageAllow = ruleInfo.optString("LUGGALLOW");
            activity.departTrip.ticketBack = ruleInfo.optString("REFUND");
            activity.departTrip.ticketChange = ruleInfo.optString("CHANGE");
            activity.departTrip.ticketTurn = ruleInfo.optString("ENDORSE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(HttpError error) {
        Log.d("FlightDetailActivity", "error");
        FlightDetailActivity.endLoading(activity);
    }
}
