/*
 * A second OnPageLoadListener with no behavior, holding only a FlightOrderListActivity reference.
 */
package com.jd.lib.airticket;

final class OrderPageListenerB implements FlightOrderNextPageLoader.OnPageLoadListener {
	final FlightOrderListActivity activity;

	OrderPageListenerB(FlightOrderListActivity activity) {
		this.activity = activity;
	}
}
