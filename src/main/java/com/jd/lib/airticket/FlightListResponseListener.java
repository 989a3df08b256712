/*
 * Parses the first flight response into the activity's shared filterJson, jsonArray and loadCount
 * fields, then posts UI work back to the activity. The follow-up request is posted before any
 * parsing, so it goes out whether or not this response is usable. reloadFlag records that this
 * response yielded no flights. SearchEmptyRunnable and SearchErrorRunnable later read and clear
 * that flag to choose between the no-result view and the empty state.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Handles the first flight list response. Both end and error queue the follow-up
 * getIntFlightList request (isFirstQuery false), answered by FlightSearchListener.
 */
final class FlightListResponseListener implements HttpGroup.OnCommonListener {
    final IntFlightListActivity activity;

    FlightListResponseListener(IntFlightListActivity intFlightListActivity) {
        this.activity = intFlightListActivity;
    }

    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }

    public final void onEnd(HttpResponse httpResponse) {
        this.activity.post(new FlightListRetryRunnable(this));
        this.activity.filterJson = httpResponse.getFastJsonObject();
        // A null body, or one that FlightJsonParser flags as an error, stops here with reloadFlag
        // set. FlightListEmptyRunnable is posted instead of FlightListLoadedRunnable.
        if (this.activity.filterJson == null || FlightJsonParser.isResponseError(this.activity.filterJson)) {
            this.activity.reloadFlag = true;
            this.activity.post(new FlightListEmptyRunnable(this));
            return;
        }
        try {
            // filterJson is reused at each level: first the result object, then the first entry of
            // results, whose AvailableJourneyWithPricesMO array becomes jsonArray. loadCount is
            // that array's size, so 12 journeys give 12.
            this.activity.filterJson = this.activity.filterJson.optJSONObject("result");
            this.activity.jsonArray = FlightJsonParser.getWrappedArray("results", this.activity.filterJson);
            if (this.activity.jsonArray != null) {
                this.activity.filterJson = this.activity.jsonArray.optJSONObject(0);
                this.activity.jsonArray = FlightJsonParser.getWrappedArray("AvailableJourneyWithPricesMO", this.activity.filterJson);
                if (this.activity.jsonArray != null) {
                    this.activity.loadCount = this.activity.jsonArray.size();
                } else {
                    this.activity.reloadFlag = true;
                }
            } else {
                this.activity.reloadFlag = true;
            }
        } catch (Exception e) {
            this.activity.reloadFlag = true;
            e.printStackTrace();
        }
        this.activity.post(new FlightListLoadedRunnable(this));
    }

    public final void onError(HttpError httpError) {
        this.activity.post(new FlightListErrorRunnable(this));
    }
}
