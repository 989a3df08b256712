/*
 * Handles the response of the occupy request, whose outcome decides whether the order is
 * submitted. Both paths end the loading indicator first and then post work to the activity. A
 * result goes to OccupyResultRunnable, which chooses between a code check, blocking the order and
 * submitting it. A network error clears autoSelect and posts OccupyErrorRunnable, which submits
 * directly.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class OccupyQueryListener implements HttpGroup.OnCommonListener {
    final FlightDetailActivity activity;
    OccupyQueryListener(FlightDetailActivity activity) {
        this.activity = activity;
    }

    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {}
    public final void onEnd(HttpResponse httpResponse) {
        FlightDetailActivity.endLoading(activity);
        // The result may be null; OccupyResultRunnable treats null as a plain submit.
        JDJSONObject object = httpResponse.getFastJsonObject().optJSONObject("result");
        activity.post(new OccupyResultRunnable(this, object));
    }
    public final void onError(HttpError httpError) {
        FlightDetailActivity.endLoading(activity);
        FlightDetailData.autoSelect = false;
        activity.post(new OccupyErrorRunnable(this));
    }
}
