/*
 * Key listener that lets the adapter's popup window be closed from the keyboard.
 */
package com.jd.lib.airticket.filter;

import android.view.KeyEvent;
import android.view.View;

final class PopupKeyListener implements View.OnKeyListener {

    final FlightSelectClassAdapter owner;

    PopupKeyListener(FlightSelectClassAdapter adapter) {
        owner = adapter;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // A first press of the menu key closes the popup and is consumed
        if (keyCode == 82 && event.getRepeatCount() == 0 && event.getAction() == 0) {
            if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
                owner.popupWindow.dismiss();
            }
            return true;
        }
        return false;
    }
}
