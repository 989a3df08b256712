/*
 * On click, hides the JDDialog this listener was built with by dismissing it. Nothing else
 * happens.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DialogHideClickListener implements View.OnClickListener {

    final FlightDetailActivity activity;
    final JDDialog dialog;

    DialogHideClickListener(FlightDetailActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
