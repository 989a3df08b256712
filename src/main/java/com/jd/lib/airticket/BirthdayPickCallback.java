/*
 * Receives the date chosen in the birthday picker and stores it on IntFlightAddBoarderActivity as
 * a Calendar, a parsed Date and the displayed text.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.ui.datetime.DateTimePickerDialog;
import com.jd.lib.airticket.util.DateUtils;
import com.weltetia.corelib.utils.Log;

import java.util.Calendar;

final class BirthdayPickCallback implements DateTimePickerDialog.OnDateTimeSetListener {
    private final IntFlightAddBoarderActivity activity;

    BirthdayPickCallback(IntFlightAddBoarderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(Calendar calendar) {

        activity.birthdayCalendar = calendar;
        // Concatenates year, month and day with no padding, adding one to the zero-based
        // Calendar.MONTH; 5 March 2010 gives the parts 2010, 3 and 5.
        String birthday = calendar.get(Calendar.YEAR) + ""
                + (calendar.get(Calendar.MONTH) + 1) + ""
                + calendar.get(Calendar.DAY_OF_MONTH) + "";
        // If parsing or formatting throws, birthDate keeps its earlier value even though
        // birthdayCalendar was already replaced.
        try {
            activity.birthDate = DateUtils.parseDateWithPattern(birthday, "");
            activity.birthdayText.setText(DateUtils.formatDate(activity.birthDate, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("IntFlightAddBoarderActivity", "mBirthday = " + String.valueOf(activity.birthDate));
    }
}
