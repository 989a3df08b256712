/*
 * Hides the activity's http cover view once the coupon check request ends;
 * UseCouponCheckResponseListener posts it before parsing the response.
 */
package com.jd.lib.airticket;

import android.view.View;

final class HideProgressOnEndRunnable implements Runnable {
    HideProgressOnEndRunnable(UseCouponCheckResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.httpCoverView.setVisibility(View.GONE);
    }

    final UseCouponCheckResponseListener owner;
}
