/*
 * Reattaches the list footer one second after AddFooterRunnable queued it, then lets the activity
 * refresh the footer's content.
 */
package com.jd.lib.airticket;

final class FooterRefreshRunnable implements Runnable {

	final AddFooterRunnable parent;

	FooterRefreshRunnable(AddFooterRunnable argParent) {
		parent = argParent;
	}

	@Override
	public final void run() {
		// Removes the footer first so repeated refreshes from successive poll responses do not
		// stack duplicate footers.
		if (parent.listener.activity.flightListView.getFooterViewsCount() > 0) {
			parent.listener.activity.flightListView.removeFooterView(parent.listener.activity.footerView);
		}
		// Passing false for isSelectable keeps the footer from being clickable as a list item.
		parent.listener.activity.flightListView.addFooterView(parent.listener.activity.footerView,null, false);
		FlightListActivity.updateFooterView(parent.listener.activity);
	}
}
