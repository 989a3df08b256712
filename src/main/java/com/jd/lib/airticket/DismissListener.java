/*
 * Click listener that closes the given dialog when its button is tapped; the activity reference is
 * only stored.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DismissListener implements View.OnClickListener {
    final FlightBoarderActivity activity;
    final JDDialog dialog;

    DismissListener(FlightBoarderActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
