/*
 * Posted after a successful create-order response. It opens the detail screen's confirm popup, so
 * the action's activity must be a FlightDetailActivity or the cast fails.
 */
package com.jd.lib.airticket.order;

import com.jd.lib.airticket.FlightDetailActivity;

final class ReturnToDetailRunnable implements Runnable {
    final SubmitResultListener2 listener;
    ReturnToDetailRunnable(SubmitResultListener2 l) { listener = l; }
    @Override public final void run() {
        ((FlightDetailActivity) listener.action.activity).showConfirmPopup();
    }
}
