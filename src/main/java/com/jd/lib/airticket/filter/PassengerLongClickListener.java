/*
 * Opens the same delete confirmation as the delete button when a row is long-pressed in selection
 * mode, but records no click event. It returns true so the long press is consumed and no ordinary
 * click follows.
 */
package com.jd.lib.airticket.filter;

import android.view.View;

import com.jd.lib.airticket.bean.PassengerInfo;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;

final class PassengerLongClickListener implements View.OnLongClickListener {
    final PassengerListAdapter adapter;
    final PassengerInfo passenger;

    PassengerLongClickListener(PassengerListAdapter adapter, PassengerInfo passenger) {
        this.adapter = adapter;
        this.passenger = passenger;
    }

    public final boolean onLongClick(View v) {
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(adapter.context, "确认删除该乘机人?", "取消", "确定");
        dialog.setOnLeftButtonClickListener(new DismissDialogClickListener(adapter, dialog));
        dialog.setOnRightButtonClickListener(new ConfirmDeleteClickListener(adapter, passenger, dialog));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        return true;
    }
}
