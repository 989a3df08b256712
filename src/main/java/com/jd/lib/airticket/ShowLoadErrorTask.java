/*
 * After a failed load, shows the empty state when resultCount is zero or still -1, and shows the
 * list otherwise.
 */
package com.jd.lib.airticket;

final class ShowLoadErrorTask implements Runnable {
	final FlightOrderNextPageLoader owner;

	ShowLoadErrorTask(FlightOrderNextPageLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.resultCount <= 0) {
			((FlightOrderListActivity) owner.activity).setEmptyState(true);
		} else {
			((FlightOrderListActivity) owner.activity).showListView();
		}
	}
}
