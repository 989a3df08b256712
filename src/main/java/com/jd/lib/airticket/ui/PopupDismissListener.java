/*
 * Runs on every dismissal of the popup, however it was triggered. It restores the activity's
 * background alpha to full, undoing the dim applied when shown, then notifies the callback.
 */
package com.jd.lib.airticket.ui;

import android.widget.PopupWindow;

import com.jd.lib.airticket.util.WindowUtils;

final class PopupDismissListener
        implements PopupWindow.OnDismissListener {
    final TgqPopupWindow owner;

    PopupDismissListener(TgqPopupWindow tgqpopupwindow) {
        super();
        owner = tgqpopupwindow;
    }


    @Override
    public final void onDismiss()
    {
        WindowUtils.setBackgroundAlpha(owner.activity, 1.0F);
        owner.callback.onDismissed();
    }
}
