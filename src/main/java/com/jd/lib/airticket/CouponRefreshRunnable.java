/*
 * Recomputes the coupon lists and redraws the coupon row of the flight detail screen. It splits
 * the original coupons into unusable and usable groups and clears their top-title flags. It stores
 * the groups sorted as the applied and selectable lists, then updates four text views in
 * couponLayout and the total price from FlightDetailData. A final branch picks one of three
 * display states by passenger count and usable-coupon count. Any exception is printed and leaves
 * the views as far as they had been updated.
 */
package com.jd.lib.airticket;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.weltetia.common.entity.CouponInfo;
import com.weltetia.common.utils.CalculationUtil;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;

final class CouponRefreshRunnable implements Runnable {
    final FlightDetailActivity activity;

    CouponRefreshRunnable(FlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // This count is taken before the lists are rebuilt. It, not the new list sizes, drives
            // the three-way display choice at the end.
            int canUseCoupons = FlightDetailData.countUsableCoupons();
            ArrayList<CouponInfo> unusableCoupons = CouponInfo.lookupAllNoCanUseForList(FlightDetailData.getOriginalCoupons());
            Iterator<CouponInfo> unusableIterator = unusableCoupons.iterator();
            // The flag is cleared on both groups before sorting, so no coupon keeps a header flag
            // from an earlier refresh.
            while (unusableIterator.hasNext()) {
                unusableIterator.next().isShowTopTitle = false;
            }
            ArrayList<CouponInfo> usableCoupons = CouponInfo.lookupAllCanUseForList(FlightDetailData.getOriginalCoupons());
            Iterator<CouponInfo> usableIterator = usableCoupons.iterator();
            while (usableIterator.hasNext()) {
                usableIterator.next().isShowTopTitle = false;
            }
            FlightDetailData.setAppliedCoupons(CouponInfo.sortByStyle(unusableCoupons));
            FlightDetailData.setSelectableCoupons(CouponInfo.sortByStyle(usableCoupons));
            TextView couponCount = (TextView) activity.couponLayout.findViewById(R.id.jdtravel_coupon_count);
            TextView couponCanCount = (TextView) activity.couponLayout.findViewById(R.id.jdtravel_coupon_can_count);
            TextView couponUsed = (TextView) activity.couponLayout.findViewById(R.id.jdtravel_coupon_used);
            TextView couponVal = (TextView) activity.couponLayout.findViewById(R.id.jdtravel_coupon_val);
            // The used or unusable label and the net price are refreshed only when coupons exist.
            // With none, the total price text is left as it was.
            if (FlightDetailData.getCoupons() != null && FlightDetailData.getCoupons().size() != 0) {
                int jdCouponCount = FlightDetailData.sumSelectedCoupons();
                Log.d("devlog", "jdCouponCount = " + jdCouponCount);
                // A positive selected sum shows the used label and the discount behind a yuan
                // sign; for example, a total discount of 20 prints ¥20. Zero or less shows the
                // unusable label and hides both the count and the value views.
                if (jdCouponCount > 0) {
                    couponUsed.setVisibility(View.VISIBLE);
                    couponUsed.setText(activity.getString(R.string.fill_order_coupon_used));
                    couponVal.setVisibility(View.VISIBLE);
                    couponVal.setText("¥" + FlightDetailData.getTotalDiscount());
                } else {
                    if (Log.D) {
                        Log.d("FlightDetailActivity", "jdCouponCount -->> " + jdCouponCount);
                    }
                    couponUsed.setVisibility(View.VISIBLE);
                    couponUsed.setText(activity.getString(R.string.fill_order_coupon_unuseable));
                    couponCount.setVisibility(View.GONE);
                    couponVal.setVisibility(View.GONE);
                }
                activity.totalPriceBinder.showText(activity.getString(
                        R.string.jdtravel_flight_detail_price,
                        new Object[]{CalculationUtil.resultDecimalFormat(FlightDetailData.calcNetPayable())}));
            }
            // These branches run after the block above and can override its visibility choices.
            // With no passengers, only a prompt shows in couponCount. With no usable coupons, a
            // fixed none-available badge shows on white. Otherwise the usable count shows on the
            // red badge.
            if (FlightDetailData.getPassengerCount() == 0) {
                couponCount.setText("添加乘机人后显示可用优惠券");
                couponCount.setTextColor(activity.getResources().getColor(R.color.flight_text_normal_gray_color));
                couponCount.setBackgroundResource(R.drawable.flight_list_item_selector);
                couponUsed.setVisibility(View.GONE);
                couponVal.setVisibility(View.GONE);
                couponCount.setVisibility(View.VISIBLE);
                couponCanCount.setVisibility(View.GONE);
            } else if (canUseCoupons == 0) {
                couponCanCount.setText("无可用");
                couponCanCount.setVisibility(View.VISIBLE);
                // ColorDrawable(-1) is opaque white, because -1 is 0xFFFFFFFF.
                couponCanCount.setBackgroundDrawable(new ColorDrawable(-1));
                couponCount.setText("未使用");
                couponCount.setTextColor(activity.getResources().getColor(R.color.flight_text_normal_black_color));
                couponCount.setBackgroundResource(R.drawable.flight_list_item_selector);
                couponUsed.setVisibility(View.GONE);
                couponVal.setVisibility(View.GONE);
                couponCount.setVisibility(View.VISIBLE);
            } else {
                // For example, 3 usable coupons prints 3 followed by the fill_order_coupon_useable
                // string.
                couponCanCount.setText(canUseCoupons + activity.getString(R.string.fill_order_coupon_useable));
                couponCanCount.setVisibility(View.VISIBLE);
                couponCanCount.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bill_type_coupon_red));
                couponCount.setVisibility(View.GONE);
                couponUsed.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
