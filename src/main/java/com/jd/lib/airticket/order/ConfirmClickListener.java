/*
 * Right-button handler of the seat-shortage dialog: it reports the confirm to the activity,
 * finishes the activity, then unwinds the shared activity stack.
 */
package com.jd.lib.airticket.order;

import android.view.View;

import com.jd.lib.airticket.util.ActivityStack;

final class ConfirmClickListener implements View.OnClickListener {
    final SeatShortageRunnable task;

    ConfirmClickListener(SeatShortageRunnable task) {
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        ((SubmitOrderAction.OnSeatShortageListener) task.action.activity).onConfirm();
        // The activity must implement OnSeatShortageListener for the cast above, and it is told
        // before it is finished.
        task.action.activity.finish();
        ActivityStack.getInstance().finishUntilListActivity(true);
    }
}
