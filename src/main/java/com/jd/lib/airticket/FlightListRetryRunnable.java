/*
 * Sends the follow-up getIntFlightList request in the background. isFirstQuery is cleared first so
 * that the serialized search parameters mark this request as not the first query.
 */
package com.jd.lib.airticket;

final class FlightListRetryRunnable implements Runnable {
    final FlightListResponseListener owner;

    FlightListRetryRunnable(FlightListResponseListener flightListResponseListener) {
        this.owner = flightListResponseListener;
    }

    public final void run() {
        this.owner.activity.searchParams.isFirstQuery = false;
        IntFlightListActivity.sendBackgroundRequest(this.owner.activity, "getIntFlightList", this.owner.activity.searchParams.toJson());
    }
}
