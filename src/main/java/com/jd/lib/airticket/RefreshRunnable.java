/*
 * Runnable that calls FlightDetailActivity.refresh on the activity, so the page refresh can be
 * posted to a handler.
 */
package com.jd.lib.airticket;

final class RefreshRunnable implements Runnable {

    final FlightDetailActivity activity;

    RefreshRunnable(FlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FlightDetailActivity.refresh(activity);
    }
}
