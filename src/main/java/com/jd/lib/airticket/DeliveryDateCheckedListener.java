/*
 * Checkbox listener that reports itinerary-fee toggles as an analytics click. It gets a label for
 * the new checked state from FlightDetailActivity. It sends that label under the itinerary event
 * id, with the activity's simple class name as the page and the fill-order page id.
 */
package com.jd.lib.airticket;

import android.widget.CompoundButton;

import com.weltetia.jdsdk.mta.JDMtaUtils;

final class DeliveryDateCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final DeliveryFeeRunnable parent;

    DeliveryDateCheckedListener(DeliveryFeeRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        String label = FlightDetailActivity.getItineraryFeeLabel(parent.wrapper.activity, checked);
        JDMtaUtils.onClickWithPageId(parent.wrapper.activity, "AirTicket_Order_Itinerary", parent.wrapper.activity.getClass().getSimpleName(), label, "AirTicket_FillOrder");
    }
}
