package com.jd.lib.airticket;

/**
 * After a config network error, makes the same view change as the parse-failure path.
 */
final class ShowFallbackViewRunnable implements Runnable {
    ShowFallbackViewRunnable(FlightSearchResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.scrollView.setVisibility(0);
        this.owner.activity.loadingBg.setVisibility(8);
    }

    final FlightSearchResponseListener owner;
}
