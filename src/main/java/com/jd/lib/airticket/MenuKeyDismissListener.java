/*
 * Closes the filter popup when the menu key is pressed.
 */
package com.jd.lib.airticket;

import android.view.KeyEvent;
import android.view.View;

final class MenuKeyDismissListener implements View.OnKeyListener {
    final IntFlightListActivity activity;

    MenuKeyDismissListener(IntFlightListActivity intFlightListActivity) {
        this.activity = intFlightListActivity;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // 82 is the menu key
        if (keyCode != 82 || keyEvent.getRepeatCount() != 0 || keyEvent.getAction() != 0) {
            return false;
        }
        if (this.activity.filterPopup != null && this.activity.filterPopup.isShowing()) {
            this.activity.filterPopup.dismiss();
        }
        return true;
    }
}
