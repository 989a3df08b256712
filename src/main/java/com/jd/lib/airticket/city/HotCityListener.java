/*
 * Handles the hot-city response for the domestic or international list. On success it stores the
 * result under the matching key, bumps loadState, processes what has loaded and marks hot cities
 * loaded. Only then does it start the full-city request, so the two requests run one after the
 * other. On failure it bumps loadState and processes, but does not request the full list.
 */
package com.jd.lib.airticket.city;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 获取热门城市监听
 */
final class HotCityListener implements HttpGroup.OnCommonListener {
    final boolean isInternational;
    final FlightCityActivity activity;

    HotCityListener(FlightCityActivity activity,
                    boolean isInternational) {
        this.activity = activity;
        this.isInternational = isInternational;
    }

    public final void onReady(HttpGroup.HttpSettingParams httpsettingparams) {
    }

    public final void onEnd(HttpResponse httpresponse) {
        JDJSONObject response = httpresponse.getFastJsonObject();
        Log.d("FlightCityActivity", "response = " + response);
        JDJSONArray json = response.optJSONArray("result");
        // loadState is bumped before processLoadedCities, so that call already counts this
        // response.
        activity.loadState = activity.loadState + 1;
        if (isInternational) {
            activity.responses.put("s_get_int_hot_city", json);
        } else {
            activity.responses.put("s_get_hot_city", json);
        }
        FlightCityActivity.processLoadedCities(activity);
        FlightCityActivity.markHotCitiesLoaded(activity);
        FlightCityActivity.requestAllCities(activity, isInternational);
    }

    public final void onError(HttpError httperror) {
        Log.i("FlightCityActivity", "error = " + httperror.toString());
        activity.loadState = activity.loadState + 1;
        FlightCityActivity.processLoadedCities(activity);
    }
}
