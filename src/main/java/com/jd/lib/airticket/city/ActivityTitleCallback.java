/*
 * Title bar callback for the city picker: the back button finishes the activity, and a
 * right-button click does nothing.
 */
package com.jd.lib.airticket.city;

import com.jd.lib.airticket.ui.TravelTitle;

/**
 * 航班城市列表页面标题栏回调
 */
final class ActivityTitleCallback implements TravelTitle.TitleBarCallback {
    final FlightCityActivity activity;

    ActivityTitleCallback(FlightCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRightClick() {
    }

    @Override
    public final void onBackClick() {
        activity.finish();
    }
}
