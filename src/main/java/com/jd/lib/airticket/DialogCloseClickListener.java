/*
 * Dismisses the JDDialog passed in at construction when its view is clicked. No other activity
 * state is touched.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DialogCloseClickListener implements View.OnClickListener {

    final FlightDetailActivity activity;
    final JDDialog dialog;

    DialogCloseClickListener(FlightDetailActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
