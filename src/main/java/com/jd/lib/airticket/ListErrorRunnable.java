/*
 * Handles a failed list request by stopping loading, showing the result view and hiding the
 * progress bar.
 */
package com.jd.lib.airticket;

import android.view.View;

final class ListErrorRunnable implements Runnable {

	final FlightListListener listener;

	ListErrorRunnable(FlightListListener argListener) {
		listener = argListener;
	}

	@Override
	public final void run() {
		FlightListActivity.stopLoading(listener.activity);
		listener.activity.setResultVisible(true);
		// The loading view is hidden only outside the isAbTest case; the progress bar is hidden in
		// both.
		if (!listener.activity.isAbTest) {
			FlightListActivity.hideLoadingView(listener.activity);
		}
		listener.activity.progressBar.setVisibility(View.GONE);
	}
}
