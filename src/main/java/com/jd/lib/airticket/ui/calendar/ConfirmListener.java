/*
 * Turns the calendar picker's current selection into an activity result and closes the activity
 * once the selection is complete. In single mode the first selected calendar becomes extra
 * pickedDate1. In range mode the selected cell dates are sorted, and the earliest and latest
 * become pickedDate1 and pickedDate2. The activity stays open for more taps while single mode has
 * no selection or range mode holds fewer than two dates.
 */
package com.jd.lib.airticket.ui.calendar;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class ConfirmListener implements CalendarPickerView.OnDateSelectedListener {
    final CalendarActivity activity;

    ConfirmListener(CalendarActivity calendarActivity) {
        activity = calendarActivity;
    }

    @Override
    public final void onDateSelected() {
        // 单选
        if ("single".equals(activity.selectMode)) {
            CalendarPickerView calendarPickerView = activity.calendarPickerView;
            List<Calendar> selectedDates = calendarPickerView.selectedCals;
            Date dateSingle = null;
            if (selectedDates.size() > 0) {
                Calendar calendar = selectedDates.get(0);
                dateSingle = calendar.getTime();
            }
            if (null != dateSingle) {
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(dateSingle);

                // The result is set only when an intent exists, but the activity finishes either
                // way.
                if (activity.getIntent() != null)
                    activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("pickedDate1", cal1));
                activity.finish();
            }
        } else if ("range".equals(activity.selectMode)) {
            CalendarPickerView calendarPickerView = activity.calendarPickerView;
            List<Date> selectedDates = new ArrayList<>();
            List<MonthCellDescriptor> selectedCells = calendarPickerView.selectedCells;
            for (MonthCellDescriptor item : selectedCells) {
                selectedDates.add(item.getDate());
            }

            // A lone cell in FIRST_LAST state is a range that starts and ends on the same day, so
            // its date is added again to pass the size check below; e.g. one cell for the 5th
            // yields [5th, 5th], and both extras hold that day.
            if (1 == selectedCells.size()) {
                MonthCellDescriptor item = selectedCells.get(0);
                if (null != item && MonthCellDescriptor.RangeState.FIRST_LAST == item.getRangeState()) {
                    selectedDates.add(item.getDate());
                }
            }
            // Sorting makes the first and last elements the range bounds, whatever order the cells
            // were selected in.
            Collections.sort(selectedDates);
            if (selectedDates.size() > 1) {
                Calendar cal1 = Calendar.getInstance();
                Calendar cal2 = Calendar.getInstance();
                cal1.setTime(selectedDates.get(0));
                cal2.setTime(selectedDates.get(selectedDates.size() - 1));
                if (activity.getIntent() != null) {
                    activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("pickedDate1", cal1));
                    activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("pickedDate2", cal2));
                }
                activity.finish();
            }
        }
    }
}
