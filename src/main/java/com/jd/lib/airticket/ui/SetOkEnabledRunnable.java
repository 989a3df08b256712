/*
 * Enables or disables the dialog's OK button and colours its text white or c_ADADAD to match;
 * setOkEnabled posts it.
 */
package com.jd.lib.airticket.ui;

final class SetOkEnabledRunnable implements Runnable {
    /**
     * 设置ok(完成)下一步按钮有效
     */
    final SecurityPaymentDialog dialog;
    final boolean enabled;

    SetOkEnabledRunnable(SecurityPaymentDialog dialog, boolean enabled) {
        this.dialog = dialog;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // okButton exists only in the password-entry layout, so this must not run for the notice
        // variant.
        dialog.okButton.setEnabled(enabled);
        if (enabled) {
            dialog.okButton.setTextColor(dialog.activity.getResources().getColor(com.weltetia.common.R.color.white));
        } else {
            dialog.okButton.setTextColor(dialog.activity.getResources().getColor(com.weltetia.common.R.color.c_ADADAD));
        }
    }
}
