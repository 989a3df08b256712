/*
 * Click listener that closes the given dialog when it is tapped.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class SafeDismissListener implements View.OnClickListener {
    final FlightBoarderActivity activity;
    final JDDialog dialog;

    SafeDismissListener(FlightBoarderActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // A null dialog makes the click do nothing instead of throwing.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
