/*
 * Posted when reading the configuration response throws; it reveals the scroll view and hides the
 * loading background without calling updateEntrances.
 */
package com.jd.lib.airticket;

import android.view.View;

final class ShowErrorViewRunnable implements Runnable {
    ShowErrorViewRunnable(FlightSearchResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.scrollView.setVisibility(View.VISIBLE);
        this.owner.activity.loadingBg.setVisibility(View.GONE);
    }

    final FlightSearchResponseListener owner;
}
