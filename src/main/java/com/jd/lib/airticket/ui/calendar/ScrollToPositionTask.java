/*
 * Captures a picker and a position so the scroll can run later as a Runnable, logging the position
 * before passing it to the picker's setSelection.
 */
package com.jd.lib.airticket.ui.calendar;

/**
 * 滚动到指定位置
 */
final class ScrollToPositionTask implements Runnable {

    final CalendarPickerView view;
    final int position;

    ScrollToPositionTask(CalendarPickerView picker, int pos) {
        view = picker;
        position = pos;
    }

    @Override
    public final void run() {
        CalendarLog.log("Scrolling to position %d", position);
        view.setSelection(position);
    }
}
