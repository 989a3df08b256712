/*
 * Posted by FlightListAdapter2.updateFlights: stores one list in both adapter.flights and
 * adapter.originalFlights, without copying, then notifies the adapter to redraw.
 */
package com.jd.lib.airticket.filter;

import java.util.List;

final class ListUpdateTask implements Runnable
{
    final FlightListAdapter2 adapter;
    final List flights;

    ListUpdateTask(FlightListAdapter2 flightlistadapter2, List list)
    {
        adapter = flightlistadapter2;
        flights = list;
    }

    @Override
    public final void run()
    {
        adapter.flights = flights;
        adapter.originalFlights = flights;
        adapter.notifyDataSetChanged();
    }
}
