/*
 * Handles a pull-to-refresh on the order list. It reloads the orders, sets needRefresh, and
 * restarts paging at page one.
 */
package com.jd.lib.airticket;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.weltetia.corelib.utils.Log;

final class OrderListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final FlightOrderListActivity activity;

	OrderListRefreshListener(FlightOrderListActivity activity) {
		this.activity = activity;
	}

	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.d("FlightOrderListActivity", "onRefresh");
		activity.reloadOrders();
		activity.needRefresh = true;
		// Only when both the loader and the view exist does it reset paging and post
		// CompleteRefreshTask with a delay of 3000 to stop the spinner.
		if ((activity.orderPageLoader != null) && (refreshView != null)) {
			activity.orderPageLoader.showPageOne();
			activity.post(new CompleteRefreshTask(this, refreshView), 3000);
		}
	}
}
