/*
 * Applies a delivery-fee response to the itinerary section of the flight detail screen. A null or
 * error response takes the same path as a failed request: it disables invoicing when a seat is
 * occupied, and otherwise clears and re-queries the fee. For a valid response, the fee amount
 * chooses between a paid-delivery layout and a free-or-none layout, and each one wires a different
 * listener onto itineraryFeeCheckBox. Section visibility is refreshed at the end. Exceptions are
 * printed and stop the update.
 */
package com.jd.lib.airticket;

import android.annotation.SuppressLint;
import android.view.View;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.DeliveryInfo;
import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.util.FlightJsonParser;

final class DeliveryFeeRunnable implements Runnable {
    final DeliveryFeeListener wrapper;
    final JDJSONObject response;

    DeliveryFeeRunnable(DeliveryFeeListener wrapper, JDJSONObject response) {
        this.wrapper = wrapper;
        this.response = response;
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public final void run() {
        try {
            if (this.response == null || FlightJsonParser.isResponseError(this.response)) {
                if (wrapper.activity.seatOccupied) {
                    wrapper.activity.disableInvoice();
                } else {
                    FlightDetailActivity.clearDeliveryFee(wrapper.activity);
                    FlightDetailActivity.queryDeliveryFee(wrapper.activity, wrapper.activity.deliveryParams);
                }
            } else {
                // A response without a result object ends in the catch block and skips the whole
                // layout update.
                int deliveryFee = this.response.getJSONObject("result").optInt("deliveryFee");
                if (FlightDetailData.getExtraFee() != null) {
                    FlightDetailData.getExtraFee();
                    DeliveryInfo.setCounter(deliveryFee);
                }
                // Paid delivery shows the tip and the fee text. The box is checked before
                // DeliveryDateCheckedListener is attached, so this programmatic check sends no
                // analytics event. The remark is shown only when transferCount is exactly 1.
                if (deliveryFee > 0) {
                    wrapper.activity.deliveryTipText.setText(ErrorTipsHelper.getNotOpenCredentialTips4Delivery());
                    wrapper.activity.itineraryFeeText.setText(wrapper.activity.getString(R.string.jdtravel_delivery_fee, new Object[]{deliveryFee}));
                    wrapper.activity.itineraryFeeText.setVisibility(View.VISIBLE);
                    wrapper.activity.itineraryFeeCheckBox.setChecked(true);
                    FlightDetailActivity.getItineraryFeeLabel(wrapper.activity, true);
                    wrapper.activity.itineraryFeeCheckBox.setOnCheckedChangeListener(new DeliveryDateCheckedListener(this));
                    if (wrapper.activity.departTrip.transferCount == 1) {
                        wrapper.activity.itineraryFeeRemark.setVisibility(View.VISIBLE);
                    } else {
                        wrapper.activity.itineraryFeeRemark.setVisibility(View.GONE);
                    }
                } else {
                    // Free or no fee: with insurance selected, the box toggles free postage
                    // through DeliveryOptionCheckedListener. Without insurance, the fee text is
                    // hidden and a click opens itineraryDialog.
                    if (FlightDetailData.isInsuranceSelected()) {
                        wrapper.activity.itineraryFeeText.setText("免费邮寄");
                        wrapper.activity.itineraryFeeText.setVisibility(View.VISIBLE);
                        wrapper.activity.itineraryFeeCheckBox.setOnCheckedChangeListener(new DeliveryOptionCheckedListener(this));
                    } else {
                        wrapper.activity.itineraryFeeText.setVisibility(View.GONE);
                        wrapper.activity.itineraryFeeCheckBox.setOnClickListener(new DeliveryNoFeeClickListener(this));
                    }
                    // With exactly one transfer, the airline layout replaces the fee layout and
                    // the delivery type is forced to NOD. Any other transfer count shows the fee
                    // layout.
                    if (wrapper.activity.departTrip.transferCount == 1) {
                        wrapper.activity.itineraryAirCompanyLayout.setVisibility(View.VISIBLE);
                        wrapper.activity.itineraryFeeLayout.setVisibility(View.GONE);
                        if (FlightDetailData.getExtraFee() != null) {
                            FlightDetailData.getExtraFee().deliveryType = "NOD";
                        }
                    } else {
                        wrapper.activity.itineraryAirCompanyLayout.setVisibility(View.GONE);
                        wrapper.activity.itineraryFeeLayout.setVisibility(View.VISIBLE);
                    }
                }
                wrapper.activity.updateItineraryVisibility();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
