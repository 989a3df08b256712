package com.jd.lib.airticket;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * Hide input method, when dialog dismiss.
 */
final class InputMethodDismissListener implements DialogInterface.OnDismissListener {

    final IntFlightDetailActivity activity;

    InputMethodDismissListener(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * hideSoftInputFromWindow hides an open keyboard and leaves a closed one closed.
     * Any loading dialog is closed too.
     */
    public void onDismiss(DialogInterface dialog) {
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
