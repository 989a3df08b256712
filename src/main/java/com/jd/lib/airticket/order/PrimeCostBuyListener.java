/*
 * Logs the prime-cost buy click, closes the dialog, then asks the owner's callback to start
 * prime-cost certification through onPrimeCostCertify.
 */
package com.jd.lib.airticket.order;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class PrimeCostBuyListener implements View.OnClickListener {
    final SubmitOrderAction2 owner;
    final JDDialog dialog;

    PrimeCostBuyListener(SubmitOrderAction2 owner, JDDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        JDMtaUtils.onClickWithPageId(owner.activity, "AirTicket_Order_PrimeCostBuy",
                owner.activity.getClass().getSimpleName(), "AirTicket_FillOrder");
        // The dialog is dismissed before the callback runs, so certification starts with the
        // dialog already closed.
        dialog.dismiss();
        owner.callback.onPrimeCostCertify();
    }
}
