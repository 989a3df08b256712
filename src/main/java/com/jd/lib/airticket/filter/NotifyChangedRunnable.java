/*
 * Runs later on the adapter's handler after an airport tap: it asks the list to redraw and then
 * calls the selection listener if one is set.
 */
package com.jd.lib.airticket.filter;

final class NotifyChangedRunnable implements Runnable {
    final AirportClickListener owner;

    NotifyChangedRunnable(AirportClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.outer.notifyDataSetChanged();
        if (owner.outer.selectListener != null) {
            owner.outer.selectListener.onSelectionChanged();
        }
    }
}
