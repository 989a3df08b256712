/*
 * Runs 500 ms after the final response to post the footer summary update, then removes any queued
 * copy of itself from its handler.
 */
package com.jd.lib.airticket;

import android.os.Handler;

final class PollStopRunnable implements Runnable {

	final FlightListListener listener;
	final Handler handler;

	PollStopRunnable(FlightListListener argListener, Handler argHandler) {
		listener = argListener;
		handler = argHandler;
	}

	@Override
	public final void run() {
		listener.activity.post(new UpdateSummaryRunnable(this));
		handler.removeCallbacks(this);
	}
}
