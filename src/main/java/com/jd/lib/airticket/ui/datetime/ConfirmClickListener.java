/*
 * Stores the date wheels' values on the dialog, hands them to the callback as a Calendar, then
 * dismisses the dialog.
 */
package com.jd.lib.airticket.ui.datetime;

import android.view.View;

import java.util.Calendar;

/**
 * 日/月/年 确认按钮
 */
final class ConfirmClickListener implements View.OnClickListener {
    final DateTimePickerDialog dialog;

    ConfirmClickListener(DateTimePickerDialog dateTimeDialog) {
        dialog = dateTimeDialog;
    }

    @Override
    public final void onClick(View v) {
        // Wheel indices are offsets: the year index is added to startYear, the month index is
        // zero-based like Calendar.MONTH, and day index 0 is day 1.
        dialog.selectedYear = dialog.yearWheel.currentItem + dialog.startYear;
        dialog.selectedMonth = dialog.monthWheel.currentItem;
        dialog.selectedDay = dialog.dayWheel.currentItem + 1;
        if (dialog.callback != null) {
            // Starts from the current moment, so the result's hour, minute and smaller fields keep
            // the present time.
            Calendar date = Calendar.getInstance();
            date.set(Calendar.YEAR, dialog.selectedYear);
            date.set(Calendar.MONTH, dialog.selectedMonth);
            date.set(Calendar.DATE, dialog.selectedDay);
            dialog.callback.onDateTimeSet(date);
        }
        dialog.dismiss();
    }
}
