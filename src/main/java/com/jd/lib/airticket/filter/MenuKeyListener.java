/*
 * Lets the menu key close the rule popup. The first key-down of a menu press dismisses the popup
 * if it is showing and is consumed either way; other keys and repeats return false.
 */
package com.jd.lib.airticket.filter;

import android.view.KeyEvent;
import android.view.View;

final class MenuKeyListener implements View.OnKeyListener {
    final IntFlightClassAdapter adapter;

    MenuKeyListener(IntFlightClassAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_MENU)
                && (event.getRepeatCount() == 0)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
                adapter.popupWindow.dismiss();
            }

            return true;
        }

        return false;
    }
}
