/*
 * Builds and sends the international order-submit request from the state held in the static
 * FlightDetailStore. submitOrder first compares the selected fare's remaining seats with the
 * passenger count. If there are enough, it assembles a JSON body of fare, delivery, contact,
 * insurance, payment, passenger, price and label data, and queues it asynchronously as
 * submitIntJpOrder, with SubmitResultListener handling the reply. Too few seats posts
 * SeatShortageRunnable instead; its dialog calls back into the activity through
 * OnSeatShortageListener.
 */
package com.jd.lib.airticket.order;

import com.jd.lib.airticket.bean.AirTicketProduct;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.FlightLabel;
import com.jd.lib.airticket.bean.OrderJsonBuilder;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitOrderAction {
    BaseActivity activity;

    public SubmitOrderAction(BaseActivity activity) {
        this.activity = activity;
    }

    public final void submitOrder() {
        // This marks data as ready before any check. The success path of SubmitResultListener and
        // the sold-out runnables set it back to false, but the seat-shortage and JSONException
        // paths leave it true.
        FlightDetailStore.setDataReady(true);
        try {
            // Seats arrive as a string, and a non-numeric value throws NumberFormatException,
            // which the JSONException catch does not take. For example, seats "3" with 4
            // passengers goes to the shortage dialog, while 3 passengers submits.
            int remainingSeats = Integer.parseInt(FlightDetailStore.getSelectedFare().seats);
            Log.d("kimlee", String.valueOf(FlightDetailStore.getPassengerSize()));
            if (remainingSeats >= FlightDetailStore.getPassengerSize()) {
                JSONObject requestBody = new JSONObject();
                AirTicketProduct.CabinInfo selectedFare = FlightDetailStore.getSelectedFare();
                requestBody.put("requestTime", FlightDetailStore.getPriceNote());
                requestBody.put("sourceID", selectedFare.sourceId);
                requestBody.put("sourceType", "7");
                requestBody.put("deliveryInfo", FlightDetailStore.getPriceFilter().buildParams(true));
                requestBody.put("linkMan", FlightDetailStore.getSearchParams().toJson());

                // Check if insurance is selected
                boolean insuranceSelected = false;
                // isSafe becomes 1 as soon as any extra item is selected, and 0 when none is or
                // the list is empty.
                for (int i = 0; i < FlightDetailStore.getExtraItems().size(); i++) {
                    if (FlightDetailStore.getExtraItems().get(i).selected) {
                        insuranceSelected = true;
                        break;
                    }
                }
                requestBody.put("isSafe", insuranceSelected ? 1 : 0);
                requestBody.put("paymentInfoMO", FlightDetailStore.buildPayParams(FlightDetailStore.getCouponSelected()).toJson());
                FlightDetailStore.getOrderInfo();
                requestBody.put("pnrInfo", OrderJsonBuilder.buildOrderJson());

                // The cast to long drops any fractional part, e.g. 1234.9 becomes 1234, so
                // orderPrice is a whole number.
                long totalPrice = (long) FlightDetailStore.getTotalPrice();
                JSONObject erpOrderBean = new JSONObject();
                erpOrderBean.put("orderPrice", totalPrice);
                requestBody.put("erpOrderBean", erpOrderBean);

                List<FlightLabel> journeyLabels = FlightDetailStore.getFlightInfo().availableJourneyLabels;
                List<FlightLabel> fareLabels = FlightDetailStore.getSelectedFare().cabinLabels;
                // Journey labels come first, then fare labels, and duplicates are kept; addAll
                // throws if either list is null.
                List combinedLabels = new ArrayList<>();
                combinedLabels.addAll(journeyLabels);
                combinedLabels.addAll(fareLabels);
                JSONArray orderLabelArray = new JSONArray();
                JSONObject labelWrapper = new JSONObject();
                JSONArray labelMOArray = new JSONArray();

                if (combinedLabels.size() > 0) {
                    Iterator iterator = combinedLabels.iterator();
                    while (iterator.hasNext()) {
                        FlightLabel segment = (FlightLabel) iterator.next();
                        JSONObject labelMO = new JSONObject();
                        labelMO.put("labelCode", segment.labelCode);
                        labelMO.put("labelTitle", segment.labelTitle);
                        labelMO.put("labelContent", segment.labelContent);
                        labelMOArray.put(labelMO);
                    }
                }
                // The body always carries one wrapper under orderLabel, even with no labels, in
                // which case orderLabel is [{"LabelMO": []}].
                labelWrapper.put("LabelMO", labelMOArray);
                orderLabelArray.put(labelWrapper);
                requestBody.put("orderLabel", orderLabelArray);

                HttpSetting httpSetting = new HttpSetting();
                httpSetting.setUseFastJsonParser(true);
                httpSetting.setHost(Configuration.getJDTravelHost());
                httpSetting.setPost(true);
                httpSetting.setFunctionId("submitIntJpOrder");
                httpSetting.setJsonParams(requestBody);
                httpSetting.setNotifyUser(false);
                httpSetting.setEffect(1);
                httpSetting.setAttempts(1);
                httpSetting.setReadTimeout(40000);
                httpSetting.setConnectTimeout(40000);
                httpSetting.setIncompatibleWithOkHttp(true);

                Log.d("IntSubmitOrderAction", "LoginUserBase = " + LoginUserBase.hasLogin());
                // Cookies are sent only for a logged-in user.
                if (!LoginUserBase.hasLogin()) {
                    httpSetting.setUseCookies(false);
                } else {
                    httpSetting.setUseCookies(true);
                }

                // The reply is not handled in this method: SubmitResultListener receives it after
                // add queues the request on the activity's async pool.
                httpSetting.setListener(new SubmitResultListener(this));
                this.activity.getHttpGroupaAsynPool().add(httpSetting);
                return;
            }
            // Reached only when remaining seats are fewer than passengers.
            activity.post(new SeatShortageRunnable(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks the submitting activity must implement for the seat-shortage dialog: onConfirm for
     * the right button and onCancel for the left.
     */
    public interface OnSeatShortageListener {
        void onConfirm();

        void onCancel();
    }
}
