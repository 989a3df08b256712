package com.jd.lib.airticket;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * Toggle show/hide input method, when dialog dismiss.
 */
final class InputMethodDismissListener implements DialogInterface.OnDismissListener {

    final IntFlightDetailActivity activity;

    InputMethodDismissListener(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * toggleSoftInput flips the keyboard state: it hides an open keyboard but could show a closed
     * one. Any loading dialog is closed too.
     */
    public void onDismiss(DialogInterface dialog) {
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);

        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
