/*
 * Runs once the flight query is complete. It re-sorts any existing adapter by time in the
 * secondary order, stops loading and hides the result view.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.util.FlightFilterSorter;

final class FinishQueryRunnable implements Runnable {

	final FlightListListener listener;

	FinishQueryRunnable(FlightListListener argListener) {
		listener = argListener;
	}

	@Override
	public final void run() {
		if (listener.activity.flightAdapter != null) {
			listener.activity.flightAdapter.sortByTime(FlightFilterSorter.getSecondarySortOrder());
		}
		FlightListActivity.stopLoading(listener.activity);
		listener.activity.setResultVisible(false);
		// Moves the progress from 60 to 90, following the 30→60 step from SchedulePollRunnable;
		// PollStopRunnable later hides the bar.
		FlightListActivity.updateProgress(listener.activity, 60, 90);
	}
}
