/*
 * Shows the result view when a response holds a flights key but the parsed list is empty.
 */
package com.jd.lib.airticket;

final class ShowEmptyListRunnable implements Runnable {

	final FlightListListener listener;

	ShowEmptyListRunnable(FlightListListener argListener) {
		listener = argListener;
	}

	@Override
	public final void run() {
		listener.activity.setResultVisible(true);
	}
}
