/*
 * Handles the confirm button of the delete-passenger dialog. It queues a RemovePassengerTask on
 * the adapter's handler, so the removal runs after this click returns, and it closes the dialog at
 * once.
 */
package com.jd.lib.airticket.filter;

import android.view.View;

import com.jd.lib.airticket.bean.PassengerInfo;
import com.weltetia.common.ui.JDDialog;

final class ConfirmDeleteClickListener implements View.OnClickListener {
    final PassengerListAdapter adapter;
    final PassengerInfo passenger;
    final JDDialog dialog;

    ConfirmDeleteClickListener(PassengerListAdapter adapter, PassengerInfo passenger, JDDialog dialog) {
        this.adapter = adapter;
        this.passenger = passenger;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        adapter.handler.post(new RemovePassengerTask(this));
        dialog.dismiss();
    }
}
