/*
 * Shows the sale limit text from the activity's selectedPolicy in the header tip and makes the tip
 * layout and its split line visible; FlightPriceListener posts it only when the limit text is
 * non-empty.
 */
package com.jd.lib.airticket;

import android.view.View;

final class SaleLimitTask implements Runnable {
    final FlightPriceListener listener;

    SaleLimitTask(FlightPriceListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.headerTipText.setText(listener.activity.selectedPolicy.classLimitInfo);
        listener.activity.headerTipLayout.setVisibility(View.VISIBLE);
        listener.activity.headerTipSplitLine.setVisibility(View.VISIBLE);
    }
}
