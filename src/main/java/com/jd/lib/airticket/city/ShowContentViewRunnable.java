/*
 * Swaps the failure view for the city content, builds the adapters, marks loading done, then shows
 * the index bar and enables the search input. As it touches views, it must run on the UI thread.
 */
package com.jd.lib.airticket.city;

import android.view.View;

/**
 * 显示内容视图，初始化各控件
 */
final class ShowContentViewRunnable implements Runnable {

    final FlightCityActivity activity;

    ShowContentViewRunnable(FlightCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.parentLayout.setVisibility(View.VISIBLE);
        activity.failLayout.setVisibility(View.GONE);
        FlightCityActivity.buildAdapters(activity);
        FlightCityActivity.markLoaded(activity);
        // 初始化滑动条
        activity.letterView.setVisibility(View.VISIBLE);

        activity.searchInputView.setClickable(true);
    }

}
