/*
 * Click listener that dismisses the JDDialog it was built with on IntFlightAddBoarderActivity.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DialogCancelClickListener5 implements View.OnClickListener {
    private final IntFlightAddBoarderActivity activity;
    private final JDDialog dialog;

    DialogCancelClickListener5(IntFlightAddBoarderActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null dialog makes the click do nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
