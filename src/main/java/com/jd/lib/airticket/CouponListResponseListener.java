/*
 * Handles the coupon-list network response by rebuilding the shared coupon lists in
 * FlightDetailStore and then asking the activity to redraw its coupon section. The activity's
 * pending-request count is lowered on both success and error. Entries from "couponList" go to the
 * main coupon list and entries from "unavailableList" go to the added-coupon list. On error
 * nothing is parsed or cleared, so the stored lists and the view keep their earlier state.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.CouponInfo;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import com.jd.lib.airticket.bean.FlightDetailStore;

final class CouponListResponseListener implements HttpGroup.OnAllListener {
    private final IntFlightDetailActivity activity;

    CouponListResponseListener(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onEnd(HttpResponse response) {
        // The count is lowered before any parsing, so an exception thrown later in this method
        // still leaves the counter lowered.
        IntFlightDetailActivity.decrementRequestCount(activity);
        Log.d("IntFlightDetailActivity", "response>>>" + response.getFastJsonObject().toString());
        JDJSONArray canUseList = response.getFastJsonObject().optJSONArray("couponList");
        JDJSONArray unCanUseList = response.getFastJsonObject().optJSONArray("unavailableList");
        JDJSONObject jsonObject;
        CouponInfo couponInfo;
        // All three store lists are emptied before refilling, so each reply replaces earlier
        // coupons instead of appending. A missing array leaves its list empty, and the usable list
        // is not refilled in this method.
        FlightDetailStore.clearCoupons();
        FlightDetailStore.clearUsableCoupons();
        FlightDetailStore.clearAddedCoupons();
        if (canUseList != null){
            for (int i = 0; i < canUseList.size(); i++) {
                jsonObject = canUseList.optJSONObject(i);
                couponInfo = new CouponInfo();
                couponInfo.canUsed = jsonObject.optBoolean("canUsed");
                couponInfo.id = jsonObject.optString("id");
                // amountMoney and faceValue arrive as strings and are parsed here. An empty or
                // non-numeric value makes the parse throw NumberFormatException out of onEnd,
                // which skips the redraw.
                couponInfo.quota = Float.parseFloat(jsonObject.optString("amountMoney"));
                couponInfo.setDiscount(Double.parseDouble(jsonObject.optString("faceValue")));
                couponInfo.timeBegin = jsonObject.optString("fromTime");
                couponInfo.timeEnd = jsonObject.optString("endTime");
                couponInfo.scope = jsonObject.optString("scope");
                String couponTypeStr = jsonObject.optString("typeDescription");
                // The three known type descriptions map to 0, 1 and 2 in that order. Any other
                // text, including an empty one, falls back to 0, the same code as the first.
                couponInfo.couponType = "京券".equals(couponTypeStr) ? 0 : ("东券".equals(couponTypeStr) ? 1 : ("免运费券".equals(couponTypeStr) ? 2 : 0));
                couponInfo.platform = jsonObject.optInt("platform");
                FlightDetailStore.addCoupon(couponInfo);
            }
        }
        if (unCanUseList != null){
            for (int i = 0; i < unCanUseList.size(); i++) {
                jsonObject = unCanUseList.optJSONObject(i);
                couponInfo = new CouponInfo();
                couponInfo.canUsed = jsonObject.optBoolean("canUsed");
                couponInfo.id = jsonObject.optString("id");
                couponInfo.quota = Float.parseFloat(jsonObject.optString("amountMoney"));
                couponInfo.setDiscount(Double.parseDouble(jsonObject.optString("faceValue")));
                couponInfo.timeBegin = jsonObject.optString("fromTime");
                couponInfo.timeEnd = jsonObject.optString("endTime");
                couponInfo.scope = jsonObject.optString("scope");
                String couponTypeStr = jsonObject.optString("typeDescription");
                couponInfo.couponType = "京券".equals(couponTypeStr) ? 0 : ("东券".equals(couponTypeStr) ? 1 : ("免运费券".equals(couponTypeStr) ? 2 : 0));
                couponInfo.platform = jsonObject.optInt("platform");
                // Unavailable entries go to the added-coupon list that clearAddedCoupons emptied
                // above, not to the main list.
                FlightDetailStore.addAddedCoupon(couponInfo);
            }
        }
        // The redraw runs only after both arrays have been copied into the store.
        activity.showCouponView2();
    }

    @Override
    public void onError(HttpError httpError) {
        IntFlightDetailActivity.decrementRequestCount(activity);
    }

    @Override
    public void onProgress(int progress, int max) {

    }
}
