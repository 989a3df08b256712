/*
 * Dismisses the popup window it was built with if that popup is showing; a click on an already
 * closed popup does nothing.
 */
package com.jd.lib.airticket;

import android.view.View;
import android.widget.PopupWindow;

final class PopupCloseClickListener implements View.OnClickListener {
    final FlightDetailActivity activity;
    final PopupWindow popupWindow;

    PopupCloseClickListener(FlightDetailActivity act, PopupWindow pw) {
        this.activity = act;
        this.popupWindow = pw;
    }

    @Override
    public void onClick(View v) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
