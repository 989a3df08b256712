/*
 * Handles the flight-search page configuration response. It copies switches and URLs from the
 * result object into FlightSearchActivity fields, loads the holiday list into HolidayManager and
 * sets the A/B flag, then posts a runnable through the activity. SearchResultRunnable either opens
 * an H5 page or reveals the search layout; ShowErrorViewRunnable covers failures while reading the
 * response and ShowFallbackViewRunnable covers network errors, and both only reveal the layout.
 * The fields are set before SearchResultRunnable is posted because it reads the two switches.
 */
package com.jd.lib.airticket;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.airticket.util.HolidayManager;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 机票查询页配置请求回调
 */
final class FlightSearchResponseListener implements HttpGroup.OnCommonListener {
    FlightSearchResponseListener(FlightSearchActivity activity) {
        this.activity = activity;
    }

    public final void onReady(HttpGroup.HttpSettingParams params) {
    }

    public final void onEnd(HttpResponse response) {
        // Any exception while reading the response, for example one caused by a missing result
        // object, goes to the catch, which still reveals the layout.
        try {
            this.activity.isLowPriceLoaded = response.getFastJsonObject().optJSONObject("result").optBoolean("flightStateSwitch");
            this.activity.newsUrl = response.getFastJsonObject().optJSONObject("result").optString("flightStateUrl");
            this.activity.isDataLoaded = response.getFastJsonObject().optJSONObject("result").optBoolean("flightSpecialSwitch");
            this.activity.lowPriceUrl = response.getFastJsonObject().optJSONObject("result").optString("flightSpecialUrl");
            String changeH5Switch = response.getFastJsonObject().optJSONObject("result").optString("abtestSwtich4ChangeH5");
            String airticketsUrl = response.getFastJsonObject().optJSONObject("result").optString("airticketsUrl");
            response.getFastJsonObject().optJSONObject("result").optInt("abtestProportion4ChangeH5");
            String abTestSwitch = response.getFastJsonObject().optJSONObject("result").optString("abtestSwitch");
            JDJSONArray holidays = response.getFastJsonObject().optJSONObject("result").optJSONArray("holidays");
            HolidayManager.getInstance().load(holidays);
            // Only the exact values planA and planB change isAbTest; an empty or other value
            // leaves its previous value.
            if (!TextUtils.isEmpty(abTestSwitch)) {
                if (abTestSwitch.equals("planA")) {
                    this.activity.isAbTest = false;
                } else if (abTestSwitch.equals("planB")) {
                    this.activity.isAbTest = true;
                }
            }

            // The H5 switch and URL travel inside the runnable rather than in activity fields, so
            // only SearchResultRunnable sees them.
            this.activity.post(new SearchResultRunnable(this, changeH5Switch, airticketsUrl));
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.post(new ShowErrorViewRunnable(this));
        }

    }

    /**
     * On a network failure the layout is revealed the same way, with the activity fields left as
     * they were before the request.
     */
    public final void onError(HttpError error) {
        Log.d("FlightSearchActivity", "error");
        this.activity.post(new ShowFallbackViewRunnable(this));
    }

    final FlightSearchActivity activity;
}
