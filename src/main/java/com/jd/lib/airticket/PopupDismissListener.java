/*
 * When its popup closes, sets the activity window's background alpha back to 1.0 through
 * WindowUtils.
 */
package com.jd.lib.airticket;

import android.widget.PopupWindow;

import com.jd.lib.airticket.util.WindowUtils;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final FlightDetailActivity activity;

    PopupDismissListener(FlightDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onDismiss() {
        WindowUtils.setBackgroundAlpha(activity, 1.0f);
    }
}
