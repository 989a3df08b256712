/*
 * Network callback for the delivery-fee query. Both outcomes end the loading state first. They
 * then post the follow-up to the activity's mainHandler, so it runs on that handler's thread
 * instead of inside the network callback. A response goes to DeliveryFeeRunnable and an error goes
 * to DeliveryFeeFallbackRunnable.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class DeliveryFeeListener implements HttpGroup.OnCommonListener {
    final FlightDetailActivity activity;

    DeliveryFeeListener(FlightDetailActivity activity) {
        this.activity = activity;
    }

    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }

    public final void onEnd(HttpResponse httpResponse) {
        FlightDetailActivity.endLoading(activity);
        final JDJSONObject response = httpResponse.getFastJsonObject();
        activity.mainHandler.post(new DeliveryFeeRunnable(this, response));
    }

    public final void onError(HttpError httpError) {
        FlightDetailActivity.endLoading(activity);
        activity.mainHandler.post(new DeliveryFeeFallbackRunnable(this));
    }
}
