/*
 * Runnable that shows the soft keyboard for the pay-password dialog's text field with flag 0;
 * payPasswordDialog must already exist when it runs.
 */
package com.jd.lib.airticket;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable2 implements Runnable {

    final IntFlightDetailActivity activity;

    ShowKeyboardRunnable2(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.payPasswordDialog.editText, 0);
    }
}
