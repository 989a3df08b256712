/*
 * Click handler that dismisses the dialog passed in at construction. Any click on the attached
 * view closes the dialog, whatever view was clicked.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class ActivityDialogDismissListener implements View.OnClickListener {
    final IntFlightDetailActivity activity;
    final JDDialog dialog;

    ActivityDialogDismissListener(IntFlightDetailActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
