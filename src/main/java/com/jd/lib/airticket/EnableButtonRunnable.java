/*
 * Turns the activity's submitOrderLayout back on. As a Runnable it can be posted to run on the UI
 * thread.
 */
package com.jd.lib.airticket;

final class EnableButtonRunnable implements Runnable {

    final FlightDetailActivity activity;

    EnableButtonRunnable(FlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.submitOrderLayout.setEnabled(true);
    }
}
