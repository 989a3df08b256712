/*
 * Stops the list screen's loading state by hiding the loading view and progress bar and calling
 * stopLoading; it is used when a response comes back after the user has already tapped into a
 * detail page.
 */
package com.jd.lib.airticket;

import android.view.View;

final class FinishLoadingRunnable implements Runnable {

	final FlightListListener listener;

	FinishLoadingRunnable(FlightListListener argListener) {
		listener = argListener;
	}

	@Override
	public final void run() {
		FlightListActivity.hideLoadingView(listener.activity);
		listener.activity.progressBar.setVisibility(View.GONE);
		FlightListActivity.stopLoading(listener.activity);
	}
}
