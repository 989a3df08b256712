/*
 * Handles a tap on a row's delete button in delete mode. It first records a click event with the
 * page ids and the activity's class name. It then shows a confirm dialog whose left button only
 * dismisses it and whose right button goes on to ConfirmDeleteClickListener.
 */
package com.jd.lib.airticket.filter;

import android.view.View;

import com.jd.lib.airticket.bean.PassengerInfo;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class DeletePassengerClickListener implements View.OnClickListener {
    final PassengerListAdapter adapter;
    final PassengerInfo passenger;

    DeletePassengerClickListener(PassengerListAdapter adapter, PassengerInfo passenger) {
        this.adapter = adapter;
        this.passenger = passenger;
    }

    public final void onClick(View v) {
        JDMtaUtils.onClickWithPageId(this.adapter.context, "AirTicket_Order_PeopleMinus",
                adapter.context.getClass().getSimpleName(), "AirTicket_FillOrder");

        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(adapter.context, "确认删除该乘机人?", "取消", "确定");
        dialog.setOnLeftButtonClickListener(new DismissDialogClickListener(adapter, dialog));
        dialog.setOnRightButtonClickListener(new ConfirmDeleteClickListener(adapter, passenger, dialog));
        // The back key closes the dialog, but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }
}
