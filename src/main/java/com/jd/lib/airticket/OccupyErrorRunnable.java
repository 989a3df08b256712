/*
 * Posted when the occupy request fails on the network. It goes straight on to submit the order
 * without a code check.
 */
package com.jd.lib.airticket;

final class OccupyErrorRunnable implements Runnable {
    final OccupyQueryListener listener;
    OccupyErrorRunnable(OccupyQueryListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        FlightDetailActivity.submitOrder(listener.activity);
    }
}
