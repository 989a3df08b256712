/*
 * Handles the free-postage checkbox. Checking it sets the shared extra-fee record to delivery type
 * FRP with needInvoice "1", and unchecking sets NOD with "0", each with its own analytics label.
 * With no extra-fee record nothing is stored and an empty label is sent. The delivery views
 * refresh before the analytics call, and itinerary visibility refreshes after it.
 */
package com.jd.lib.airticket;

import android.widget.CompoundButton;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class DeliveryOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final DeliveryFeeRunnable parent;

    DeliveryOptionCheckedListener(DeliveryFeeRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        String label = "";
        if (FlightDetailData.getExtraFee() != null) {
            if (checked) {
                label = "免费邮寄（7-14个工作日）";
                FlightDetailData.getExtraFee().deliveryType = "FRP";
                FlightDetailData.getExtraFee().needInvoice = "1";
            } else {
                label = "不需要";
                FlightDetailData.getExtraFee().deliveryType = "NOD";
                FlightDetailData.getExtraFee().needInvoice = "0";
            }
        }
        parent.wrapper.activity.updateDeliveryVisibility();
        JDMtaUtils.onClickWithPageId(parent.wrapper.activity, "AirTicket_Order_Itinerary", parent.wrapper.activity.getClass().getSimpleName(), label, "AirTicket_FillOrder");
        parent.wrapper.activity.updateItineraryVisibility();
    }
}
