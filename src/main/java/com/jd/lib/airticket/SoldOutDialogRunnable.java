/*
 * Builds and shows the sold-out dialog, with the seat-change tip as its text and a single return
 * button wired to ReturnClickListener.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;

final class SoldOutDialogRunnable implements Runnable {

    final CheckCabinListener owner;

    SoldOutDialogRunnable(CheckCabinListener owner) {
        this.owner = owner;
    }

    public void run() {
        ReturnClickListener listener = new ReturnClickListener(this);
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle5(
                owner.activity, "舱位已售空", ErrorTipsHelper.getIntSeatNumChangeTips(), "返回");
        dialog.setOnLeftButtonClickListener(listener);
        // Back presses and outside touches cannot close the dialog, so the left button's handler
        // is the action it offers.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
