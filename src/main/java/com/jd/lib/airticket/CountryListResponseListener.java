/*
 * Receives the country-list response and, when its code is "0" and a result array exists, replaces
 * the activity's matchedCountries with the parsed countries, the list CountrySearchWatcher filters
 * against for non-empty queries. Errors are only logged, and onReady does nothing.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class CountryListResponseListener implements HttpGroup.OnCommonListener {
    CountryListResponseListener(FlightSelectCountryActivity activity) {
        this.activity = activity;
    }

    public final void onReady(HttpGroup.HttpSettingParams params) {
    }

    public final void onError(HttpError error) {
        Log.d("FlightSelectCountryActivity", "onError:" + error.toString());
    }

    public final void onEnd(HttpResponse response) {
        String code = FlightJsonParser.getString("code", response.getFastJsonObject());
        Log.d("FlightSelectCountryActivity", "code:" + code);
        // Any other code, including a missing one, leaves matchedCountries as it was, so the
        // search keeps using the previous list.
        if ("0".equals(code)) {
            JDJSONArray array = FlightJsonParser.getArray("result", response.getFastJsonObject());
            Log.d("FlightSelectCountryActivity", "array-->" + array);
            // A null array also keeps the old list rather than clearing it.
            if (array != null) {
                this.activity.matchedCountries = FlightJsonParser.parseCountries(array);
            }
        }

    }

    final FlightSelectCountryActivity activity;
}
