/*
 * Click handler that dismisses the dialog given to its constructor. It changes nothing else on the
 * activity.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DialogCancelClickListener implements View.OnClickListener {

    final FlightDetailActivity activity;
    final JDDialog dialog;

    DialogCancelClickListener(FlightDetailActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
