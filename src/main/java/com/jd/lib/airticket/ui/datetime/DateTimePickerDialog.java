/*
 * Dialog that shows either year/month/day wheels or hour/minute wheels, chosen by the type
 * argument, with everything built in the constructor. In date mode the year wheel spans clamped
 * bounds. The day wheel's length follows the month and leap year of the initial date, and
 * YearChangeListener and MonthChangeListener resize it when the year or month moves. The
 * package-private fields are shared state: the listeners read the wheels, startYear and the month
 * lists, and the confirm listeners write the selected fields before calling the callback and
 * dismissing.
 */
package com.jd.lib.airticket.ui.datetime;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.airticket.R;
import com.jd.lib.airticket.ui.datetime.dateview.NumericWheelAdapter;
import com.jd.lib.airticket.ui.datetime.dateview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public final class DateTimePickerDialog extends Dialog {
    /**
     * Months with 31 and with 30 days, as 1-based numbers in strings, matched against
     * String.valueOf(month index + 1); February is the fall-through case in every lookup.
     */
    String[] longMonths = new String[]{"1", "3", "5", "7", "8", "10", "12"};
    String[] shortMonths = new String[]{"4", "6", "9", "11"};
    /**
     * Filled only in date mode; the year and month listeners read them, and those listeners are
     * registered only in that mode.
     */
    List<String> longMonthList;
    List<String> shortMonthList;
    /**
     * Written by the confirm listeners just before the callback; selectedMonth is zero-based like
     * Calendar.MONTH, and selectedDay is one-based.
     */
    int selectedYear;
    int selectedMonth;
    int selectedDay;
    int selectedHour;
    int selectedMinute;

    /**
     * Year shown at index 0 of the year wheel, so year = startYear + index wherever the wheel is
     * read.
     */
    int startYear;
    final WheelView yearWheel;
    final WheelView monthWheel;
    final WheelView dayWheel;
    final WheelView hourWheel;
    final WheelView minuteWheel;

    /**
     * 选择结果回调
     */
    public interface OnDateTimeSetListener {
        /**
         * @param calendar 年、月、日、时、分信息
         */
        void onDateTimeSet(Calendar calendar);
    }

    /**
     *
     * @param context 上下文
     * @param type date日期， time时间
     * @param minYear 最小年份
     * @param maxYear 最大年份
     * @param destDate 指定的日期
     * @param callBack 回调
     */
    public DateTimePickerDialog(Context context, String type, int minYear, int maxYear, Calendar destDate, OnDateTimeSetListener callBack) {
        super(context, com.weltetia.common.R.style.JD_Dialog_Common);
        setCanceledOnTouchOutside(true);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog = inflater.inflate(R.layout.jd_date_time_picker_dialog_layout, null);

        TextView title = (TextView) dialog.findViewById(R.id.jd_dialog_title);

        yearWheel = (WheelView) dialog.findViewById(R.id.year);

        monthWheel = (WheelView) dialog.findViewById(R.id.month);

        dayWheel = (WheelView) dialog.findViewById(R.id.day);

        hourWheel = (WheelView) dialog.findViewById(R.id.hour);

        minuteWheel = (WheelView) dialog.findViewById(R.id.mins);

        // 默认日期
        if (TextUtils.isEmpty(type) || (!"date".equals(type) && !"time".equals(type))) {
            type = "date";
        }
        callback = callBack;
        // Provisional: date mode overwrites it after clamping, and time mode leaves it as minYear.
        startYear = minYear;

        // Without a given date, the wheels start at the current date and time.
        if (destDate == null) {
            destDate = Calendar.getInstance();
        }

        // Wheel text size is picked by display width in steps; e.g. a 400-pixel-wide display falls
        // in the up-to-480 step and gets 34.
        int widthPixels = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int textSize;
        if (widthPixels <= 240) {
            textSize = 20;
        } else if (widthPixels <= 320) {
            textSize = 24;
        } else if (widthPixels <= 480) {
            textSize = 34;
        } else if (widthPixels <= 540) {
            textSize = 36;
        } else {
            textSize = 45;
        }
        if ("date".equals(type)) {
            int minyear = 1900;
            int maxyear = 2100;
            // Year bounds are clamped to 1900..2100; e.g. minYear 1850 with maxYear 2200 gives a
            // wheel of 1900..2100.
            if (minYear < minyear) {
                startYear = minyear;
            } else {
                startYear = minYear;
            }
            if (maxYear > maxyear) {
                maxYear = maxyear;
            }// handle min year greater than max year
            // This compares the caller's minYear with the already clamped maxYear; when it is
            // larger, both bounds reset to the full 1900..2100 span.
            if (minYear > maxYear) {
                startYear = minyear;
                maxYear = maxyear;
            }

            title.setText("");

            int curYear = destDate.get(Calendar.YEAR);
            int curMonth = destDate.get(Calendar.MONTH);
            int curDay = destDate.get(Calendar.DATE);

            longMonthList = Arrays.asList(longMonths);
            shortMonthList = Arrays.asList(shortMonths);

            yearWheel.setAdapter(new NumericWheelAdapter(startYear, maxYear));

            yearWheel.init();

            yearWheel.setLabel("");

            // The index is the year's offset from startYear; e.g. 2024 with startYear 2000 selects
            // index 24.
            yearWheel.setCurrentItem(curYear - startYear);

            monthWheel.setAdapter(new NumericWheelAdapter(1, 12, ""));

            monthWheel.init();

            monthWheel.setLabel("");

            // Calendar.MONTH is zero-based, which matches the month wheel, whose item 0 shows 1.
            monthWheel.setCurrentItem(curMonth);

            dayWheel.init();

            // Day count for the initial month: 31 or 30 from the lists, otherwise February with
            // the Gregorian leap rule; e.g. 2000 and 2024 give 29 and 1900 gives 28.
            if (longMonthList.contains(String.valueOf(curMonth + 1))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 31, ""));
            } else if (shortMonthList.contains(String.valueOf(curMonth + 1))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 30, ""));
            } else {
                boolean isLeapYear = ((curYear % 4 == 0) && (curYear % 100 != 0)) || (curYear % 400 == 0);
                if (isLeapYear) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 29, ""));
                } else {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 28, ""));
                }
            }

            dayWheel.setLabel("");

            // The day index is one less than the day of the month.
            dayWheel.setCurrentItem(curDay - 1);

            YearChangeListener yearWheelListener = new YearChangeListener(this);
            MonthChangeListener monthWheelListener = new MonthChangeListener(this);

            yearWheel.addChangedListener(yearWheelListener);//yearWheel、monthWheel联动dayWheel。
            monthWheel.addChangedListener(monthWheelListener);

            dayWheel.textSize = textSize;
            monthWheel.textSize = textSize;
            yearWheel.textSize = textSize;

            dayWheel.setVisibility(View.VISIBLE);
            monthWheel.setVisibility(View.VISIBLE);
            yearWheel.setVisibility(View.VISIBLE);
            hourWheel.setVisibility(View.GONE);
            minuteWheel.setVisibility(View.GONE);

            View btnOk = dialog.findViewById(R.id.jd_dialog_pos_button);
            btnOk.setOnClickListener(new ConfirmClickListener(this));
        } else if ("time".equals(type)) {
            title.setText("");


            // Both wheels start at 0, so hour and minute values serve directly as indices.
            int hour = destDate.get(Calendar.HOUR_OF_DAY);
            int minute = destDate.get(Calendar.MINUTE);

            hourWheel.setAdapter(new NumericWheelAdapter(0, 23, ""));
            hourWheel.init();
            hourWheel.setLabel("");
            hourWheel.setCurrentItem(hour);

            minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, ""));
            minuteWheel.init();
            minuteWheel.setLabel("");
            minuteWheel.setCurrentItem(minute);

            hourWheel.textSize = textSize;
            minuteWheel.textSize = textSize;

            dayWheel.setVisibility(View.GONE);
            monthWheel.setVisibility(View.GONE);
            yearWheel.setVisibility(View.GONE);
            hourWheel.setVisibility(View.VISIBLE);
            minuteWheel.setVisibility(View.VISIBLE);

            View btnOk = dialog.findViewById(R.id.jd_dialog_pos_button);
            btnOk.setOnClickListener(new TimeConfirmClickListener(this));
        }

        setContentView(dialog);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set once in the constructor and may be null; both confirm listeners then skip the callback
     * but still dismiss.
     */
    final OnDateTimeSetListener callback;

    @Override
    public final void show() {
        super.show();
    }
}
