/*
 * Takes the date chosen in the picker dialog and stores it on the passenger edit activity three
 * ways: as a Calendar, as a parsed Date, and as the birthday text that is shown.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.ui.datetime.DateTimePickerDialog;
import com.jd.lib.airticket.util.DateUtils;
import com.weltetia.corelib.utils.Log;

import java.util.Calendar;

/**
 * 出生日期选择对话框回调
 */
final class BirthdayPickedListener implements DateTimePickerDialog.OnDateTimeSetListener {

    /**
     * Activity whose birthdayCalendar, birthDate and birthdayView this listener writes.
     */
    final FlightBoarderActivity activity;

    /**
     * 构造过程
     *
     * @param activity 乘机人编辑页面
     */
    BirthdayPickedListener(FlightBoarderActivity activity) {
        this.activity = activity;
    }

    /**
     * 用户选择了一个日期:
     *  保存所选日历
     *  转换为出生日期并显示
     */
    @Override
    public final void onDateTimeSet(Calendar value) {
        // The calendar is stored before parsing, so a failed parse leaves it updated while
        // birthDate and the view keep their earlier values.
        activity.birthdayCalendar = value;
        // Calendar.MONTH counts from zero, hence the +1: a MONTH of 0 becomes "1月".
        String date = value.get(Calendar.YEAR) + "年" + (value.get(Calendar.MONTH) + 1) + "月" + value.get(Calendar.DAY_OF_MONTH) + "日";
        try {
            activity.birthDate = DateUtils.parseDateWithPattern(date, "yyyy年MM月dd日");
            activity.birthdayView.setText(DateUtils.formatDate(activity.birthDate, "yyyy年MM月dd日"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Log.d("FlightBoarderActivity", "mBirthday = " + activity.birthDate);
    }

}
