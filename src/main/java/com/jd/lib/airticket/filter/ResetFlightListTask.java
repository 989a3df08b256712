/*
 * Installs a new flight result on the handler thread. The given list becomes the displayed one,
 * and a separate copy becomes sortedFlights, so later filtering starts from the full set.
 */
package com.jd.lib.airticket.filter;

import java.util.ArrayList;
import java.util.List;

final class ResetFlightListTask implements Runnable {
    final FlightListAdapter adapter;
    final List flights;

    // 航班list复制操作 ResetFlightListTask
    ResetFlightListTask(FlightListAdapter adapter, List flights) {
        this.adapter = adapter;
        this.flights = flights;
    }

    public final void run() {
        adapter.flights = flights;
        adapter.sortedFlights = new ArrayList();
        // A null list throws NullPointerException here, after flights has already been replaced.
        adapter.sortedFlights.addAll(flights);
        adapter.notifyDataSetChanged();
    }
}
