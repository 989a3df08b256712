/*
 * Replaces only the displayed flights and refreshes; sortedFlights keeps whatever set the last
 * ResetFlightListTask installed.
 */
package com.jd.lib.airticket.filter;

import java.util.List;

/**
 * 设置航班列表并刷新
 */
final class SetFlightListTask implements Runnable {
    final FlightListAdapter adapter;
    final List flights;

    SetFlightListTask(FlightListAdapter adapter, List list) {
        this.adapter = adapter;
        this.flights = list;
    }

    public final void run() {
        adapter.flights = flights;
        adapter.notifyDataSetChanged();
    }
}
