/*
 * Posted by FlightFilterAdapter.reload to its Handler, so notifyDataSetChanged runs on a later
 * pass of that looper.
 */
package com.jd.lib.airticket.filter;

final class FilterRefreshRunnable implements Runnable {
    private final FlightFilterAdapter adapter;

    FilterRefreshRunnable(FlightFilterAdapter flightFilterAdapter) {
        this.adapter = flightFilterAdapter;
    }

    @Override
    public final void run() {
        this.adapter.notifyDataSetChanged();
    }
}
