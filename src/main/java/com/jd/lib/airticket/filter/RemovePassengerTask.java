/*
 * Runs on the adapter's handler after a delete is confirmed. If the passenger is still in
 * passengers, it notifies the listener and refreshes the list; otherwise it does nothing.
 */
package com.jd.lib.airticket.filter;

final class RemovePassengerTask implements Runnable {
    final ConfirmDeleteClickListener parent;

    RemovePassengerTask(ConfirmDeleteClickListener confirmDeleteClickListener) {
        this.parent = confirmDeleteClickListener;
    }

    public final void run() {
        if (parent.adapter.passengers.contains(parent.passenger)) {
            if (parent.adapter.listener != null) {
                parent.adapter.listener.onPassengerRemoved(parent.passenger);
            }
            parent.adapter.notifyDataSetChanged();
        }
    }
}
