/*
 * Closes the given dialog when its cancel button is tapped, leaving the passenger list and the
 * selection unchanged.
 */
package com.jd.lib.airticket.filter;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DismissDialogClickListener implements View.OnClickListener {
    final PassengerListAdapter adapter;
    final JDDialog dialog;

    DismissDialogClickListener(PassengerListAdapter adapter, JDDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        dialog.dismiss();
    }
}
