/*
 * Parses the follow-up flight response into the same shared activity fields that
 * FlightListResponseListener fills. It then posts SearchEmptyRunnable, SearchSuccessRunnable or
 * SearchErrorRunnable to update the screen. Those runnables decide what to show from the
 * reloadFlag left by the first response, together with the jsonArray parsed here.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Handles the follow-up (background) flight search response. Unlike FlightListResponseListener,
 * it never sets reloadFlag and never re-requests. Page tracking fires on both end and error.
 */
final class FlightSearchListener implements HttpGroup.OnCommonListener {
    final IntFlightListActivity activity;

    FlightSearchListener(IntFlightListActivity intFlightListActivity) {
        this.activity = intFlightListActivity;
    }

    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }

    public final void onEnd(HttpResponse httpResponse) {
        this.activity.filterJson = httpResponse.getFastJsonObject();
        // A null body or a parser-flagged error posts SearchEmptyRunnable and skips load tracking,
        // which only the success and network-error paths call.
        if (this.activity.filterJson == null || FlightJsonParser.isResponseError(this.activity.filterJson)) {
            this.activity.post(new SearchEmptyRunnable(this));
        } else {
            // If either array lookup returns null, jsonArray is null and loadCount keeps its
            // earlier value. SearchSuccessRunnable then takes its path that only adds footers.
            try {
                this.activity.filterJson = this.activity.filterJson.optJSONObject("result");
                this.activity.jsonArray = FlightJsonParser.getWrappedArray("results", this.activity.filterJson);
                if (this.activity.jsonArray != null) {
                    this.activity.filterJson = this.activity.jsonArray.optJSONObject(0);
                    this.activity.jsonArray = FlightJsonParser.getWrappedArray("AvailableJourneyWithPricesMO", this.activity.filterJson);
                    if (this.activity.jsonArray != null) {
                        this.activity.loadCount = this.activity.jsonArray.size();
                    }
                }
            } catch (Exception e) {
                // A parse exception is only logged. SearchSuccessRunnable is still posted with
                // whatever jsonArray held when the exception was thrown.
                e.printStackTrace();
            }
            this.activity.post(new SearchSuccessRunnable(this));
            IntFlightListActivity.trackLoadComplete(this.activity, "国际_0_0");
        }
    }

    public final void onError(HttpError httpError) {
        this.activity.post(new SearchErrorRunnable(this));
        IntFlightListActivity.trackLoadComplete(this.activity, "国际_0_0");
    }
}
