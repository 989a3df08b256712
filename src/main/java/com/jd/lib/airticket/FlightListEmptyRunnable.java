package com.jd.lib.airticket;

final class FlightListEmptyRunnable implements Runnable {
    final FlightListResponseListener owner;

    FlightListEmptyRunnable(FlightListResponseListener flightListResponseListener) {
        this.owner = flightListResponseListener;
    }

    /**
     * Stops loading, keeps controls unclickable and calls showNoResult(false), the same as the
     * loaded path.
     */
    public final void run() {
        this.owner.activity.finishLoading();
        this.owner.activity.setControlsClickable(false);
        this.owner.activity.showNoResult(false);
    }
}
