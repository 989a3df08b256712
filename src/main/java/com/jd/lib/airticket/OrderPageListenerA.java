/*
 * OnPageLoadListener with no behavior that keeps a FlightOrderListActivity reference, since the
 * interface declares no methods.
 */
package com.jd.lib.airticket;

final class OrderPageListenerA implements FlightOrderNextPageLoader.OnPageLoadListener {
	final FlightOrderListActivity activity;

	OrderPageListenerA(FlightOrderListActivity activity) {
		this.activity = activity;
	}
}
