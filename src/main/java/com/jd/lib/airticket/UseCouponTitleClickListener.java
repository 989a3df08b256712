/*
 * Handles clicks on the coupon screen's title views, switching on the view id. Back resets each
 * coupon's selected flag from selectedIndexes, saves canUseCoupons to the store for the trip type
 * and finishes with result 0. The two tab views log a click event and switch tabs, first saving
 * the list's first visible position for the tab being left.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.weltetia.common.entity.CouponInfo;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class UseCouponTitleClickListener implements View.OnClickListener {
    UseCouponTitleClickListener(FlightUseCouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        // Back resets the flags by position: with selectedIndexes {0, 2} over three coupons,
        // coupons 0 and 2 end up selected and coupon 1 is cleared.
        if (viewId == R.id.title_back) {
            if (this.activity.canUseCoupons != null && this.activity.canUseCoupons.size() > 0) {
                // The boxed index is compared by value through contains, so it matches Integer
                // entries in selectedIndexes; it counts positions in the list's iteration order.
                Integer index = 0;

                for (CouponInfo coupon : this.activity.canUseCoupons) {
                    if (this.activity.selectedIndexes.contains(index)) {
                        coupon.selected = true;
                    } else {
                        coupon.selected = false;
                    }
                    index = index + 1;
                }

                if (this.activity.canUseAdapter != null) {
                    this.activity.canUseAdapter.notifyDataSetChanged();
                }

                if (this.activity.isInternational) {
                    FlightDetailStore.setSelectableCoupons(this.activity.canUseCoupons);
                } else {
                    FlightDetailData.setSelectableCoupons(this.activity.canUseCoupons);
                }
            }

            // 0 is RESULT_CANCELED, unlike the RESULT_OK that the confirm button returns.
            this.activity.setResult(0);
            this.activity.finish();
        } else if (viewId == R.id.select_coupon_canuse) {
            JDMtaUtils.onClickWithPageId(this.activity, "Coupons_Usable", this.activity.getClass().getSimpleName(), "AirTicket_Coupon");
            // A tap on the tab already shown does nothing; otherwise the scroll position of the
            // tab being left is saved before switching.
            if (!this.activity.canUseSelected) {
                this.activity.noCanUseSelection = this.activity.couponListView.getFirstVisiblePosition();
                this.activity.selectCanUseTab();
                if (this.activity.pageType == 1) {
                }
            }
        } else if (viewId == R.id.select_coupon_no_canuse) {
            JDMtaUtils.onClickWithPageId(this.activity, "AirTicket_Coupons_Unusable", this.activity.getClass().getSimpleName(), "AirTicket_Coupon");
            // Mirrors the usable tab: canUseSelection keeps the usable list's scroll position
            // before the unusable tab is shown.
            if (this.activity.canUseSelected) {
                this.activity.canUseSelection = this.activity.couponListView.getFirstVisiblePosition();
                this.activity.selectNoCanUseTab();
            }
        }

    }

    final FlightUseCouponListActivity activity;
}
