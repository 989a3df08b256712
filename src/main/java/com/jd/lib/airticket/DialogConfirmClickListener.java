/*
 * Confirm-button listener for a dialog on IntFlightAddBoarderActivity. It dismisses the dialog and
 * then posts ShowKeyboardTask, which focuses editText and opens the soft keyboard.
 */
package com.jd.lib.airticket;

import android.view.View;
import android.widget.EditText;

import com.weltetia.common.ui.JDDialog;

final class DialogConfirmClickListener implements View.OnClickListener {
    final IntFlightAddBoarderActivity activity;
    final JDDialog dialog;
    final EditText editText;

    DialogConfirmClickListener(IntFlightAddBoarderActivity activity, JDDialog dialog, EditText editText) {
        this.activity = activity;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
            // The keyboard request is queued rather than run inline. With a null dialog it is
            // skipped as well.
            activity.post(new ShowKeyboardTask(this));
        }
    }
}
