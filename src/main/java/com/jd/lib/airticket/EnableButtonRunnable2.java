/*
 * Runnable that turns the activity's submit-order layout back on, so it accepts clicks again.
 */
package com.jd.lib.airticket;

final class EnableButtonRunnable2 implements Runnable {
    private final IntFlightDetailActivity activity;

    EnableButtonRunnable2(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.submitOrderLayout.setEnabled(true);
    }
}
