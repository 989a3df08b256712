/*
 * Runnable that calls the activity's refreshSeatLimit, so the refresh can be handed over as a
 * task.
 */
package com.jd.lib.airticket;

final class FlightDetailRefreshRunnable implements Runnable {
    private final IntFlightDetailActivity activity;

    FlightDetailRefreshRunnable(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshSeatLimit();
    }
}
