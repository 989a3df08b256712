/*
 * Network callback for a recheck of the selected class. On a readable response it posts the result
 * object to the adapter's handler as a RecheckResultRunnable, which decides what to do; on any
 * failure it calls showActivityTips(false).
 */
package com.jd.lib.airticket.filter;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class RecheckListener
        implements HttpGroup.OnCommonListener {

    final FlightSelectClassAdapter owner;

    RecheckListener(FlightSelectClassAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams params) {
    }

    @Override
    public void onEnd(HttpResponse response) {
        // If the response cannot be read, the owner gets the same error callback as a network error.
        try {
            JDJSONObject jsonObject = response.getFastJsonObject();
            JDJSONObject result = jsonObject.getJSONObject("result");
            owner.handler.post(new RecheckResultRunnable(this, result));
        } catch (Exception e) {
            e.printStackTrace();
            owner.showActivityTips(false);
        }
    }

    @Override
    public void onError(HttpError error) {
        // Uses the same false flag as the parse-failure path, whereas RecheckResultRunnable passes
        // true for a failed check on a trip that is not one-way.
        owner.showActivityTips(false);
    }
}
