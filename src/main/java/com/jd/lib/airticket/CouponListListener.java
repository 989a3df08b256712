/*
 * Network callback that rebuilds the shared coupon list from a response. An error only ends the
 * loading state. On success, a present couponList array replaces FlightDetailData's coupons,
 * mapping each JSON object onto a CouponInfo in array order. The page then reloads unless extra
 * fees exist. A response without the array leaves the previous coupons untouched and triggers no
 * reload.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.weltetia.common.entity.CouponInfo;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class CouponListListener implements HttpGroup.OnAllListener {
    final FlightDetailActivity activity;

    CouponListListener(FlightDetailActivity activity) {
        this.activity = activity;
    }

    public final void onStart() {
    }

    public final void onProgress(int current, int total) {
    }

    public final void onError(HttpError error) {
        FlightDetailActivity.endLoading(activity);
    }

    public final void onEnd(HttpResponse httpResponse) {
        FlightDetailActivity.endLoading(activity);
        JDJSONArray couponsArray = httpResponse.getFastJsonObject().optJSONArray("couponList");
        if (couponsArray != null) {
            FlightDetailData.clearCoupons();
            int i = 0;
            while (i < couponsArray.size()) {
                JDJSONObject coupon = couponsArray.optJSONObject(i);
                CouponInfo couponInfo = new CouponInfo();
                couponInfo.canUsed = coupon.optBoolean("canUsed");
                couponInfo.id = coupon.optString("id");
                // Float.parseFloat and Double.parseDouble throw on text that is not a number, and
                // no catch surrounds the loop. The coupons added before the bad entry stay in the
                // list, and the reload below is skipped.
                couponInfo.quota = Float.parseFloat(coupon.optString("amountMoney"));
                couponInfo.setDiscount(Double.parseDouble(coupon.optString("faceValue")));
                couponInfo.timeBegin = coupon.optString("fromTime");
                couponInfo.timeEnd = coupon.optString("endTime");
                couponInfo.scope = coupon.optString("scope");
                String typeDesc = coupon.optString("typeDescription");
                // Codes are 0 for the first description and for any unmatched text, and 1 and 2
                // for the next two descriptions, so an unknown type is treated like code 0.
                int couponType = 0;
                if ("京券".equals(typeDesc)) {
                    couponType = 0;
                } else if ("东券".equals(typeDesc)) {
                    couponType = 1;
                } else if ("免运费券".equals(typeDesc)) {
                    couponType = 2;
                }
                couponInfo.couponType = couponType;
                couponInfo.platform = coupon.optInt("platform");
                FlightDetailData.addCoupon(couponInfo);
                i++;
            }
            if (!FlightDetailData.hasExtraFees()) {
                activity.reloadPageData();
            }
        }
    }
}
