/*
 * Applies the same menu-key rule as DetailPriceKeyListener to the popup passed in: the first menu
 * key-down dismisses it if it is showing and is consumed either way, and every other key event
 * returns false.
 */
package com.jd.lib.airticket;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

final class MenuKeyListener implements View.OnKeyListener {
    final FlightDetailActivity activity;
    final PopupWindow popupWindow;

    MenuKeyListener(FlightDetailActivity act, PopupWindow pw) {
        this.activity = act;
        this.popupWindow = pw;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            return true;
        }
        return false;
    }
}
