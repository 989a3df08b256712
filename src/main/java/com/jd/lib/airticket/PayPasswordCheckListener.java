/*
 * Handles the pay-password check response. Each callback first decrements the pending request
 * count and then sets the store's showTax flag to record success or failure. On success, the order
 * is submitted. After that, when getUseAllCoupons is true, any failure reopens the password dialog
 * with its message through activity.post; otherwise the outcome goes to selectionListener if one
 * is set.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 支付密码校验监听器
 */
final class PayPasswordCheckListener implements HttpGroup.OnAllListener {

    final IntFlightDetailActivity activity;

    PayPasswordCheckListener(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
    }

    public void onError(HttpError error) {
        // A network failure counts as a failed check in both modes.
        IntFlightDetailActivity.decrementRequestCount(activity);
        FlightDetailStore.setShowTax(false);
        if (FlightDetailStore.getUseAllCoupons()) {
            activity.post(() -> activity.showPayPasswordDialog("支付密码验证失败"));
        } else {
            if (activity.selectionListener != null) {
                activity.selectionListener.onResult(false, "支付密码验证失败");
            }
        }
    }

    public void onEnd(HttpResponse response) {
        IntFlightDetailActivity.decrementRequestCount(activity);
        try {
            JDJSONObject jsonObject = response.getFastJsonObject();
            String code = jsonObject.optString("code");
            // A missing result object ends, through the exception handler below, in the generic
            // failure path.
            JDJSONObject result = jsonObject.getJSONObject("result");
            String flag = result.optString("flag");

            String message = "";
            // Success needs both code "0" and flag "0000"; E0003 always gives the six-errors
            // message, and E0001 builds its message from errorTime.
            if ("0".equals(code)) {
                if ("0000".equals(flag)) {
                    //验证成功
                    FlightDetailStore.setShowTax(true);
                    activity.orderPresenter.submitOrder();
                    message = "支付密码验证成功";
                } else if ("E0003".equals(flag)) {
                    FlightDetailStore.setShowTax(false);
                    message = "抱歉，您的支付密码已错误6次，将锁定2小时";
                } else if ("E0001".equals(flag)) {
                    FlightDetailStore.setShowTax(false);
                    int errorTime = result.optInt("errorTime");
                    // errorTime counts wrong attempts out of six; e.g. errorTime 4 gives triesLeft
                    // 2, while 6 gives the six-errors message instead.
                    if (errorTime == 6) {
                        message = "抱歉，您的支付密码已错误6次，将锁定2小时";
                    } else {
                        int triesLeft = 6 - errorTime;
                        message = "支付密码不正确，您最多还可以输入" + triesLeft + "次";
                    }
                } else {
                    FlightDetailStore.setShowTax(false);
                    message = "支付密码验证失败";
                }
            } else {
                FlightDetailStore.setShowTax(false);
                message = "支付密码验证失败";
            }
            // If code is "0" but flag is not one of those listed, the check counts as failed.
            if (FlightDetailStore.getUseAllCoupons()) {
                // In this mode, success shows nothing further because the order was already
                // submitted above; only failures reopen the dialog.
                if (!FlightDetailStore.getShowTax()) {
                    // The lambda needs this final copy because message is reassigned above.
                    final String shown = message;
                    activity.post(() -> activity.showPayPasswordDialog(shown));
                }
            } else {
                // Without a selectionListener the outcome is dropped, and only the showTax flag
                // records it.
                if (activity.selectionListener != null) {
                    if (FlightDetailStore.getShowTax()) {
                        activity.selectionListener.onResult(true, "支付密码验证成功");
                    } else {
                        activity.selectionListener.onResult(false, message);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A parse error resets showTax and reports the generic failure the same way onError
            // does.
            FlightDetailStore.setShowTax(false);
            if (FlightDetailStore.getUseAllCoupons()) {
                activity.post(() -> activity.showPayPasswordDialog("支付密码验证失败"));
            } else {
                if (activity.selectionListener != null) {
                    activity.selectionListener.onResult(false, "支付密码验证失败");
                }
            }
        }
    }

    public void onProgress(int allCount, int current) {
    }
}
