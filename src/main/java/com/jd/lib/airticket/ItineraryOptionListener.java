/*
 * When the user picks an itinerary option by index, records a click event tagged with that
 * option's text and posts OptionApplyRunnable to apply the choice. The picker is dismissed right
 * after posting.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.filter.IdTypeAdapter;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ItineraryOptionListener implements IdTypeAdapter.OnItemSelectedListener {
    final IntFlightDetailActivity activity;

    ItineraryOptionListener(IntFlightDetailActivity intFlightDetailActivity) {
        this.activity = intFlightDetailActivity;
    }

    @Override
    public final void onItemSelected(int i) {
        // i indexes intItineraryTypes both here and in OptionApplyRunnable, so it must lie within
        // that array's range.
        JDMtaUtils.onClickWithPageId(this.activity, "AirTicket_Order_Itinerary", this.activity.getClass().getSimpleName(), this.activity.intItineraryTypes[i], "AirTicket_FillOrder");
        this.activity.post(new OptionApplyRunnable(this, i));
        this.activity.itineraryPicker.dismiss();
    }
}
