/*
 * Refresh button on the order list. It logs the click, calls showListView, hides orderListView,
 * and reloads from page one.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

final class OrderRefreshClickListener implements View.OnClickListener {
	final FlightOrderListActivity activity;

	OrderRefreshClickListener(FlightOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		JDMtaUtils.onClickWithPageId(activity, "Airticket_Mine_Refresh", activity.getClass().getSimpleName(),
				"AirTicket_Mine");
		activity.showListView();
		// The GONE set here comes after showListView, so it overrides whatever showListView did to
		// orderListView.
		activity.orderListView.setVisibility(View.GONE);
		activity.orderPageLoader.showPageOne();
	}
}
