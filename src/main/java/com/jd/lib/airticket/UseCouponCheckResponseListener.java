/*
 * Handles the coupon check response for the coupon list screen. Whether the request ends or fails,
 * a runnable that hides the activity's cover view is posted first. On an end with code "0", it
 * reads the result's flag and isShortPwdActive values plus three strings and writes them to
 * FlightDetailStore for international trips or to FlightDetailData otherwise. Any exception while
 * parsing resets the two boolean settings to false in the store for the current trip type.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class UseCouponCheckResponseListener implements HttpGroup.OnAllListener {
    UseCouponCheckResponseListener(FlightUseCouponListActivity activity) {
        this.activity = activity;
    }

    public final void onProgress(int max, int progress) {
    }

    public final void onError(HttpError error) {
        this.activity.post(new HideProgressOnErrorRunnable(this));
    }

    public final void onEnd(HttpResponse response) {
        // The cover is hidden before parsing, so it goes away even when parsing throws.
        this.activity.post(new HideProgressOnEndRunnable(this));

        boolean shortPwdActive;
        try {
            JDJSONObject json = response.getFastJsonObject();
            String code = json.optString("code");
            JDJSONObject result = json.getJSONObject("result");
            String flag = result.optString("flag");
            shortPwdActive = result.optBoolean("isShortPwdActive");
            // flag and isShortPwdActive are read before the code is checked, so a failure while
            // reading them reaches the catch even for a non-zero code; a non-zero code that parses
            // cleanly leaves both stores untouched.
            if ("0".equals(code)) {
                if (this.activity.isInternational) {
                    // Only the exact string "true" enables the setting; "TRUE", "1" or an empty
                    // flag all set it to false.
                    if ("true".equals(flag)) {
                        FlightDetailStore.setUseCoupon(true);
                    } else {
                        FlightDetailStore.setUseCoupon(false);
                    }

                    if (shortPwdActive) {
                        FlightDetailStore.setUseAllCoupons(true);
                    } else {
                        FlightDetailStore.setUseAllCoupons(false);
                    }

                    // The url, functionId and findUrl strings are stored without checks, so an
                    // absent key stores optString's default.
                    FlightDetailStore.setFareClass(result.optString("url"));
                    FlightDetailStore.setCabinName(result.optString("functionId"));
                    FlightDetailStore.setTripType(result.optString("findUrl"));
                } else {
                    if ("true".equals(flag)) {
                        FlightDetailData.setInlandFlight(true);
                    } else {
                        FlightDetailData.setInlandFlight(false);
                    }

                    if (shortPwdActive) {
                        FlightDetailData.setExtraBaggageSelected(true);
                    } else {
                        FlightDetailData.setExtraBaggageSelected(false);
                    }

                    FlightDetailData.setBookingNote(result.optString("url"));
                    FlightDetailData.setContactNote(result.optString("functionId"));
                    FlightDetailData.setInsuranceNote(result.optString("findUrl"));
                }
            }
        } catch (Exception e) {
            // On any exception only the two boolean settings for the current trip type are reset;
            // the three strings keep their earlier values.
            e.printStackTrace();
            if (this.activity.isInternational) {
                FlightDetailStore.setUseCoupon(false);
                FlightDetailStore.setUseAllCoupons(false);
            } else {
                FlightDetailData.setInlandFlight(false);
                FlightDetailData.setExtraBaggageSelected(false);
            }
        }

    }

    public final void onStart() {
    }

    final FlightUseCouponListActivity activity;
}
