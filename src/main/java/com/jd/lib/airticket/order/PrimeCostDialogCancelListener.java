/*
 * Submits the order through the owner's submitOrder and then dismisses the dialog, so submitOrder
 * runs while the dialog is still showing.
 */
package com.jd.lib.airticket.order;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class PrimeCostDialogCancelListener implements View.OnClickListener {
    final SubmitOrderAction2 owner;
    final JDDialog dialog;

    PrimeCostDialogCancelListener(SubmitOrderAction2 owner, JDDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        owner.submitOrder();
        dialog.dismiss();
    }
}
