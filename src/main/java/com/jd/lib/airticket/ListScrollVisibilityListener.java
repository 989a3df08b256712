/*
 * Shows or hides the snap-to-top view as the flight list scrolls, comparing each first visible row
 * with the one stored in lastFirstVisible.
 */
package com.jd.lib.airticket;

import android.view.View;
import android.widget.AbsListView;

final class ListScrollVisibilityListener implements AbsListView.OnScrollListener {
	int lastFirstVisible;
	final FlightListActivity activity;

	ListScrollVisibilityListener(FlightListActivity activity) {
		this.activity = activity;
		lastFirstVisible = 0;
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (activity.snapToTopView == null) {
			return;
		} else {
			// Nothing changes when moving down or staying still with the view already visible, or
			// when moving up or staying still with it already gone.
			if ((firstVisibleItem >= lastFirstVisible) && (activity.snapToTopView.getVisibility() == View.VISIBLE)
					|| (firstVisibleItem <= lastFirstVisible) && (activity.snapToTopView.getVisibility() == View.GONE)) {
				// visibility already matches the scroll direction
			} else if ((firstVisibleItem >= (visibleItemCount - 1)) && (visibleItemCount > 0)
					&& (totalItemCount >= 1.9 * visibleItemCount)) {
				activity.snapToTopView.setVisibility(View.VISIBLE);
			} else {
				activity.snapToTopView.setVisibility(View.GONE);
			}
			lastFirstVisible = firstVisibleItem;
		}
	}
}
