/*
 * Dialog button handler that dismisses the dialog and then posts FocusInputRunnable through the
 * activity. The focus request and keyboard therefore run after the dismiss call returns, not
 * inside it. A null dialog makes the click do nothing.
 */
package com.jd.lib.airticket;

import android.view.View;
import android.widget.EditText;

import com.weltetia.common.ui.JDDialog;

final class DismissFocusClickListener implements View.OnClickListener {
    final FlightDetailActivity activity;
    final JDDialog dialog;
    final EditText editText;

    DismissFocusClickListener(FlightDetailActivity activity, JDDialog dialog, EditText editText) {
        this.activity = activity;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
            activity.post(new FocusInputRunnable(this));
        }
    }
}
