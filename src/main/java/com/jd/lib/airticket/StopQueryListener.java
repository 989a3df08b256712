/*
 * Handles the stop-city query for one flight row. On success it reads the stop city from the
 * response and posts StopTextTask; on failure it posts ClearStopTextTask. Both tasks update the
 * text view and icon held here and store the city through the setter that isOriginal selects.
 */
package com.jd.lib.airticket;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.RoutePair;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Handles stop query responses.
 * 处理经停查询响应。
 *
 * The flag selects which stored stop city value is updated.
 */
final class StopQueryListener implements HttpGroup.OnCommonListener {
    final FlightDetailActivity activity;
    /**
     * True routes the city to FlightDetailData.setTradeNo, and false to setTradeReference.
     */
    final boolean isOriginal;
    final TextView stopText;
    final ImageView icon;

    StopQueryListener(FlightDetailActivity act, boolean isOriginal, TextView stopText, ImageView icon) {
        this.activity = act;
        this.isOriginal = isOriginal;
        this.stopText = stopText;
        this.icon = icon;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        FlightDetailActivity.endLoading(activity);
        JDJSONObject json = httpResponse.getFastJsonObject();
        RoutePair route = null;
        String stopCityCn = "";
        try {
            json = json.getJSONObject("result");
            route = new RoutePair();
            // RoutePair is used as a holder: departure takes the "flag" value and arrival takes
            // the "stopCityCn" value.
            JDJSONObject pair = json.getJSONObject("QueryStopInfoResponse");
            if (pair != null) {
                route.departure = FlightJsonParser.getString("flag", pair);
                route.arrival = FlightJsonParser.getString("stopCityCn", pair);
            }
            // A city is taken only when the flag is the text "true" and the city is non-empty.
            // Otherwise, or after any throwable, the empty string is posted, which clears the
            // text.
            if ("true".equals(route.departure)) {
                if (!TextUtils.isEmpty(route.arrival)) {
                    stopCityCn = route.arrival;
                }
            }
        } catch (Throwable tx) {
            Log.e("FlightDetailActivity", "", tx);
        }

        if (stopCityCn == null) {
            stopCityCn = "";
        }

        if (stopCityCn.length() <= 0) {
            // The log shows whatever json held when parsing stopped: the result object, or the
            // whole response if reading "result" threw.
            Log.e("FlightDetailActivity", "stopQuery,json ret:" + json);
        }

        final String stopCity = stopCityCn;
        activity.post(new StopTextTask(this, stopCity));
    }

    @Override
    public void onError(HttpError httpError) {
        FlightDetailActivity.endLoading(activity);
        Log.e("FlightDetailActivity", "HttpError:" + httpError);

        activity.post(new ClearStopTextTask(this));
    }
}
