/*
 * Copies the hour and minute wheel indices, which equal the values, to the dialog, hands them to
 * the callback in a Calendar, then dismisses.
 */
package com.jd.lib.airticket.ui.datetime;

import android.view.View;

import java.util.Calendar;

/**
 * 时/分 确定按钮
 */
final class TimeConfirmClickListener implements View.OnClickListener {
    final DateTimePickerDialog dialog;

    TimeConfirmClickListener(DateTimePickerDialog dateTimeDialog) {
        dialog = dateTimeDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.selectedHour = dialog.hourWheel.currentItem;
        dialog.selectedMinute = dialog.minuteWheel.currentItem;
        if (dialog.callback != null) {
            // Only hour and minute are set, so the result's date and seconds are those of the
            // current moment.
            Calendar time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, dialog.selectedHour);
            time.set(Calendar.MINUTE, dialog.selectedMinute);
            dialog.callback.onDateTimeSet(time);
        }
        dialog.dismiss();
    }
}
