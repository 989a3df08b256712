/*
 * Click handler that dismisses the dialog it was given and leaves the activity and all order state
 * untouched.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

/**
 * Dismisses the dialog.
 */
final class DismissDialogClickListener2 implements View.OnClickListener {

    final IntFlightDetailActivity activity;

    final JDDialog dialog;

    DismissDialogClickListener2(IntFlightDetailActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
