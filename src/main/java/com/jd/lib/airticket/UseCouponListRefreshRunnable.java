/*
 * Refreshes the coupon list screen after loading by updating the title bar and tabs and then
 * hiding the loading layout. For pageType 2 the coupon list comes from the detail store for the
 * trip type; for other page types it comes from jdCardList.
 */
package com.jd.lib.airticket;

import android.view.View;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightDetailStore;

final class UseCouponListRefreshRunnable implements Runnable {
    UseCouponListRefreshRunnable(FlightUseCouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FlightUseCouponListActivity.updateTitleBar(this.activity);
        boolean hasCoupons;
        // The international and domestic paths differ only in the store used for pageType 2:
        // FlightDetailStore.getCouponList() versus FlightDetailData.getCoupons().
        if (this.activity.isInternational) {
            if (this.activity.pageType == 2) {
                if (FlightDetailStore.getCouponList() != null && FlightDetailStore.getCouponList().size() > 0) {
                    hasCoupons = true;
                } else {
                    hasCoupons = false;
                }
            } else if (this.activity.jdCardList != null && this.activity.jdCardList.size() > 0) {
                hasCoupons = true;
            } else {
                hasCoupons = false;
            }
        } else if (this.activity.pageType == 2) {
            if (FlightDetailData.getCoupons() != null && FlightDetailData.getCoupons().size() > 0) {
                hasCoupons = true;
            } else {
                hasCoupons = false;
            }
        } else if (this.activity.jdCardList != null && this.activity.jdCardList.size() != 0) {
            hasCoupons = true;
        } else {
            hasCoupons = false;
        }

        FlightUseCouponListActivity.updateTabs(this.activity);
        // The loading layout is hidden last, after the title bar and tabs have been updated.
        this.activity.loadingLayout.setVisibility(View.GONE);
    }

    final FlightUseCouponListActivity activity;
}
