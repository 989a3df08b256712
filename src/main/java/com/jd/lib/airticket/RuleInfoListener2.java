/*
 * Handles the rules response: ends loading, walks from result to provision to ADT to ruleInfo, and
 * posts RuleHtmlTask to mainHandler with that rule object, so only the ADT entry's rules are
 * shown.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Handles the refund/change rule response and shows the rules.
 * 处理退改签规则响应并显示规则。
 */
final class RuleInfoListener2 implements HttpGroup.OnCommonListener {
    final FlightDetailActivity activity;

    RuleInfoListener2(FlightDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        FlightDetailActivity.endLoading(activity);
        try {
            // A failure anywhere along this chain is caught and printed; no task is posted and no
            // dialog appears.
            JDJSONObject json = httpResponse.getFastJsonObject().getJSONObject("result");
            Log.d("FlightDetailActivity", "json = " + json);
            JDJSONObject detail = json.optJSONObject("provision");
            JDJSONObject adult = detail.optJSONObject("ADT");
            String classNoCn = adult.optString("classNoCn");
            JDJSONObject price = adult.optJSONObject("ruleInfo");
            activity.mainHandler.post(new RuleHtmlTask(this, price));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors only log and end loading, and the user sees no message.
     */
    @Override
    public void onError(HttpError httpError) {
        Log.d("FlightDetailActivity", "error");
        FlightDetailActivity.endLoading(activity);
    }
}
