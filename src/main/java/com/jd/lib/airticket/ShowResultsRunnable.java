/*
 * Shows the result view when the search has finished and no flights were returned.
 */
package com.jd.lib.airticket;

final class ShowResultsRunnable implements Runnable {

	final FlightListListener listener;

	ShowResultsRunnable(FlightListListener argListener) {
		listener = argListener;
	}

	@Override
	public final void run() {
		listener.activity.setResultVisible(true);
	}
}
