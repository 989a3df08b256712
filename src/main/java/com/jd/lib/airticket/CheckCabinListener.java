/*
 * Handles the cabin recheck response for the flight detail screen. When no seats remain, it posts
 * a sold-out dialog. Otherwise it copies the rechecked adult and child prices into a
 * CheckPriceInfo, writes the seat count into the selected fare and the cached cabin group, and
 * caps passengers when fewer than nine seats remain. If updatePriceInfos returns false, a
 * price-change notice with the old and new adult totals is posted; otherwise the order is
 * submitted once the store reports its data ready.
 */
package com.jd.lib.airticket;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.AirTicketProduct;
import com.jd.lib.airticket.bean.CheckPriceInfo;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 刷新舱位信息
 */
final class CheckCabinListener implements HttpGroup.OnCommonListener {

    final IntFlightDetailActivity activity;

    CheckCabinListener(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    public void onReady(HttpGroup.HttpSettingParams setting) {
    }

    public void onEnd(HttpResponse response) {
        // While needsOrderRefresh is set, a successful response is ignored entirely, and even the
        // refresh dialog stays open.
        if (activity.needsOrderRefresh) {
            return;
        }
        activity.dismissRefreshDialog();
        JDJSONObject json = response.getFastJsonObject();
        JDJSONObject result = new JDJSONObject();
        String err = json.optString("errorCode");
        if (!TextUtils.isEmpty(err)) {
            Log.d("IntFlightDetailActivity", "checkIntCabinNew errorCode");
        }
        // An errorCode is only logged; any non-empty value skips all parsing below, so nothing is
        // updated and no dialog appears.
        if (TextUtils.isEmpty(err)) {
            try {
                result = json.optJSONObject("result");
                if (result != null) {
                    JDJSONObject checkPriceInfo = result.optJSONObject("checkPriceInfo");
                    final int restClass = result.optInt("restClass");
                    Log.d("samlee", String.valueOf(restClass));
                    Log.d("samlee", String.valueOf(FlightDetailStore.getPassengerSize()));
                    // A zero or missing restClass (optInt gives 0) counts as sold out.
                    if (restClass <= 0) {
                        activity.post(new SoldOutDialogRunnable(this));

                    } else {
                        CheckPriceInfo priceInfo = new CheckPriceInfo();
                        priceInfo.adtPolicyInfo = checkPriceInfo.optString("adtPolicyInfo");
                        priceInfo.chdPolicyInfo = checkPriceInfo.optString("chdPolicyInfo");
                        priceInfo.adtTicketRuleRQ = checkPriceInfo.optString("adtTicketRuleRQ");
                        priceInfo.chdTicketRuleRQ = checkPriceInfo.optString("chdTicketRuleRQ");
                        priceInfo.adtTicketPriceAmount = checkPriceInfo.optInt("adtTicketPriceAmount");
                        priceInfo.chdTicketPriceAmount = checkPriceInfo.optInt("chdTicketPriceAmount");
                        priceInfo.adtSupplierPrice = checkPriceInfo.optInt("adtSupplierPrice");
                        priceInfo.chdSupplierPrice = checkPriceInfo.optInt("chdSupplierPrice");
                        priceInfo.adtTaxAmount = checkPriceInfo.optInt("adtTaxAmount");
                        priceInfo.chdTaxAmount = checkPriceInfo.optInt("chdTaxAmount");
                        priceInfo.isJdPolicy = checkPriceInfo.optInt("isjdpolicy");
                        priceInfo.invoiceDelivery= checkPriceInfo.optInt("invoicedelivery");
                        final String priceAmount = IntFlightDetailActivity.getAdultTotalPrice();
                        // The new adult total is ticket plus tax, e.g. 3200 + 450 gives "3650",
                        // which is shown against the old total from getAdultTotalPrice.
                        final String priceAmountNew = String.valueOf(priceInfo.adtTicketPriceAmount + priceInfo.adtTaxAmount);
                        AirTicketProduct.CabinInfo selectedFare = FlightDetailStore.getSelectedFare();
                        selectedFare.seats = String.valueOf(restClass);

                        // Nine or more seats leave the passenger cap alone; e.g. restClass 4 sets
                        // maxPassengers to 4 and refreshes the limit.
                        if (restClass < 9) {
                            activity.maxPassengers = restClass;
                            activity.refreshSeatLimit();
                        }
                        AirTicketProduct product = FlightDetailStore.getFlightInfo();
                        // Writes the new seat count into the cached cabin at select_cabin_position.
                        if(product!=null&&product.getCabinGroups()!=null){
                            // The cabin group index comes from the launching intent and defaults
                            // to 0.
                            int position=activity.getIntent().getIntExtra(
                                    "select_cabin_position", 0);
                            if(product.getCabinGroups().get(position)!=null)
                                product.getCabinGroups().get(position).seats=selectedFare.seats;
                        }
                        // On false, the order is not submitted here; PriceNoticeRunnable shows the
                        // price-change notice instead.
                        if (!IntFlightDetailActivity.updatePriceInfos(priceInfo)) {
                            activity.post(new PriceNoticeRunnable(this, priceAmount, priceAmountNew, priceInfo));
                        } else {
                            if (FlightDetailStore.getDataReady()) {
                                activity.orderPresenter.submitOrder();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception during parsing is printed and swallowed, so the screen gets
                // neither a dialog nor a submission.
                e.printStackTrace();
            }
        }
    }

    public void onError(HttpError error) {
        // On a failed recheck with needsOrderRefresh set, the order is still submitted if a
        // presenter exists; the refresh dialog is dismissed in every case.
        if (activity.needsOrderRefresh) {
            if (activity.orderPresenter != null) {
                activity.orderPresenter.submitOrder();
            }
        }
        activity.dismissRefreshDialog();
    }
}
