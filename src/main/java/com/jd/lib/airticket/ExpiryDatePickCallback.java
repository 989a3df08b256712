/*
 * Receives the date chosen in the expiry-date picker and stores it on IntFlightAddBoarderActivity
 * as validityDate and as the text in validityText.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.ui.datetime.DateTimePickerDialog;
import com.jd.lib.airticket.util.DateUtils;
import com.weltetia.corelib.utils.Log;

import java.util.Calendar;

final class ExpiryDatePickCallback implements DateTimePickerDialog.OnDateTimeSetListener {
    private final IntFlightAddBoarderActivity activity;

    ExpiryDatePickCallback(IntFlightAddBoarderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(Calendar calendar) {

        // Uses the same unpadded concatenation as the birthday picker and adds one to the
        // zero-based month; 31 December 2030 gives the parts 2030, 12 and 31.
        String expiryDate = calendar.get(Calendar.YEAR) + ""
                + (calendar.get(Calendar.MONTH) + 1) + ""
                + calendar.get(Calendar.DAY_OF_MONTH) + "";
        // On a parse or format exception validityDate keeps its previous value, and the log line
        // below shows that value. Unlike the birthday picker, the Calendar itself is not kept.
        try {
            activity.validityDate = DateUtils.parseDateWithPattern(expiryDate, "");
            activity.validityText.setText(DateUtils.formatDate(activity.validityDate, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("IntFlightAddBoarderActivity", "mValidity = " + String.valueOf(activity.validityDate));
    }
}
