/*
 * Shows the server's error message from the submit response in a dialog whose single button
 * reopens the flight list.
 */
package com.jd.lib.airticket.order;

import com.jd.lib.airticket.ui.DialogHelper;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;

final class ShowErrorRunnable implements Runnable {
    final SubmitResultListener listener;
    final String errorCode;
    final String message;

    ShowErrorRunnable(SubmitResultListener listener, String errorCode, String message) {
        this.listener = listener;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public final void run() {
        DialogHelper.getInstance();
        BaseActivity activity = listener.action.activity;
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(
                activity, message, "重新查询"
        );
        dialog.setCancelable(true);
        // The later call overrides the earlier one, so the back key cannot cancel the dialog. With
        // the next line, outside taps cannot close it either, leaving the button as the only way
        // out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The button starts a fresh search through RequeryClickListener.
        dialog.setOnLeftButtonClickListener(new RequeryClickListener(listener.action));
        dialog.show();
    }
}
