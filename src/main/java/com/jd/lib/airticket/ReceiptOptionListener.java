/*
 * Handles a pick in the receipt-option picker on IntFlightDetailActivity. It sends a click event
 * with the chosen label, posts ReceiptOptionTask to apply the choice, and closes insurancePicker.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.filter.IdTypeAdapter;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ReceiptOptionListener implements IdTypeAdapter.OnItemSelectedListener {
    final IntFlightDetailActivity activity;

    ReceiptOptionListener(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        // The index goes straight into insuranceTypes, so it must be within that array's bounds.
        JDMtaUtils.onClickWithPageId(activity, "AirTicket_Order_Receipt",
                activity.getClass().getSimpleName(), activity.insuranceTypes[index],
                "AirTicket_FillOrder");
        activity.post(new ReceiptOptionTask(this, index));
        activity.insurancePicker.dismiss();
    }
}
