package com.jd.lib.airticket;

import android.text.TextUtils;

import com.jd.lib.airticket.ui.SecurityPaymentDialog;

/**
 * Password submit handler for the payment dialog.
 */
final class SelectionItemCallback implements SecurityPaymentDialog.PasswordSubmitListener {
    private final IntFlightDetailActivity activity;

    SelectionItemCallback(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String payPasswd, SecurityPaymentDialog.ResultCallback resultCallback) {
        // The result callback is stored even for an empty password. Only a non-empty password
        // is sent for checking; the answer comes back through the callback.
        activity.selectionListener = resultCallback;
        if (!TextUtils.isEmpty(payPasswd)) {
            IntFlightDetailActivity.checkPayPassword(activity, payPasswd);
        }

    }
}
