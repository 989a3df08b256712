/*
 * Shows the snap-to-top view once the list has scrolled roughly a screen down and is long enough,
 * and hides it otherwise.
 */
package com.jd.lib.airticket;

import android.view.View;
import android.widget.AbsListView;

final class ScrollVisibilityListener implements AbsListView.OnScrollListener {
    final IntFlightListActivity activity;
    /**
     * First visible position seen in the previous callback, compared with the current one to tell
     * the scroll direction.
     */
    int lastFirstVisibleItem = 0;

    ScrollVisibilityListener(IntFlightListActivity intFlightListActivity) {
        this.activity = intFlightListActivity;
    }

    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }

    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.activity.snapToTopView != null) {
            // only re-evaluate when the scroll direction does not already match the current visibility
            if ((firstVisibleItem < this.lastFirstVisibleItem || this.activity.snapToTopView.getVisibility() != 0) && (firstVisibleItem > this.lastFirstVisibleItem || this.activity.snapToTopView.getVisibility() != 8)) {
                // The view is shown only when firstVisibleItem is at least visibleItemCount - 1
                // and the total is at least 1.9 times visibleItemCount. With 10 visible rows, that
                // needs first >= 9 and total >= 19.
                if (firstVisibleItem >= visibleItemCount - 1 && visibleItemCount > 0 && totalItemCount >= visibleItemCount * 1.9d) {
                    this.activity.snapToTopView.setVisibility(View.VISIBLE);
                } else {
                    this.activity.snapToTopView.setVisibility(View.GONE);
                }
            }
            // Updated on every callback, even when the visibility check above was skipped.
            this.lastFirstVisibleItem = firstVisibleItem;
        }
    }
}
