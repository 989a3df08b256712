/*
 * Posted by StopQueryListener when its request fails: empties the stop text view, hides the
 * listener's icon, and clears the one stored value that isOriginal selects, matching what
 * StopTextTask does with an empty string.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.bean.FlightDetailData;

final class ClearStopTextTask implements Runnable {
    final StopQueryListener listener;

    ClearStopTextTask(StopQueryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.stopText.setText("");
        FlightDetailActivity.hideAnimatedIcon(listener.icon);
        if (listener.isOriginal) {
            FlightDetailData.setTradeNo("");
        } else {
            FlightDetailData.setTradeReference("");
        }
    }
}
