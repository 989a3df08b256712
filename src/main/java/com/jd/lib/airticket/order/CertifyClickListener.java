/*
 * Handles the left button of the certification dialog built in SubmitOrderAction2.showSubmitError:
 * it records an analytics click, closes the dialog, and then passes control to the activity
 * through OrderCallback.onCertifyClick.
 */
package com.jd.lib.airticket.order;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class CertifyClickListener implements View.OnClickListener {
    final SubmitOrderAction2 action;
    final JDDialog dialog;

    CertifyClickListener(SubmitOrderAction2 a, JDDialog d) {
        action = a;
        dialog = d;
    }

    @Override
    public final void onClick(View v) {
        JDMtaUtils.onClickWithPageId(action.activity, "AirTicket_Order_GotoCertify",
                action.activity.getClass().getSimpleName(), "AirTicket_FillOrder");
        dialog.dismiss();
        action.callback.onCertifyClick();
    }
}
