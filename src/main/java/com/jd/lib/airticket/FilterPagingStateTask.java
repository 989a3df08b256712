/*
 * Enables or disables the previous-day and next-day controls from the two numbers fixed at
 * construction, applying them when the task runs.
 */
package com.jd.lib.airticket;

final class FilterPagingStateTask implements Runnable {
	final FlightListActivity activity;
	final int pageIndex;
	final int scrollY;

	FilterPagingStateTask(FlightListActivity activity, int pageIndex, int scrollY) {
		this.activity = activity;
		this.pageIndex = pageIndex;
		this.scrollY = scrollY;
	}

	@Override
	public final void run() {
		// Any positive pageIndex disables previous day; zero or a negative value enables it.
		if (pageIndex > 0) {
			activity.beforeDayLayout.setEnabled(false);
			activity.beforeDayView.setEnabled(false);
		} else {
			activity.beforeDayLayout.setEnabled(true);
			activity.beforeDayView.setEnabled(true);
		}

		// Next day is enabled only for a negative scrollY. For example, -1 enables it and 0
		// disables it.
		if (scrollY < 0) {
			activity.nextDayLayout.setEnabled(true);
			activity.nextDayView.setEnabled(true);
		} else {
			activity.nextDayLayout.setEnabled(false);
			activity.nextDayView.setEnabled(false);
		}
	}
}
