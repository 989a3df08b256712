/*
 * When the itinerary dialog is cancelled, the fee checkbox is set from the dialog's current
 * selection. It is unchecked only for the "不需要" option and checked for any other id, null
 * included. Itinerary visibility is then refreshed.
 */
package com.jd.lib.airticket;

import android.content.DialogInterface;

final class ItineraryCancelListener implements DialogInterface.OnCancelListener {
	final FlightDetailActivity activity;

	ItineraryCancelListener(FlightDetailActivity flightDetailActivity) {
		this.activity = flightDetailActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if("不需要".equals(activity.itineraryDialog.getSelectedId())){
			activity.itineraryFeeCheckBox.setChecked(false);
		}else{
			activity.itineraryFeeCheckBox.setChecked(true);
		}
		activity.updateItineraryVisibility();
	}
}
