/*
 * Closes the popup on the first key-down of the menu key (KeyEvent code 82), ignoring repeats and
 * key-up, and consumes that event. Every other key passes through unconsumed.
 */
package com.jd.lib.airticket.ui;

import android.view.KeyEvent;
import android.view.View;

final class PopupKeyListener implements View.OnKeyListener {
    final TgqPopupWindow owner;

    PopupKeyListener(TgqPopupWindow tgqpopupwindow) {
        super();
        owner = tgqpopupwindow;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent)
    {
        if (i == 82 && keyevent.getRepeatCount() == 0 && keyevent.getAction() == 0)
        {
            if (owner.popupWindow.isShowing())
                owner.popupWindow.dismiss();
            return true;
        } else
        {
            return false;
        }
    }
}
