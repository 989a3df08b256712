/*
 * Resizes the dialog's day wheel when the year wheel moves; only the February branch uses the
 * year, but the day count is recomputed for every month.
 */
package com.jd.lib.airticket.ui.datetime;

import com.jd.lib.airticket.ui.datetime.dateview.NumericWheelAdapter;
import com.jd.lib.airticket.ui.datetime.dateview.OnWheelChangedListener;

final class YearChangeListener implements OnWheelChangedListener {
    final DateTimePickerDialog dialog;

    YearChangeListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(int y) {
        // y is the year wheel index, so the real year is startYear + y.
        int year = dialog.startYear + y;
        if (dialog.longMonthList.contains(String.valueOf(dialog.monthWheel.currentItem + 1))) {
            dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, ""));
        } else if (dialog.shortMonthList.contains(String.valueOf(dialog.monthWheel.currentItem + 1))) {
            dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, ""));

            if (dialog.dayWheel.currentItem > 29) {
                dialog.dayWheel.setCurrentItem(0);//reset
            }
        } else {
            // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400; e.g. 2100
            // gives 28 days and 2000 gives 29. A day index past the new end resets to 0, so Feb 29
            // becomes Feb 1 on moving to a non-leap year.
            if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 29, ""));
                if (dialog.dayWheel.currentItem > 28) {
                    dialog.dayWheel.setCurrentItem(0);//reset
                }
            } else {
                dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 28, ""));
                if (dialog.dayWheel.currentItem > 27) {
                    dialog.dayWheel.setCurrentItem(0);//reset
                }
            }
        }
    }
}
