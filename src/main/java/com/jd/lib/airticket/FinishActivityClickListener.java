/*
 * Click handler that calls the activity's onConfirm, finishes the activity and then dismisses the
 * dialog; onConfirm is called before finish() within the same click.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

/**
 * Finishes the activity.
 */
final class FinishActivityClickListener implements View.OnClickListener {

    final IntFlightDetailActivity activity;

    final JDDialog dialog;

    FinishActivityClickListener(IntFlightDetailActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.onConfirm();
        activity.finish();
        dialog.dismiss();
    }
}
