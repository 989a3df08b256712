package com.jd.lib.airticket;

final class FlightListEmptyRunnable implements Runnable {
    final FlightListResponseListener owner;

    FlightListEmptyRunnable(FlightListResponseListener flightListResponseListener) {
        this.owner = flightListResponseListener;
    }

    /**
     * Shows the progress of the follow-up query, keeps controls unclickable and calls
     * showNoResult(false), the same as the loaded path.
     */
    public final void run() {
        IntFlightListActivity.showLoadingProgress(this.owner.activity);
        this.owner.activity.setControlsClickable(false);
        this.owner.activity.showNoResult(false);
    }
}
