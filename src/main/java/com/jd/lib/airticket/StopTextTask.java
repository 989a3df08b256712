/*
 * Stores the stop city through setTradeNo or setTradeReference as isOriginal selects, shows it in
 * the listener's text view, and hides the listener's icon; an empty city clears the text.
 */
package com.jd.lib.airticket;

import android.text.TextUtils;

import com.jd.lib.airticket.bean.FlightDetailData;

final class StopTextTask implements Runnable {
    final StopQueryListener listener;
    final String stopCity;

    StopTextTask(StopQueryListener listener, String stopCity) {
        this.listener = listener;
        this.stopCity = stopCity;
    }

    @Override
    public void run() {
        // An empty city still overwrites the stored value.
        if (listener.isOriginal) {
            FlightDetailData.setTradeNo(stopCity);
            listener.stopText.setText(TextUtils.isEmpty(stopCity) ? "" : stopCity);
        } else {
            FlightDetailData.setTradeReference(stopCity);
            listener.stopText.setText(TextUtils.isEmpty(stopCity) ? "" : stopCity);
        }
        FlightDetailActivity.hideAnimatedIcon(listener.icon);
    }
}
