/*
 * Rebuilds the adapter's visible list from its unfiltered list and is posted by
 * FlightListAdapter2.refreshFilteredList onto the adapter's handler. It filters originalFlights
 * with FlightInfoManager.filterByCriteria and copies the result into a fresh flights list. It then
 * toggles the activity's empty view and notifies the adapter.
 */
package com.jd.lib.airticket.filter;

import com.jd.lib.airticket.IntFlightListActivity;
import com.jd.lib.airticket.bean.AirTicketProduct;
import com.jd.lib.airticket.util.FlightInfoManager;

import java.util.ArrayList;
import java.util.List;

final class FilteredRefreshTask implements Runnable {
    final FlightListAdapter2 adapter;

    FilteredRefreshTask(FlightListAdapter2 flightlistadapter2) {
        adapter = flightlistadapter2;
    }

    @Override
    public final void run() {
        List<AirTicketProduct> list = FlightInfoManager.filterByCriteria(adapter.originalFlights);
        // A new list ends any sharing with originalFlights left by ListUpdateTask, so later sorts
        // or clears of flights no longer touch the unfiltered list.
        adapter.flights = new ArrayList<AirTicketProduct>();
        if(!list.isEmpty()){
            ((IntFlightListActivity) adapter.context).setEmptyVisible(false);
            adapter.flights.addAll(list);
        } else {
            ((IntFlightListActivity) adapter.context).setEmptyVisible(true);
        }
        adapter.notifyDataSetChanged();
    }
}
