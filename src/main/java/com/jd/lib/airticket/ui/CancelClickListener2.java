/*
 * Handles the popup's close button by closing the popup if it is showing and logging the same
 * event as the book button. Unlike the book path, it logs even when no callback is set.
 */
package com.jd.lib.airticket.ui;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

final class CancelClickListener2 implements
        View.OnClickListener {
final TgqPopupWindow owner;

CancelClickListener2(TgqPopupWindow tgqpopupwindow) {
    super();
    owner = tgqpopupwindow;
}

@Override
public final void onClick(View view) {
    if (owner.popupWindow.isShowing()) {
        owner.popupWindow.dismiss();
    }
    JDMtaUtils.onClickWithPageId(owner.activity, "AirTicket_Result_MealPolicyClose", owner.activity.getClass().getSimpleName(), "AirTicket_ChooseSpace");
    if (owner.callback != null) {
        owner.callback.onMealClose(view);
    }
}
}
