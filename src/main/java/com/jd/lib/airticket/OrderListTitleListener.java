/*
 * Title bar callback for the order list: back finishes the activity, and the right button does
 * nothing.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.ui.TravelTitle;

final class OrderListTitleListener implements TravelTitle.TitleBarCallback {
	final FlightOrderListActivity activity;

	OrderListTitleListener(FlightOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRightClick() {
	}

	@Override
	public final void onBackClick() {
		activity.finish();
	}
}
