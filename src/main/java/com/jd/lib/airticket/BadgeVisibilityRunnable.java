/*
 * Shows the activity's transparent overlay while pendingRequestCount is above zero, and sets it to
 * GONE once the count is zero or below.
 */
package com.jd.lib.airticket;

import android.view.View;

final class BadgeVisibilityRunnable implements Runnable {

    final IntFlightDetailActivity activity;

    BadgeVisibilityRunnable(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.pendingRequestCount > 0) {
            activity.transparentView.setVisibility(View.VISIBLE);
        } else {
            activity.transparentView.setVisibility(View.GONE);
        }
    }
}
