/*
 * Applies the code-check result on the UI thread. On success it closes the safety dialog, submits
 * the order and hides the keyboard for both input views. On failure the dialog stays open and an
 * error toast is shown.
 */
package com.jd.lib.airticket;

import com.weltetia.jdsdk.widget.ToastUtils;

final class VerifyResultRunnable implements Runnable {
    final VerifyCodeListener listener;
    final boolean success;

    VerifyResultRunnable(VerifyCodeListener listener, boolean success) {
        this.listener = listener;
        this.success = success;
    }

    @Override
    public final void run() {
        if (success) {
            listener.activity.safetyDialog.dismiss();
            FlightDetailActivity.submitOrder(listener.activity);
            FlightDetailActivity.hideSoftInput(listener.activity, listener.firstView);
            FlightDetailActivity.hideSoftInput(listener.activity, listener.secondView);
        } else {
            ToastUtils.showToast("语音验证码错误，请重新尝试");
        }
    }
}
