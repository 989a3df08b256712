/*
 * Applies the itinerary option chosen in the picker. It shows the option's short label and marks
 * it as the picker's selection. It then sets the fee view and check box and writes the delivery
 * type and invoice flag into FlightDetailStore's shared price filter. Delivery-related views are
 * refreshed last.
 */
package com.jd.lib.airticket;

import android.view.View;
import com.jd.lib.airticket.bean.FlightDetailStore;

final class OptionApplyRunnable implements Runnable {
    final int index;
    final ItineraryOptionListener owner;

    OptionApplyRunnable(ItineraryOptionListener itineraryOptionListener, int i) {
        this.owner = itineraryOptionListener;
        this.index = i;
    }

    public final void run() {
        this.owner.activity.itineraryFeeValue.setText(this.owner.activity.itineraryTypesShort[this.index]);
        this.owner.activity.itineraryPicker.setSelectedId(this.owner.activity.intItineraryTypes[this.index]);
        // Options are matched by their full text at this index. 不需要 (not needed) hides the fee and
        // sets NOD with needInvoice 0. The free-post and pay-on-delivery options both show the fee
        // and set FRP or EMS with needInvoice 1.
        if ("不需要".equals(this.owner.activity.intItineraryTypes[this.index])) {
            this.owner.activity.itineraryFeeValue.setVisibility(View.GONE);
            this.owner.activity.itineraryFeeCheck.setChecked(false);
            FlightDetailStore.getPriceFilter().deliveryType = "NOD";
            FlightDetailStore.getPriceFilter().needInvoice = "0";
        } else if ("免费邮寄（7-14个工作日）".equals(this.owner.activity.intItineraryTypes[this.index])) {
            this.owner.activity.itineraryFeeValue.setVisibility(View.VISIBLE);
            this.owner.activity.itineraryFeeCheck.setChecked(true);
            FlightDetailStore.getPriceFilter().deliveryType = "FRP";
            FlightDetailStore.getPriceFilter().needInvoice = "1";
        } else if ("快递到付（2-3个工作日）".equals(this.owner.activity.intItineraryTypes[this.index])) {
            this.owner.activity.itineraryFeeValue.setVisibility(View.VISIBLE);
            this.owner.activity.itineraryFeeCheck.setChecked(true);
            FlightDetailStore.getPriceFilter().deliveryType = "EMS";
            FlightDetailStore.getPriceFilter().needInvoice = "1";
        }
        // Runs for every index. If the option text matches none of the three cases, only the label
        // and selection above have changed, and the price filter keeps its previous values.
        IntFlightDetailActivity.refreshDeliveryVisibility(this.owner.activity);
    }
}
