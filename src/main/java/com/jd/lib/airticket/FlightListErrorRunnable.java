package com.jd.lib.airticket;

final class FlightListErrorRunnable implements Runnable {
    final FlightListResponseListener owner;

    FlightListErrorRunnable(FlightListResponseListener flightListResponseListener) {
        this.owner = flightListResponseListener;
    }

    /**
     * A network error marks reloadFlag and sends the next request. Loading finishes only after the
     * request is sent.
     */
    public final void run() {
        this.owner.activity.reloadFlag = true;
        this.owner.activity.searchParams.isFirstQuery = false;
        this.owner.activity.sendRequest("getIntFlightList", this.owner.activity.searchParams.getRequestParams());
        this.owner.activity.finishLoading();
    }
}
