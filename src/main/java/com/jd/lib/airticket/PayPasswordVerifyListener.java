/*
 * Handles the reply to the pay-password verification request. The outcome is kept in
 * FlightDetailData's price-dirty flag. The flag is true only when code is "0" and flag is "0000",
 * which also submits the order, using the insurance variant when insurance is selected. Failures
 * build a message and report it in one of two ways: by re-showing the security dialog when extra
 * baggage is selected, or through the callback saved by PayPasswordDialogListener. Network errors
 * and parse errors report the generic failure the same way.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class PayPasswordVerifyListener implements HttpGroup.OnAllListener {
    final FlightDetailActivity activity;

    PayPasswordVerifyListener(FlightDetailActivity activity) {
        this.activity = activity;
    }

    public final void onStart() {
    }

    public final void onProgress(int current, int total) {
    }

    /**
     * On a network failure, the extra-baggage path reopens the dialog through activity.post and
     * returns. Otherwise the stored callback, when present, receives false.
     */
    public final void onError(HttpError error) {
        FlightDetailActivity.endLoading(activity);
        FlightDetailData.setPriceDirty(false);
        if (FlightDetailData.isExtraBaggageSelected()) {
            activity.post(() -> activity.showSecurityDialog("支付密码验证失败"));
            return;
        }
        if (activity.insuranceListener != null) {
            activity.insuranceListener.onResult(false, "支付密码验证失败");
        }
    }

    public final void onEnd(HttpResponse httpResponse) {
        FlightDetailActivity.endLoading(activity);
        String message = "";
        try {
            JDJSONObject root = httpResponse.getFastJsonObject();
            String code = root.optString("code");
            JDJSONObject result = root.getJSONObject("result");
            String flag = result.optString("flag");
            if ("0".equals(code)) {
                if ("0000".equals(flag)) {
                    FlightDetailData.setPriceDirty(true);
                    if (FlightDetailData.isInsuranceSelected()) {
                        activity.submitOrderAction.submitCtripOrder();
                    } else {
                        activity.submitOrderAction.submitOrder();
                    }
                } else if ("E0003".equals(flag)) {
                    FlightDetailData.setPriceDirty(false);
                    message = "抱歉，您的支付密码已错误6次，将锁定2小时";
                } else if ("E0001".equals(flag)) {
                    FlightDetailData.setPriceDirty(false);
                    // The password locks after six failed attempts
                    int errorTime = result.optInt("errorTime");
                    // errorTime is the number of failures so far: 2 yields a remaining count of 4
                    // (6 − 2), and exactly 6 shows the lock message instead.
                    if (errorTime == 6) {
                        message = "抱歉，您的支付密码已错误6次，将锁定2小时";
                    } else {
                        message = "支付密码不正确，您最多还可以输入" + (6 - errorTime) + "次";
                    }
                } else {
                    FlightDetailData.setPriceDirty(false);
                    message = "支付密码验证失败";
                }
            } else {
                FlightDetailData.setPriceDirty(false);
                message = "支付密码验证失败";
            }
            // After success the dirty flag is true, so the extra-baggage path shows nothing and
            // the callback receives the success result. Order submission has already started by
            // this point.
            if (FlightDetailData.isExtraBaggageSelected()) {
                if (!FlightDetailData.isPriceDirty()) {
                    final String shown = message;
                    activity.post(() -> activity.showSecurityDialog(shown));
                }
            } else if (activity.insuranceListener != null) {
                if (FlightDetailData.isPriceDirty()) {
                    activity.insuranceListener.onResult(true, "支付密码验证成功");
                } else {
                    activity.insuranceListener.onResult(false, message);
                }
            }
        } catch (Exception e) {
            // Any exception clears the dirty flag and reports the generic failure. This includes a
            // missing result object and a throw inside order submission.
            e.printStackTrace();
            FlightDetailData.setPriceDirty(false);
            if (FlightDetailData.isExtraBaggageSelected()) {
                activity.post(() -> activity.showSecurityDialog("支付密码验证失败"));
            } else if (activity.insuranceListener != null) {
                activity.insuranceListener.onResult(false, "支付密码验证失败");
            }
        }
    }
}
