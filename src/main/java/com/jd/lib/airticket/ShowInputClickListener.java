/*
 * Click handler that closes its dialog and then posts FocusInputRunnable2, which focuses the given
 * input field and raises the keyboard.
 */
package com.jd.lib.airticket;

import android.view.View;
import android.widget.EditText;

import com.weltetia.common.ui.JDDialog;

final class ShowInputClickListener implements View.OnClickListener {

    final IntFlightDetailActivity activity;

    final JDDialog dialog;

    final EditText input;

    ShowInputClickListener(IntFlightDetailActivity activity, JDDialog dialog, EditText input) {
        this.activity = activity;
        this.dialog = dialog;
        this.input = input;
    }

    public void onClick(View v) {
        // With a null dialog, the click does nothing, and the input is not focused either.
        if (dialog != null) {
            dialog.dismiss();
            activity.post(new FocusInputRunnable2(this));
        }
    }
}
