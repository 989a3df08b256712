/*
 * Receives the rule response for one row position. A null or error response, a failure while
 * applying it, and a network error each set the adapter's clickEnabled back to true. On success
 * the result object goes to that cabin's updateRule and RulesUpdateRunnable is posted, which
 * leaves clickEnabled false until the popup is dismissed.
 */
package com.jd.lib.airticket.filter;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class RulesRequestListener implements HttpGroup.OnCommonListener {
    final int position;
    final IntFlightClassAdapter adapter;

    RulesRequestListener(IntFlightClassAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        try {
            JDJSONObject dataJson = httpResponse.getFastJsonObject();
            if (dataJson == null || FlightJsonParser.isResponseError(dataJson)) {
                adapter.clickEnabled = true;
                return;
            }

            try {
                dataJson = dataJson.optJSONObject("result");

                adapter.getFlightClass(position).updateRule(dataJson);

                // Posted to the adapter's handler so the popup is built on that handler's thread,
                // not inside this callback.
                adapter.handler.post(new RulesUpdateRunnable(this));
            } catch (Exception e1) {
                adapter.clickEnabled = true;
                e1.printStackTrace();
            }
        } catch (Exception e2) {
            adapter.clickEnabled = true;
            e2.printStackTrace();
        }
    }

    @Override
    public final void onError(HttpError httpError) {
        Log.d("IntFlightSelectClassAdapter", "error");
        adapter.clickEnabled = true;
    }

}
