/*
 * Enables or disables the previous-day and next-day layouts and views of the flight list, using
 * two counts captured when the runnable is created.
 */
package com.jd.lib.airticket;

final class ButtonStateRunnable implements Runnable {
    final IntFlightListActivity activity;
    final int primaryCount;
    final int secondaryCount;

    ButtonStateRunnable(IntFlightListActivity intFlightListActivity, int primaryCount, int secondaryCount) {
        this.activity = intFlightListActivity;
        this.primaryCount = primaryCount;
        this.secondaryCount = secondaryCount;
    }

    public final void run() {
        // Any positive primaryCount disables the previous-day pair, and zero or a negative count
        // enables it. For example, 1 disables the pair and 0 enables it.
        if (this.primaryCount > 0) {
            this.activity.beforeDayLayout.setEnabled(false);
            this.activity.beforeDayView.setEnabled(false);
        } else {
            this.activity.beforeDayLayout.setEnabled(true);
            this.activity.beforeDayView.setEnabled(true);
        }
        // Only a negative secondaryCount enables the next-day pair. Zero or a positive count falls
        // through and disables both the next-day layout and its view.
        if (this.secondaryCount < 0) {
            this.activity.nextDayLayout.setEnabled(true);
            this.activity.nextDayView.setEnabled(true);
            return;
        }
        this.activity.nextDayLayout.setEnabled(false);
        this.activity.nextDayView.setEnabled(false);
    }
}
