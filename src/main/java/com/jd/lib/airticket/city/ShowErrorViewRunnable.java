/*
 * Hides the main content layout and shows the failure layout; like any view change, it must run on
 * the UI thread.
 */
package com.jd.lib.airticket.city;

import android.view.View;

/**
 * 隐藏内容视图，显示失败视图
 */
final class ShowErrorViewRunnable implements Runnable {

    final FlightCityActivity activity;

    ShowErrorViewRunnable(FlightCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.parentLayout.setVisibility(View.GONE);
        activity.failLayout.setVisibility(View.VISIBLE);
    }

}
