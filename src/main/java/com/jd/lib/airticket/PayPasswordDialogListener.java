/*
 * Receives the password entered in SecurityPaymentDialog. The callback is stored on the activity
 * before the empty check, so PayPasswordVerifyListener can report back to it. An empty password
 * sends no request and produces no result.
 */
package com.jd.lib.airticket;

import android.text.TextUtils;

import com.jd.lib.airticket.ui.SecurityPaymentDialog;

final class PayPasswordDialogListener implements SecurityPaymentDialog.PasswordSubmitListener {
    final FlightDetailActivity activity;

    PayPasswordDialogListener(FlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubmit(String password, SecurityPaymentDialog.ResultCallback callback) {
        activity.insuranceListener = callback;
        if (!TextUtils.isEmpty(password)) {
            FlightDetailActivity.verifyPassword(activity, password);
        }
    }
}
