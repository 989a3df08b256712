/*
 * Runnable that ends the pull-to-refresh spinner on the view it was given.
 * OrderListRefreshListener posts it after starting a reload.
 */
package com.jd.lib.airticket;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CompleteRefreshTask implements Runnable {
	final OrderListRefreshListener owner;
	final PullToRefreshBase refreshBase;

	CompleteRefreshTask(OrderListRefreshListener owner, PullToRefreshBase refreshBase) {
		this.owner = owner;
		this.refreshBase = refreshBase;
	}

	@Override
	public final void run() {
		refreshBase.onRefreshComplete();
	}
}
