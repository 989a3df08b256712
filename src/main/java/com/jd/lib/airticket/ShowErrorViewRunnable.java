package com.jd.lib.airticket;

/**
 * After a config parse failure, shows the content and hides the loading cover.
 */
final class ShowErrorViewRunnable implements Runnable {
    ShowErrorViewRunnable(FlightSearchResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.scrollView.setVisibility(0);
        this.owner.activity.loadingBg.setVisibility(8);
    }

    final FlightSearchResponseListener owner;
}
