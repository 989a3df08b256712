/*
 * Clears the password field and puts the fill-in hint back in contentView in colour c_A2A2A2,
 * replacing any error text ResultRunnable left there; the dialog posts it when its close icon is
 * tapped.
 */
package com.jd.lib.airticket.ui;

import com.jd.lib.airticket.R;

/**
 * 密码重置
 */
final class ResetPasswordRunnable implements Runnable {
    final SecurityPaymentDialog dialog;

    ResetPasswordRunnable(SecurityPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (null != dialog.passwordEdit) {
            dialog.passwordEdit.setText("");
        }
        dialog.contentView.setTextColor(dialog.activity.getResources().getColor(com.weltetia.common.R.color.c_A2A2A2));
        dialog.contentView.setText(dialog.activity.getResources().getString(R.string.fill_order_security_payment_password_fill_in_content));
    }
}
