/*
 * Click handler bound to a single dialog that dismisses that dialog when the view it is attached
 * to is tapped, leaving the coupon activity as it was.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DialogDismissClickListener2 implements View.OnClickListener {
    DialogDismissClickListener2(FlightUseCouponListActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    final JDDialog dialog;
    final FlightUseCouponListActivity activity;
}
