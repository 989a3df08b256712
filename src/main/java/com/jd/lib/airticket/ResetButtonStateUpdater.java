/*
 * Decides whether the filter reset button is enabled. It is enabled when the search is a round
 * trip, when the cabin selection text lacks "ECONOMY", or when any other filter's selection text
 * lacks "不限"; otherwise it is disabled and gets the disabled background.
 */
package com.jd.lib.airticket;

/**
 * “重置”按钮状态更新
 */
final class ResetButtonStateUpdater implements Runnable {
    
    final FilterResultsChangedListener parent;

    /**
     * 构造函数
     *
     * @param parent 该类的构造者
     */
    ResetButtonStateUpdater(FilterResultsChangedListener parent) {
        this.parent = parent;
    }

    /**
     * 具体的处理实现
     *  “重置”按钮Widget使能的计算：
     *  依次判断缺省情行
     *  是否应该使能“重置”按钮Widget
     *  是否切换“重置”按钮Widget的Background
     */
    @Override
    public final void run() {
        String v = "";
        // A roundTrip of true enables the button whatever the selections are.
        boolean enable = parent.activity.filterBean.roundTrip;
        // v carries over between checks: when an adapter is null, v keeps the previous text and
        // that check repeats the last result; if cabinFilter is null, v stays "" and
        // "".contains("ECONOMY") is false, so the button is enabled.
        if (parent.activity.cabinFilter != null) {
            v = parent.activity.cabinFilter.getSelectedText();
        }
        enable = enable || !v.contains("ECONOMY");
        if (parent.activity.airlineFilter != null) {
            v = parent.activity.airlineFilter.getSelectedText();
        }
        enable = enable || !v.contains("不限");
        if (parent.activity.depTimeFilter != null) {
            v = parent.activity.depTimeFilter.getSelectedText();
        }
        enable = enable || !v.contains("不限");
        if (parent.activity.arrTimeFilter != null) {
            v = parent.activity.arrTimeFilter.getSelectedText();
        }
        enable = enable || !v.contains("不限");
        if (parent.activity.turnCityFilter != null) {
            v = parent.activity.turnCityFilter.getSelectedText();
        }
        enable = enable || !v.contains("不限");
        // Example: a one-way search with cabin "ECONOMY" and every other adapter at "不限" gives
        // enable false and the disabled look; picking a specific option in any one of them gives
        // true.
        if (enable) {
            parent.activity.filterResetBtn.setEnabled(true);
            parent.activity.filterResetBtn.setBackgroundResource(R.drawable.flight_filter_reset_selector);
        } else {
            parent.activity.filterResetBtn.setEnabled(false);
            parent.activity.filterResetBtn.setBackgroundResource(R.drawable.flight_filter_butn_disable);
        }
    }
}
