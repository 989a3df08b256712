/*
 * Title-bar callback for IntFlightAddBoarderActivity. The back button finishes the activity
 * without setting a result here, and the right button does nothing.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.ui.TravelTitle;

final class TitleBarListener implements TravelTitle.TitleBarCallback {
    private final IntFlightAddBoarderActivity activity;

    TitleBarListener(IntFlightAddBoarderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onRightClick() {
    }
}
