/*
 * Resizes the dialog's day wheel whenever the month wheel moves. It uses the long and short month
 * lists and, for February, the leap rule applied to the year now on the year wheel.
 */
package com.jd.lib.airticket.ui.datetime;

import com.jd.lib.airticket.ui.datetime.dateview.NumericWheelAdapter;
import com.jd.lib.airticket.ui.datetime.dateview.OnWheelChangedListener;

final class MonthChangeListener implements OnWheelChangedListener {
    final DateTimePickerDialog dialog;

    MonthChangeListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(int month) {
        // The wheel reports a zero-based index; adding 1 gives the month number stored in the
        // lists.
        month += 1;
        if (dialog.longMonthList.contains(String.valueOf(month))) {
            dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, ""));
        } else if (dialog.shortMonthList.contains(String.valueOf(month))) {
            dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, ""));
            // When the kept day index would fall past the new month's end, the selection is set to
            // index 0, the 1st; e.g. day 31 (index 30) moved to April becomes April 1. For 31-day
            // months the index is kept.
            if (dialog.dayWheel.currentItem > 29) {
                dialog.dayWheel.setCurrentItem(0);//reset
            }
        } else {
            if (((dialog.yearWheel.currentItem + dialog.startYear) % 4 == 0 && (dialog.yearWheel.currentItem + dialog.startYear) % 100 != 0) || ((dialog.yearWheel.currentItem + dialog.startYear) % 400 == 0)) {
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
