/*
 * Forces the filter scroll view to drop its cached measurement, lay itself out again and redraw,
 * so that content changed inside it is measured afresh.
 */
package com.jd.lib.airticket;

final class ListRefreshRunnable implements Runnable {
    final IntFlightListActivity activity;

    ListRefreshRunnable(IntFlightListActivity intFlightListActivity) {
        this.activity = intFlightListActivity;
    }

    public final void run() {
        this.activity.filterScrollView.forceLayout();
        this.activity.filterScrollView.requestLayout();
        this.activity.filterScrollView.invalidate();
    }
}
