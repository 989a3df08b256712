/*
 * Shows a server-reported submit failure. SubmitResultListener2.onEnd posts it with the code and
 * message it chose, and it clears the passenger-check and coupon-pending flags after the error is
 * shown.
 */
package com.jd.lib.airticket.order;

import com.jd.lib.airticket.bean.FlightDetailData;

final class ShowErrorRunnable2 implements Runnable {
    final SubmitResultListener2 listener;
    final String errorCode;
    final String errorMessage;

    ShowErrorRunnable2(SubmitResultListener2 r, String code, String msg) {
        listener = r;
        errorCode = code;
        errorMessage = msg;
    }

    @Override
    public final void run() {
        listener.action.showSubmitError(errorCode, errorMessage);
        FlightDetailData.setPassengerCheckDone(false);
        FlightDetailData.setCouponPending(false);
    }
}
