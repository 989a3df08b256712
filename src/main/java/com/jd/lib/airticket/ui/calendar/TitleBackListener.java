/*
 * Title-bar callback for the calendar page: back finishes the held CalendarActivity, and the right
 * button does nothing.
 */
package com.jd.lib.airticket.ui.calendar;

import com.jd.lib.airticket.ui.TravelTitle;

/**
 * 日历页标题栏：返回关闭页面
 */
final class TitleBackListener implements TravelTitle.TitleBarCallback {
    final CalendarActivity activity;

    TitleBackListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClick() {
        activity.finish();
    }

    @Override
    public final void onRightClick() {
    }
}
