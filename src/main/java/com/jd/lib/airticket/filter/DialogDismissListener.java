/*
 * Dismisses the dialog and does nothing else; the panel is kept but not read here.
 */
package com.jd.lib.airticket.filter;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DialogDismissListener implements View.OnClickListener {
    final BoarderListAdapter panel;
    final JDDialog dialog;

    DialogDismissListener(BoarderListAdapter panel, JDDialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
