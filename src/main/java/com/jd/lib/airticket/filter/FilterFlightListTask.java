/*
 * Rebuilds the displayed flights from sortedFlights on the adapter's handler thread. The filtered
 * result goes into a fresh list, the activity's empty state is switched to match, and the list
 * view is refreshed.
 */
package com.jd.lib.airticket.filter;

import com.jd.lib.airticket.FlightListActivity;
import com.jd.lib.airticket.util.FlightFilterSorter;

import java.util.ArrayList;
import java.util.List;

/**
 * FlightListAdapter.filterFlights时调用，将sortedFlights过滤 添加到flights
 * 结果为空是，提示
 */
final class FilterFlightListTask implements Runnable {
    final FlightListAdapter adapter;

    FilterFlightListTask(FlightListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void run() {
        List filtered = FlightFilterSorter.filterFlights(adapter.sortedFlights);
        adapter.flights = new ArrayList();
        if (!filtered.isEmpty()) {
            ((FlightListActivity) adapter.context).showEmptyState(false);
            adapter.flights.addAll(filtered);
        } else {
            ((FlightListActivity) adapter.context).showEmptyState(true);
        }
        adapter.notifyDataSetChanged();
    }
}
