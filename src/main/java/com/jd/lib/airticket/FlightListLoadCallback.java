/*
 * Posts an UpdateResetButtonTask to the activity whenever a filter selection changes, so the reset
 * button state is worked out again.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.filter.FilterListAdapter.OnSelectionListener;

final class FlightListLoadCallback implements OnSelectionListener {
	final FlightListActivity activity;

	FlightListLoadCallback(FlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelectionChanged() {
		activity.post(new UpdateResetButtonTask(this));
	}
}
