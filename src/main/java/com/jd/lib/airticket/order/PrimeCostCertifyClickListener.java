/*
 * Handles the right button of the certification dialog from showSubmitError. It records an
 * analytics click, dismisses the dialog and calls OrderCallback.onPrimeCostCertify on the
 * activity, which SubmitOrderAction2's constructor got by casting.
 */
package com.jd.lib.airticket.order;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class PrimeCostCertifyClickListener implements View.OnClickListener {
    final SubmitOrderAction2 action;
    final JDDialog dialog;

    PrimeCostCertifyClickListener(SubmitOrderAction2 a, JDDialog d) {
        action = a;
        dialog = d;
    }

    @Override
    public final void onClick(View v) {
        JDMtaUtils.onClickWithPageId(action.activity, "AirTicket_Order_CertifyPrimeCost",
                action.activity.getClass().getSimpleName(), "AirTicket_FillOrder");
        dialog.dismiss();
        action.callback.onPrimeCostCertify();
    }
}
