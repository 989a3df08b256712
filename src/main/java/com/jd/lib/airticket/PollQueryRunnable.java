/*
 * Sends the next poll of the flight list, reusing the stored search parameters with the queryuuid
 * from the last response.
 */
package com.jd.lib.airticket;

import android.os.Handler;

final class PollQueryRunnable implements Runnable {

	final FlightListListener listener;
	final Handler handler;

	PollQueryRunnable(FlightListListener argListener, Handler argHandler) {
		listener = argListener;
		handler = argHandler;
	}

	@Override
	public final void run() {
		listener.activity.searchParam.queryUuid = listener.activity.extraFilter;
		FlightListActivity.sendRequest(listener.activity, "getFlightListNew", listener.activity.searchParam.toRequestParams());
		// Removes any still-queued copy of this runnable from the handler, so one scheduled poll
		// sends only one request.
		handler.removeCallbacks(this);
	}
}
