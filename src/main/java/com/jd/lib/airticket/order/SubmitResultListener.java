/*
 * Interprets the reply to the order-submit request. A response that FlightJsonParser flags as an
 * error, or a network failure, is logged as a failed submit and answered with a sold-out dialog.
 * Otherwise an empty errorCode field means success: the order code goes to payment and order
 * analytics are sent. A non-empty errorCode shows the server message with a requery button, and
 * every dialog is posted to the activity rather than shown from this callback.
 */
package com.jd.lib.airticket.order;

import android.text.TextUtils;

import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.common.utils.CalculationUtil;
import com.weltetia.common.utils.pay.PayUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaCacheTable;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class SubmitResultListener implements HttpGroup.OnAllListener {
    final SubmitOrderAction action;

    SubmitResultListener(SubmitOrderAction action) {
        this.action = action;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(int downloaded, int total) {
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        // This flag is the parser's verdict on the whole body; the errorCode text field is read
        // separately below.
        boolean errorCode = FlightJsonParser.isResponseError(httpResponse.getFastJsonObject());
        if (errorCode) {
            // The event label is no_ or yes_ followed by the selected channel, which marks failed
            // and successful submits.
            JDMtaUtils.onClickWithPageId(
                    action.activity, "AirTicket_Order_Submit",
                    action.activity.getClass().getSimpleName(),
                    "no_" + FlightDetailStore.getSelectedChannel(),
                    "AirTicket_FillOrder"
            );
            action.activity.post(new SoldOutPopupRunnable(this));
        } else {
            try {
                String errorField = httpResponse.getFastJsonObject().optString("errorCode");
                String message = httpResponse.getFastJsonObject().optString("message");

                // An empty errorCode counts as success; any other value goes to ShowErrorRunnable
                // along with the server message.
                if (TextUtils.isEmpty(errorField)) {
                    // If reading orderCode throws, the outer catch skips payment and analytics,
                    // yet control still reaches the flag updates below.
                    String orderId = FlightJsonParser.getString(
                            "orderCode",
                            httpResponse.getFastJsonObject().getJSONObject("result")
                    );

                    PayUtils.doPay(action.activity, orderId, "0", "83", "" + FlightDetailStore.getNetPrice(), "");

                    JDMtaUtils.onClickWithPageId(
                            action.activity, "AirTicket_Order_Submit",
                            action.activity.getClass().getSimpleName(),
                            "yes_" + FlightDetailStore.getSelectedChannel(),
                            "AirTicket_FillOrder"
                    );

                    // Analytics failures are swallowed here so they cannot stop the flag updates
                    // once payment has started.
                    try {
                        Log.d("IntSubmitOrderAction", "postHttpSubmitOrder getFinalPrice =" + CalculationUtil.resultDecimalFormat(FlightDetailStore.getNetPrice()));
                        JDMtaUtils.onSaveProductOrderPage("virtual_airticket_international");
                        JDMtaUtils.sendOrderDatas(action.activity, orderId, CalculationUtil.resultDecimalFormat(FlightDetailStore.getNetPrice()), "s_virtual_airticket_international", "" + FlightDetailStore.getPassengerSize(), false, "");
                        JDMtaCacheTable.delete("s_virtual_airticket_international");
                    } catch (Exception e) {
                        if (Log.D) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    action.activity.post(new ShowErrorRunnable(this, errorField, message));
                    // Returning here skips the flag updates, so data-ready stays true as
                    // submitOrder left it.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached after success or after an exception in the block above: loaded becomes true
            // and data-ready becomes false.
            FlightDetailStore.setLoaded(true);
            FlightDetailStore.setDataReady(false);
        }
    }

    @Override
    public final void onError(HttpError error) {
        JDMtaUtils.onClickWithPageId(
                action.activity, "AirTicket_Order_Submit",
                action.activity.getClass().getSimpleName(),
                "no_" + FlightDetailStore.getSelectedChannel(),
                "AirTicket_FillOrder"
        );
        // A network error logs the same failure event and gets the same sold-out message as an
        // error-flagged response.
        action.activity.post(new SoldOutFallbackRunnable(this));
    }
}
