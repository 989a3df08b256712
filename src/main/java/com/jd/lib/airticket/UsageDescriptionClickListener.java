/*
 * Shows the coupon usage-notice dialog, titled 使用说明, with text taken from ErrorTipsHelper when the
 * view is tapped. On pageType 1 the tap does nothing.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.jd.lib.airticket.bean.ErrorTipsHelper;

final class UsageDescriptionClickListener implements View.OnClickListener {
    UsageDescriptionClickListener(FlightUseCouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.pageType != 1) {
            String description = ErrorTipsHelper.getCouponNotice();
            FlightUseCouponListActivity.showInfoDialog(this.activity, "使用说明", description);
        }

    }

    final FlightUseCouponListActivity activity;
}
