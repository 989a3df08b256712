/*
 * Handles an itinerary option picked in the adapter. It reports the click with the chosen
 * itineraryTypes label, posts an ItineraryChosenTask to apply the choice, then dismisses the
 * dialog.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.filter.IdTypeAdapter;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ItineraryItemClickListener implements IdTypeAdapter.OnItemSelectedListener {
	final FlightDetailActivity activity;

	ItineraryItemClickListener(FlightDetailActivity flightDetailActivity) {
		this.activity = flightDetailActivity;
	}

	@Override
	public final void onItemSelected(final int position) {
		JDMtaUtils.onClickWithPageId(activity, "AirTicket_Order_Itinerary", activity.getClass().getSimpleName(), activity.itineraryTypes[position],"AirTicket_FillOrder");
		activity.post(new ItineraryChosenTask(this, position));
		activity.itineraryDialog.dismiss();
	}
	
}
