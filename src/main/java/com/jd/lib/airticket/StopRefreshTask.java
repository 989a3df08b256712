/*
 * Runnable that stops the pull-to-refresh spinner on orderListView.
 */
package com.jd.lib.airticket;

final class StopRefreshTask implements Runnable {
	final FlightOrderListActivity activity;

	StopRefreshTask(FlightOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.orderListView.onRefreshComplete();
	}
}
