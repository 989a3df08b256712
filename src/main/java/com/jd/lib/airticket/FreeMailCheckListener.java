/*
 * Reacts to the receipt-mailing checkbox on IntFlightDetailActivity. When checked it sets
 * insurInvoice on the store's price filter to "1", and when unchecked to "0". It then refreshes
 * the delivery views and sends a click event. The fixed mailing label is the event value only when
 * the box is checked.
 */
package com.jd.lib.airticket;

import android.widget.CompoundButton;

import com.jd.lib.airticket.bean.FlightDetailStore;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class FreeMailCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final IntFlightDetailActivity activity;

    FreeMailCheckListener(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        String val = "";
        // Without a price filter nothing is written, but the refresh and the event still run.
        if (FlightDetailStore.getPriceFilter() != null) {
            if (checked) {
                val = "免费邮寄（7-14个工作日）";
                FlightDetailStore.getPriceFilter().insurInvoice = "1";
            } else {
                val = "";
                FlightDetailStore.getPriceFilter().insurInvoice = "0";
            }
        }
        IntFlightDetailActivity.refreshDeliveryVisibility(activity);
        JDMtaUtils.onClickWithPageId(activity, "AirTicket_Order_Receipt",
                activity.getClass().getSimpleName(), val, "AirTicket_FillOrder");
    }
}
