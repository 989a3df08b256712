/*
 * Handles the confirm button of the remove-passenger dialog: it posts a RemovePassengerTask2 to
 * the panel's handler, which does the removal later, and then dismisses the dialog.
 */
package com.jd.lib.airticket.filter;

import android.view.View;

import com.jd.lib.airticket.bean.Passenger;
import com.weltetia.common.ui.JDDialog;

/**
 * 删除乘机人确认点击事件
 *
 */
final class ConfirmRemoveListener implements View.OnClickListener {
    final BoarderListAdapter panel;
    final Passenger passenger;
    final JDDialog dialog;

    ConfirmRemoveListener(BoarderListAdapter panel, Passenger passenger, JDDialog dialog) {
        this.panel = panel;
        this.passenger = passenger;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Posting means the removal runs after this click returns, on the handler's thread.
        panel.handler.post(new RemovePassengerTask2(this));
        dialog.dismiss();
    }
}
