/*
 * Click listener for the coupon list activity whose onClick performs no action.
 */
package com.jd.lib.airticket;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(FlightUseCouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    }

    final FlightUseCouponListActivity activity;
}
