/*
 * Swaps a new list into BoarderListAdapter's boarders and redraws its rows, wrapped as a Runnable
 * so it can be posted to a thread.
 */
package com.jd.lib.airticket.filter;

import java.util.List;

final class AdapterDataRunnable implements Runnable {
    final BoarderListAdapter adapter;
    final List data;

    AdapterDataRunnable(BoarderListAdapter adapter, List data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final void run() {
        adapter.boarders = data;
        adapter.notifyDataSetChanged();
    }
}
