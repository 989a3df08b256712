/*
 * Shows the activity's request-error state; FlightPriceListener posts it when the price response
 * is missing or flagged as an error.
 */
package com.jd.lib.airticket;

final class FlightErrorTask implements Runnable {
    final FlightPriceListener listener;

    FlightErrorTask(FlightPriceListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        FlightDetailActivity.showRequestError(listener.activity);
    }
}
