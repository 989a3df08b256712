/*
 * On the next resume of the dialog's activity, asks it to request payment info again and then
 * unregisters itself, so each registration refreshes once.
 */
package com.jd.lib.airticket.ui;

import com.jd.lib.airticket.FlightUseCouponListActivity;
import com.weltetia.common.frame.IResumeListener;

/**
 * 返回券选择页时
 */
final class CouponListResumeListener implements IResumeListener {
    final  WebStartRunnable runnable;

    CouponListResumeListener(WebStartRunnable webRunnable) {
        this.runnable = webRunnable;
    }

    @Override
    public final void onResume() {
        // The cast throws ClassCastException unless the dialog was built on a
        // FlightUseCouponListActivity.
        if (null != runnable.listener.dialog.activity) {
            ((FlightUseCouponListActivity) runnable.listener.dialog.activity).requestPaymentInfo();
            runnable.listener.dialog.activity.removeResumeListener(CouponListResumeListener.this);
        }
    }
}
