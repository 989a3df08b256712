/*
 * Swaps in the given passenger list on the adapter's handler and refreshes. Entries in
 * selectedPassengers survive even for passengers missing from the new list.
 */
package com.jd.lib.airticket.filter;

import java.util.List;

final class SetPassengersTask implements Runnable {
    final PassengerListAdapter adapter;
    final List passengers;

    // PassengerListAdapter 数据更新操作
    SetPassengersTask(PassengerListAdapter adapter, List passengers) {
        this.adapter = adapter;
        this.passengers = passengers;
    }

    public final void run() {
        adapter.passengers = passengers;
        adapter.notifyDataSetChanged();
    }
}
