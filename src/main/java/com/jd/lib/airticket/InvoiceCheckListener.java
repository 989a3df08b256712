/*
 * Checkbox listener that mirrors its checked state into the shared price filter's eVoucher field,
 * as the string "1" when checked and "0" when unchecked; no price text or view is refreshed here.
 */
package com.jd.lib.airticket;

import android.widget.CompoundButton;

import com.jd.lib.airticket.bean.FlightDetailStore;

final class InvoiceCheckListener implements CompoundButton.OnCheckedChangeListener {

    final IntFlightDetailActivity activity;

    InvoiceCheckListener(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            FlightDetailStore.getPriceFilter().eVoucher = "1";
        } else {
            FlightDetailStore.getPriceFilter().eVoucher = "0";
        }
    }
}
