/*
 * Refreshes the coupon row and the price counter on the flight detail screen from the coupon lists
 * held in FlightDetailStore. It first stores two derived, sorted lists built from a clone of the
 * main coupon list. It then sets the "used" label according to whether any coupon is selected.
 * Finally it picks one of three states for the count labels: no passengers, no usable coupons, or
 * a count of usable ones. An exception anywhere is printed, and the view changes after it are
 * skipped.
 */
package com.jd.lib.airticket;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import com.weltetia.common.entity.CouponInfo;
import com.weltetia.common.utils.CalculationUtil;
import com.weltetia.corelib.utils.Log;

import com.jd.lib.airticket.bean.FlightDetailStore;

final class CouponViewUpdater implements Runnable {
    private final IntFlightDetailActivity activity;

    CouponViewUpdater(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void run() {
        try {
            TextView tvCouponCount;
            TextView tvCouponCountCan;
            TextView tv_coupon_used;
            TextView tvCouponMoney;

            // Read before the lists are replaced below, so this count reflects the store as it was
            // when this run started.
            int jdCouponCanCount = FlightDetailStore.countUsableCoupons();
            // Each derived list is sorted with CouponInfo.sortByStyle and stored back. One is
            // built through filterUnusableCoupons, the other through lookupAllCanUseForList.
            FlightDetailStore.setUsableCoupons(CouponInfo.sortByStyle(FlightDetailStore.filterUnusableCoupons(FlightDetailStore.getCouponCloneList())));
            FlightDetailStore.setSelectableCoupons(CouponInfo.sortByStyle(CouponInfo.lookupAllCanUseForList(FlightDetailStore.getCouponCloneList())));

            tvCouponCount = activity.couponLayout.findViewById(R.id.jdtravel_coupon_count);
            tvCouponCountCan = activity.couponLayout.findViewById(R.id.jdtravel_coupon_can_count);
            tv_coupon_used = activity.couponLayout.findViewById(R.id.jdtravel_coupon_used);
            tvCouponMoney = activity.couponLayout.findViewById(R.id.jdtravel_coupon_val);
            Log.d("IntFlightDetailActivity", "IntFlightDetailData.getOriginalCouponInfo()>>" + (FlightDetailStore.getCouponList() == null ? "null" : FlightDetailStore.getCouponList().size()));
            // With no coupons at all, this block leaves the status labels untouched. Only the
            // passenger and usable-count branch below changes them.
            if (FlightDetailStore.getCouponList() == null || FlightDetailStore.getCouponList().size() == 0) {
                Log.d("IntFlightDetailActivity", "couponDetailRL>> gone");
            } else {
                int jdCouponCount = FlightDetailStore.countSelectedCoupons();
                Log.d("IntFlightDetailActivity", "jdCouponCount = " + jdCouponCount);
                // A positive selected count shows the "used" text and the discount followed by "
                // 元"; for example, a discount of 20 shows "20 元".
                if (jdCouponCount > 0) {
                    tv_coupon_used.setVisibility(View.VISIBLE);
                    tv_coupon_used.setText(activity.getString(R.string.fill_order_coupon_used));
                    tvCouponMoney.setVisibility(View.VISIBLE);
                    tvCouponMoney.setText(FlightDetailStore.getCouponDiscount() + " 元");
                } else {
                    if (Log.D) {
                        Log.d("IntFlightDetailActivity", "jdCouponCount -->> " + jdCouponCount);
                    }
                    tv_coupon_used.setVisibility(View.VISIBLE);
                    tv_coupon_used.setText(activity.getString(R.string.fill_order_coupon_unuseable));
                    tvCouponCount.setVisibility(View.GONE);
                    tvCouponMoney.setVisibility(View.GONE);
                }
            }
            // The price counter is refreshed in every case, with the store's net price formatted
            // by CalculationUtil.resultDecimalFormat.
            activity.priceCounter.showText(activity.getString(R.string.jdtravel_flight_detail_price,
                    CalculationUtil.resultDecimalFormat(FlightDetailStore.getNetPrice())));
            // The passenger count takes priority. With zero passengers, the usable count is
            // ignored and a hint replaces the coupon labels.
            if (FlightDetailStore.getPassengerSize() == 0) {
                tvCouponCount.setText("添加乘机人后显示可用优惠券");
                tvCouponCount.setTextColor(activity.getResources().getColor(R.color.flight_text_normal_gray_color));
                tvCouponCount.setBackgroundResource(R.drawable.flight_list_item_selector);
                tv_coupon_used.setVisibility(View.GONE);
                tvCouponMoney.setVisibility(View.GONE);
                tvCouponCount.setVisibility(View.VISIBLE);
                tvCouponCountCan.setVisibility(View.GONE);
            } else if (jdCouponCanCount == 0) {
                tvCouponCountCan.setText("无可用");
                tvCouponCountCan.setVisibility(View.VISIBLE);
                tvCouponCountCan.setBackgroundDrawable(new ColorDrawable(0xffffffff));

                tvCouponCount.setText("未使用");
                tvCouponCount.setTextColor(activity.getResources().getColor(R.color.flight_text_normal_black_color));
                tvCouponCount.setBackgroundResource(R.drawable.flight_list_item_selector);
                tv_coupon_used.setVisibility(View.GONE);
                tvCouponMoney.setVisibility(View.GONE);
                tvCouponCount.setVisibility(View.VISIBLE);
            } else {
                // Otherwise the label shows the count joined to a string resource; for example, 3
                // usable coupons shows "3" followed by that text, on a red drawable.
                tvCouponCountCan.setText(jdCouponCanCount + activity.getString(R.string.fill_order_coupon_useable));
                tvCouponCountCan.setVisibility(View.VISIBLE);
                // Activity.getDrawable(int) needs API 21, which matches the RequiresApi annotation
                // on run.
                tvCouponCountCan.setBackgroundDrawable(activity.getDrawable(R.drawable.bill_type_coupon_red));
                tvCouponCount.setVisibility(View.GONE);
                tv_coupon_used.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Exceptions, such as a NullPointerException when a label view is not found, are only
            // printed.
            e.printStackTrace();
        }
    }
}
