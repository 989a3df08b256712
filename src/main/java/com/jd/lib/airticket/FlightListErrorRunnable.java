package com.jd.lib.airticket;

final class FlightListErrorRunnable implements Runnable {
    final FlightListResponseListener owner;

    FlightListErrorRunnable(FlightListResponseListener flightListResponseListener) {
        this.owner = flightListResponseListener;
    }

    /**
     * A network error marks reloadFlag and sends the follow-up request. Its progress shows only
     * after the request is sent.
     */
    public final void run() {
        this.owner.activity.reloadFlag = true;
        this.owner.activity.searchParams.isFirstQuery = false;
        IntFlightListActivity.sendBackgroundRequest(this.owner.activity, "getIntFlightList", this.owner.activity.searchParams.toJson());
        IntFlightListActivity.showLoadingProgress(this.owner.activity);
    }
}
