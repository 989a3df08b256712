/*
 * Makes filterScrollView measure, lay out and redraw again by marking it for layout, requesting
 * layout, then invalidating it.
 */
package com.jd.lib.airticket;

final class RefreshListViewTask implements Runnable {
	final FlightListActivity activity;

	RefreshListViewTask(FlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.filterScrollView.forceLayout();
		activity.filterScrollView.requestLayout();
		activity.filterScrollView.invalidate();
	}
}
