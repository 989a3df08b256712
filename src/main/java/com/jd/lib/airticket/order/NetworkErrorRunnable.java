/*
 * Runs after a transport failure reported to SubmitResultListener2.onError. It shows the generic
 * "-11" network-busy error and clears the passenger-check and coupon-pending flags that the
 * submission set.
 */
package com.jd.lib.airticket.order;

import com.jd.lib.airticket.bean.FlightDetailData;

final class NetworkErrorRunnable implements Runnable {
    final SubmitResultListener2 listener;
    NetworkErrorRunnable(SubmitResultListener2 l) { listener = l; }
    @Override public final void run() {
        listener.action.showSubmitError("-11", "网络繁忙，请稍候再试。");
        FlightDetailData.setPassengerCheckDone(false);
        FlightDetailData.setCouponPending(false);
    }
}
