/*
 * Shows the seat-shortage dialog that SubmitOrderAction posts when the fare's remaining seats are
 * fewer than the passengers.
 */
package com.jd.lib.airticket.order;

import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.weltetia.common.ui.JDCheckDialog;
import com.weltetia.common.ui.JDDialogFactory;

final class SeatShortageRunnable implements Runnable {
    final SubmitOrderAction action;

    SeatShortageRunnable(SubmitOrderAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // The title means insufficient seats and the body comes from ErrorTipsHelper; the left
        // button is cancel and the right is confirm.
        JDCheckDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(
                action.activity, "舱位不足", ErrorTipsHelper.getIntRestClassTips(), "取消", "确定");
        // Both handlers reach the activity through this runnable's action field.
        dialog.setOnLeftButtonClickListener(new CancelClickListener(this, dialog));
        dialog.setOnRightButtonClickListener(new ConfirmClickListener(this));
        dialog.show();
    }
}
