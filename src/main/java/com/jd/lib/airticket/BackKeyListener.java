/*
 * Key listener that, on the first down press of the menu key, dismisses the activity's price popup
 * if it is showing.
 */
package com.jd.lib.airticket;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {

    final IntFlightDetailActivity activity;

    BackKeyListener(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_MENU &&
                event.getRepeatCount() == 0 &&
                event.getAction() == KeyEvent.ACTION_DOWN) {

            if (activity.priceWindow != null&&activity.priceWindow.isShowing()) {
                activity.priceWindow.dismiss();
            }

            // The menu press counts as consumed even when no popup is open, so it goes no further;
            // every other key returns false.
            consumed = true;
        }
        return consumed;
    }
}
