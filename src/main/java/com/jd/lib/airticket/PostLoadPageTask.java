/*
 * Posted by FlightOrderNextPageLoader after a page parses; it shows the list on its
 * FlightOrderListActivity.
 */
package com.jd.lib.airticket;

final class PostLoadPageTask implements Runnable {
	final FlightOrderNextPageLoader owner;

	PostLoadPageTask(FlightOrderNextPageLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		((FlightOrderListActivity) owner.activity).showListView();
	}
}
