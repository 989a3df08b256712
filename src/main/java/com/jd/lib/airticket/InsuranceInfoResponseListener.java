/*
 * Handles the reply that carries rule details for the selected fare. It lowers the activity's
 * pending-request count on both success and error. On a response with a body that FlightJsonParser
 * does not flag as an error, it reads the "result" object to set the activity's supplier name and
 * update the selected fare's rules. Parse failures are printed and not shown to the user.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import com.jd.lib.airticket.bean.AirTicketProduct;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.util.FlightJsonParser;

final class InsuranceInfoResponseListener implements HttpGroup.OnCommonListener {
    private final IntFlightDetailActivity activity;

    InsuranceInfoResponseListener(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        IntFlightDetailActivity.decrementRequestCount(activity);
        try {
            JDJSONObject data = httpResponse.getFastJsonObject();
            // A null body, or one flagged as an error, is skipped without any other effect.
            if (data != null && !FlightJsonParser.isResponseError(data)) {
                // The inner try stops at a missing "result" object or a null selected fare.
                // Because supplierNameValue is set before updateRule, the supplier name can change
                // even when the rule update fails.
                try {
                    JDJSONObject object = data.optJSONObject("result");
                    AirTicketProduct.CabinInfo fare = FlightDetailStore.getSelectedFare();
                    activity.supplierNameValue = object.optString("ouchInfoStr");
                    fare.updateRule(object);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(HttpError httpError) {
        Log.d("IntFlightDetailActivity", "error");
        IntFlightDetailActivity.decrementRequestCount(activity);
    }
}
