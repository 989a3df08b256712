/*
 * Handles the network response for the full city list, domestic or international depending on the
 * flag given at construction. Success and failure both bump the activity's shared loadState
 * counter and then call processLoadedCities. That step therefore runs once per finished request,
 * whatever its outcome.
 */
package com.jd.lib.airticket.city;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 获取全部城市监听
 */
final class AllCityListener implements HttpGroup.OnCommonListener {

    final boolean isInternational;
    final FlightCityActivity activity;

    AllCityListener(FlightCityActivity activity,
                    boolean isInternational) {
        this.activity = activity;
        this.isInternational = isInternational;
    }


    public final void onReady(HttpGroup.HttpSettingParams httpsettingparams) {
    }

    public final void onEnd(HttpResponse httpresponse) {
        JDJSONObject response = httpresponse.getFastJsonObject();
        JDJSONArray array = response.optJSONArray("result");
        activity.loadState = activity.loadState + 1;
        if (isInternational) {
            // The flag picks the key, so domestic and international lists sit side by side in the
            // shared responses map.
            activity.responses.put("s_get_int_all_city", array);
        } else {
            activity.responses.put("s_get_all_city", array);
        }
        FlightCityActivity.processLoadedCities(activity);
    }

    public final void onError(HttpError httperror) {
        activity.loadState = activity.loadState + 1;
        FlightCityActivity.processLoadedCities(activity);
    }
}
