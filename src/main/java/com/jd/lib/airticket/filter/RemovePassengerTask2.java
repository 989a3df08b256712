/*
 * Removes the passenger from the panel's boarders, tells the listener which passenger was removed,
 * and refreshes the list.
 */
package com.jd.lib.airticket.filter;

/**
 * 删除乘机人任务
 */
final class RemovePassengerTask2 implements Runnable {
    final ConfirmRemoveListener listener;

    RemovePassengerTask2(ConfirmRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // If the passenger is no longer in the list, nothing happens, so a repeated task has no
        // effect.
        if (listener.panel.boarders.contains(listener.passenger)) {
            listener.panel.boarders.remove(listener.passenger);
            if (listener.panel.listener != null) {
                listener.panel.listener.onBoarderSelected(listener.passenger);
            }
            // The refresh comes after the listener call.
            listener.panel.notifyDataSetChanged();
        }
    }
}
