/*
 * Handles the reply to a city-name request for FlightClassDetailActivity. A non-empty cityNameCn
 * read from the response's result object is passed to the activity as a RemarkSaveTask. A network
 * error passes it a RemarkClearTask instead.
 */
package com.jd.lib.airticket;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class CityNameListener implements HttpGroup.OnCommonListener {
    final FlightClassDetailActivity activity;
    final boolean refresh;

    CityNameListener(FlightClassDetailActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams params) {
    }

    @Override
    public final void onEnd(HttpResponse response) {
        JDJSONObject json = response.getFastJsonObject();
        String cityName = "";
        try {
            // If the result object is missing or the body is null, this line throws; the catch
            // logs it, cityName stays empty, and nothing is posted.
            cityName = json.getJSONObject("result").optString("cityNameCn");
        } catch (Throwable t) {
            Log.e("FlightClassDetailActivity", "", t);
        }
        if (!TextUtils.isEmpty(cityName)) {
            activity.post(new RemarkSaveTask(this, cityName));
        }
    }

    @Override
    public final void onError(HttpError error) {
        Log.e("FlightClassDetailActivity", "HttpError:" + error);
        activity.post(new RemarkClearTask(this));
    }
}
