/*
 * Reacts to any change in a filter adapter's selection by handing activity.post a
 * ResetButtonStateUpdater, which recomputes whether the reset button is enabled.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.filter.FlightFilterAdapter;

/**
 * 结果列表筛选适配器变更监听器实现
 */
final class FilterResultsChangedListener implements FlightFilterAdapter.OnSelectionChangedListener {

    final IntFlightListActivity activity;

    /**
     * 构造函数
     *
     * @param activity 国际机票列表页面
     */
    FilterResultsChangedListener(IntFlightListActivity activity) {
        this.activity = activity;
    }

    /**
     * 回调函数：
     *  异步方式：
     *  “重置”按钮状态相应变化
     */
    @Override
    public final void onSelectionChanged() {
        // A new updater is made for each change; it reads the selections when it runs, not when it
        // is posted.
        activity.post(new ResetButtonStateUpdater(this));
    }
}
