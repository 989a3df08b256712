/*
 * Posted on a network error for the configuration request; like the parse-error path, it replaces
 * the loading background with the scroll view and does not call updateEntrances.
 */
package com.jd.lib.airticket;

import android.view.View;

final class ShowFallbackViewRunnable implements Runnable {
    ShowFallbackViewRunnable(FlightSearchResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.scrollView.setVisibility(View.VISIBLE);
        this.owner.activity.loadingBg.setVisibility(View.GONE);
    }

    final FlightSearchResponseListener owner;
}
