/*
 * Closes the sort popup when the menu key is pressed, in the same way as the filter popup's key
 * listener.
 */
package com.jd.lib.airticket;

import android.view.KeyEvent;
import android.view.View;

final class SecondMenuKeyDismissListener implements View.OnKeyListener {
    final IntFlightListActivity activity;

    SecondMenuKeyDismissListener(IntFlightListActivity intFlightListActivity) {
        this.activity = intFlightListActivity;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // 82 is the menu key
        if (keyCode != 82 || keyEvent.getRepeatCount() != 0 || keyEvent.getAction() != 0) {
            return false;
        }
        if (this.activity.sortPopup != null && this.activity.sortPopup.isShowing()) {
            this.activity.sortPopup.dismiss();
        }
        return true;
    }
}
