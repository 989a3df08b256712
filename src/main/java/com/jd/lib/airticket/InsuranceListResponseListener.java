/*
 * Handles the insurance-list reply. It lowers the activity's pending-request count, takes the
 * "result" array from the body and posts an InsuranceListRenderer to the activity to build the
 * rows. The activity field is package-visible because the renderer and its row listeners reach the
 * activity through it.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import com.jd.lib.airticket.util.FlightJsonParser;

final class InsuranceListResponseListener implements HttpGroup.OnCommonListener {
    final IntFlightDetailActivity activity;

    InsuranceListResponseListener(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        try {
            IntFlightDetailActivity.decrementRequestCount(activity);
            JDJSONObject data = httpResponse.getFastJsonObject();
            // If no array is found and null is passed on, the posted renderer leaves the screen
            // unchanged.
            final JDJSONArray list = FlightJsonParser.getWrappedArray("result", data);
            activity.post(new InsuranceListRenderer(this, list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(HttpError httpError) {
        IntFlightDetailActivity.decrementRequestCount(activity);
        Log.d("IntFlightDetailActivity", "error");
    }
}
