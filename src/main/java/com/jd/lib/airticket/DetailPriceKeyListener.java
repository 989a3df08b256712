/*
 * On the first key-down of the menu key, dismisses the price popup if it is showing and consumes
 * the event even when no popup is open; other keys, repeats and key-ups return false and pass
 * through.
 */
package com.jd.lib.airticket;

import android.view.KeyEvent;
import android.view.View;

final class DetailPriceKeyListener implements View.OnKeyListener {
    final FlightDetailActivity activity;

    DetailPriceKeyListener(FlightDetailActivity act) {
        this.activity = act;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (null != activity.pricePopup && activity.pricePopup.isShowing()) {
                activity.pricePopup.dismiss();
            }
            return true;
        }
        return false;
    }
}
