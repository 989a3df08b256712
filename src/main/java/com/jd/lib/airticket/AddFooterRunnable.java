/*
 * Posts a FooterRefreshRunnable through a new Handler on the calling thread, so the list footer is
 * rebuilt one second later.
 */
package com.jd.lib.airticket;

import android.os.Handler;

final class AddFooterRunnable implements Runnable {

	final FlightListListener listener;

	AddFooterRunnable(FlightListListener argListener) {
		listener = argListener;
	}

	@Override
	public final void run() {
		final Handler handler = new Handler();
		handler.postDelayed(new FooterRefreshRunnable(this), 1000);
	}
}
