/*
 * Leave action for a dialog: it dismisses the dialog, runs onConfirm and finishes this activity,
 * then asks the activity stack to finish screens until the list activity, passing true.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class LeaveClickListener implements View.OnClickListener {

    final IntFlightDetailActivity activity;

    final JDDialog dialog;

    LeaveClickListener(IntFlightDetailActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        activity.onConfirm();
        activity.finish();
        com.jd.lib.airticket.util.ActivityStack.getInstance().finishUntilListActivity(true);
    }
}
