/*
 * Book-button click handler that ignores taps while a coupon is pending or the passenger check is
 * done, then disables the button for one second and chooses the next step from the coupon and
 * baggage flags.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.jd.lib.airticket.bean.FlightDetailData;

final class ConfirmClickListener2 implements View.OnClickListener {
    final FlightDetailActivity activity;

    ConfirmClickListener2(FlightDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        if (FlightDetailData.isCouponPending()) {
            return;
        }
        if (FlightDetailData.isPassengerCheckDone()) {
            return;
        }
        activity.bookButton.setEnabled(false);
        activity.post(new EnableButtonTask(this), 1000);
        // Without an applied coupon the order is submitted through submitOrderAction at once; with
        // one, extra baggage opens the security dialog and anything else opens dialog 2002.
        if (!FlightDetailData.isCouponApplied()) {
            activity.submitOrderAction.submitCtripOrder();
        } else {
            if (FlightDetailData.isExtraBaggageSelected()) {
                activity.showSecurityDialog(null);
            } else {
                activity.showDialog(2002);
            }
        }
    }
}
