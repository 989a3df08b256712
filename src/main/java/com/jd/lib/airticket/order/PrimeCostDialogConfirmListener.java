package com.jd.lib.airticket.order;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class PrimeCostDialogConfirmListener implements View.OnClickListener {
    final SubmitOrderAction2 owner;
    final JDDialog dialog;

    PrimeCostDialogConfirmListener(SubmitOrderAction2 owner, JDDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Every trip goes back to the flight list, then the dialog closes.
        PrimeCostRequeryListener.reopenFlightList(owner);
        dialog.dismiss();
    }
}
