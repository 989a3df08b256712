/*
 * Runnable that shows the activity's transparent overlay while its loadingCount is above zero and
 * removes it from layout otherwise.
 */
package com.jd.lib.airticket;

import android.view.View;

final class BadgeVisibilityTask implements Runnable {
	final FlightDetailActivity activity;

	BadgeVisibilityTask(FlightDetailActivity flightDetailActivity) {
		this.activity = flightDetailActivity;
	}

	@Override
	public final void run() {
		if (activity.loadingCount > 0) {
			activity.transparentView.setVisibility(View.VISIBLE);
		} else {
			activity.transparentView.setVisibility(View.GONE);
		}
	}
	
}
