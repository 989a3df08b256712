/*
 * Applies a chosen receipt option on IntFlightDetailActivity. It shows the option's label, marks
 * it selected in the picker, maps it to insurInvoice on the store's price filter and then
 * refreshes the delivery views.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.bean.FlightDetailStore;

final class ReceiptOptionTask implements Runnable {
    private final ReceiptOptionListener parent;
    private final int index;

    ReceiptOptionTask(ReceiptOptionListener parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public void run() {
        parent.activity.insuranceInvoicesValue.setText(parent.activity.insuranceTypes[index]);
        parent.activity.insurancePicker.setSelectedId(parent.activity.insuranceTypes[index]);
        // Only two labels change insurInvoice: the first compared label sets "0", and the fixed
        // mailing label sets "1". Any other label leaves the value as it was.
        if ("".equals(parent.activity.insuranceTypes[index])) {
            FlightDetailStore.getPriceFilter().insurInvoice = "0";
        } else if ("免费邮寄（7-14个工作日）".equals(parent.activity.insuranceTypes[index])) {
            FlightDetailStore.getPriceFilter().insurInvoice = "1";
        }
        // The refresh comes after insurInvoice is written so that the delivery views follow the
        // new value.
        IntFlightDetailActivity.refreshDeliveryVisibility(parent.activity);
    }
}
