/*
 * Logs the click, smoothly scrolls the flight list back to its top row, and hides the snap-to-top
 * view.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ReturnToTopClickListener implements View.OnClickListener {
	final FlightListActivity activity;

	ReturnToTopClickListener(FlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		JDMtaUtils.onClickWithPageId(activity, "AirTicket_Query_ReturnToTop", activity.getClass().getSimpleName(), "AirTicket_SearchResult");
		// When the first visible row is further down than one screen of rows, the list first jumps
		// near the top so the smooth scroll stays short. For example, first 30 and last 37 jumps
		// to row 7.
		if (activity.flightListView.getFirstVisiblePosition() > activity.flightListView.getLastVisiblePosition()
				- activity.flightListView.getFirstVisiblePosition()) {
			activity.flightListView.setSelection(activity.flightListView.getLastVisiblePosition()
					- activity.flightListView.getFirstVisiblePosition());
		}

		activity.flightListView.smoothScrollToPosition(0);
		activity.snapToTopView.setVisibility(View.GONE);
	}
}
