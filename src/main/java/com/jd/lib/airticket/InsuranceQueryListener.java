/*
 * Network callback for the insurance query. When the request ends, it stops the loading indicator
 * and takes the "result" array from the response. It then posts an InsuranceListRunnable to the
 * activity's main handler, so the rows are built on the thread that owns the views. On error it
 * only ends loading and logs, so no insurance rows are shown.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class InsuranceQueryListener implements HttpGroup.OnCommonListener {
    final FlightDetailActivity activity;
    InsuranceQueryListener(FlightDetailActivity activity) {
        this.activity = activity;
    }

    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {}
    public final void onEnd(HttpResponse httpResponse) {
        FlightDetailActivity.endLoading(activity);
        try {
            JDJSONArray array = FlightJsonParser.getWrappedArray("result", httpResponse.getFastJsonObject());
            activity.mainHandler.post(new InsuranceListRunnable(this, array));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void onError(HttpError httpError) {
        Log.d("FlightDetailActivity", "error");
        FlightDetailActivity.endLoading(activity);
    }
}
