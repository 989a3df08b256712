/*
 * Left-button handler of the seat-shortage dialog: it closes the dialog, then reports the cancel
 * to the submitting activity.
 */
package com.jd.lib.airticket.order;

import android.view.View;

import com.weltetia.common.ui.JDCheckDialog;

final class CancelClickListener implements View.OnClickListener {
    final SeatShortageRunnable task;
    final JDCheckDialog dialog;

    CancelClickListener(SeatShortageRunnable task, JDCheckDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The activity must implement SubmitOrderAction.OnSeatShortageListener, or the cast that
        // follows throws ClassCastException.
        dialog.dismiss();
        ((SubmitOrderAction.OnSeatShortageListener) task.action.activity).onCancel();
    }
}
