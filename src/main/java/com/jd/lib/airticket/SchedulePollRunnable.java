/*
 * Advances the list progress display with the values 30 and 60 after the first partial result.
 */
package com.jd.lib.airticket;

final class SchedulePollRunnable implements Runnable {

	final FlightListListener listener;

	SchedulePollRunnable(FlightListListener argListener) {
		listener = argListener;
	}

	@Override
	public final void run() {
		FlightListActivity.updateProgress(listener.activity, 30, 60);
	}
}
