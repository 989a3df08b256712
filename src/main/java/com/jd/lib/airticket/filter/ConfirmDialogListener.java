/*
 * Closes the dialog and then calls onConfirm on the panel's listener, in that order, so the dialog
 * is gone before the listener reacts.
 */
package com.jd.lib.airticket.filter;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class ConfirmDialogListener implements View.OnClickListener {
    final BoarderListAdapter panel;
    final JDDialog dialog;

    ConfirmDialogListener(BoarderListAdapter panel, JDDialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        panel.listener.onConfirm();
    }

}
