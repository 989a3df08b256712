/*
 * Hides the http cover view after the coupon check request fails, so the cover no longer hides the
 * coupon screen; it is posted from onError.
 */
package com.jd.lib.airticket;

import android.view.View;

final class HideProgressOnErrorRunnable implements Runnable {
    HideProgressOnErrorRunnable(UseCouponCheckResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.httpCoverView.setVisibility(View.GONE);
    }

    final UseCouponCheckResponseListener owner;
}
