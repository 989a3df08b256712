/*
 * Button handler for the coupon-waste warning dialog; it only dismisses the dialog, so the coupon
 * screen stays open and the selection can be changed.
 */
package com.jd.lib.airticket;

import android.content.DialogInterface;

final class DialogCancelClickListener4 implements DialogInterface.OnClickListener {
    DialogCancelClickListener4(UseCouponConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final UseCouponConfirmClickListener owner;
}
