/*
 * Enables the dialog's OK button when the typed text is non-empty and disables it when empty; the
 * dialog's password watcher posts one per text change.
 */
package com.jd.lib.airticket.ui;

import android.text.TextUtils;

final class EmptyCheckRunnable implements Runnable {
    /**
     * 检查输入栏，ok(完成)下一步,按钮有效性
     */
    final SecurityPaymentDialog.PasswordTextWatcher watcher;
    final CharSequence sequence;

    EmptyCheckRunnable(SecurityPaymentDialog.PasswordTextWatcher passwordTextWatcher, CharSequence s) {
        this.watcher = passwordTextWatcher;
        this.sequence = s;
    }

    @Override
    public final void run() {
        // TextUtils.isEmpty treats null and zero-length text alike, so both disable OK.
        if (!TextUtils.isEmpty(sequence)) {
            watcher.dialog.setOkEnabled(true);
        } else {
            watcher.dialog.setOkEnabled(false);
        }
    }
}
