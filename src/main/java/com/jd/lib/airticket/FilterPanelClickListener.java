/*
 * Single click handler for the filter panel. The four category tabs go to onFilterItemClick,
 * cancel closes the popup, reset calls resetFilters, and confirm applies the chosen filters.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

final class FilterPanelClickListener implements View.OnClickListener {
	final FlightListActivity activity;

	FilterPanelClickListener(FlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == R.id.filter_radio_airport || id == R.id.filter_radio_deptime
				|| id == R.id.filter_radio_planestyle || id == R.id.filter_radio_airline) {
			activity.onFilterItemClick(view.getId());
		} else if (id == R.id.filter_cancel_btn) {
			// The null and isShowing checks let cancel work even when the popup was never built or
			// is already closed.
			if ((activity.filterWindow != null) && activity.filterWindow.isShowing()) {
				activity.filterWindow.dismiss();
			}
		} else if (id == R.id.filter_ok_btn) {
			// Confirm logs the event, applies the filters, jumps the flight list to its first row,
			// and only then closes the popup.
			JDMtaUtils.onClickWithPageId(activity, "AirTicket_Query_Screen_Confirm", activity.getClass().getSimpleName(), "AirTicket_SearchResult");
			FlightListActivity.applyFilters(activity);
			activity.flightListView.setSelection(0);
			if ((activity.filterWindow != null) && activity.filterWindow.isShowing()) {
				activity.filterWindow.dismiss();
			}
		} else if (id == R.id.filter_reset_btn) {
			activity.resetFilters();
		}
	}
}
