/*
 * Shows a date picker in single-day or two-day range mode, with its settings taken from the saved
 * state when the activity is recreated and otherwise from the launching intent's extras. The mode,
 * the selection and the min/max bounds live in fields read in onCreate and written back in
 * onSaveInstanceState. Zero in any time field means "not given" and is replaced by a default
 * before the picker is set up. Date-selection and title-bar callbacks are attached once the picker
 * is built.
 */
package com.jd.lib.airticket.ui.calendar;

import android.app.Activity;
import android.os.Bundle;

import com.jd.lib.airticket.R;
import com.jd.lib.airticket.ui.TravelTitle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历选择界面
 */
public class CalendarActivity extends Activity {

    /**
     * Picker view found in onCreate; it is used only after setContentView has inflated the layout.
     */
    CalendarPickerView calendarPickerView;// 日历
    private long singleTime;// 当前选中的日期
    private long rangeStartTime;// 当前范围选中的起始日期
    private long rangeEndTime;// 当前范围选中的结束日期
    private long startTime;// 最小选中的最小日期
    private long endTime;// 最大选中的最大日期
    /**
     * Either "single" or "range"; any other value skips picker setup entirely and leaves no date
     * selected.
     */
    String selectMode = "single";  // 选择的模式（默认单选）
    /**
     * Built at field initialisation with this activity, so the same listener instance is attached
     * in onCreate.
     */
    private CalendarPickerView.OnDateSelectedListener dateSelectListener = new ConfirmListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_calendar_picker);

        // Saved state has priority, so a recreated activity keeps its own values instead of
        // re-reading the intent.
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState.getBundle("calendar_data");
            if (bundle != null) {
                selectMode = bundle.getString("select_mode", "single");
                if ("single".equals(selectMode)) {
                    singleTime = bundle.getLong("selected_single_time", 0);
                } else if ("range".equals(selectMode)) {
                    rangeStartTime = bundle.getLong("selected_start_time", 0);
                    rangeEndTime = bundle.getLong("selected_end_time", 0);
                }
                startTime = bundle.getLong("start_time", 0);
                endTime = bundle.getLong("end_time", 0);
            }
        } else if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                selectMode = bundle.getString("select_mode", "single");
                if ("single".equals(selectMode)) {
                    singleTime = bundle.getLong("selected_single_time", 0);
                } else if ("range".equals(selectMode)) {
                    rangeStartTime = bundle.getLong("selected_start_time", 0);
                    rangeEndTime = bundle.getLong("selected_end_time", 0);
                }
                startTime = bundle.getLong("start_time", 0);
                endTime = bundle.getLong("end_time", 0);
            }
        }

        // Checked before either bound is reset, so an inverted pair replaces both: start 5000 and
        // end 3000 become now and now plus six months. With start 0 and a later end, only the
        // start becomes now.
        boolean isTimeConflict = startTime >= endTime; // 起始时间于结束时间大小判断
        if (0 == startTime || isTimeConflict) {
            startTime = Calendar.getInstance().getTimeInMillis();
        }
        if (0 == endTime || isTimeConflict) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 6);
            endTime = calendar.getTimeInMillis();
        }
        //设置属性
        calendarPickerView = (CalendarPickerView) findViewById(R.id.calendar_pickerview);
        // Any exception from picker setup is printed and swallowed, so the listener and title
        // callback below are still attached.
        try {
            if ("single".equals(selectMode)) {
                Calendar cal = Calendar.getInstance();
                // 默认选中明天
                cal.add(Calendar.DAY_OF_MONTH, 1);
                // A stored value of 0 cannot be told apart from "nothing chosen", so it falls back
                // to tomorrow.
                if (0 != singleTime) {
                    cal.setTimeInMillis(singleTime);
                }
                calendarPickerView.init(new Date(startTime),  new Date(endTime))
                        .inMode(CalendarPickerView.SelectionMode.SINGLE)
                        .withSelectedDate(cal.getTime());
            } else if ("range".equals(selectMode)) {
                Calendar cal1 = Calendar.getInstance();

                // 默认起始为明天
                cal1.add(Calendar.DAY_OF_MONTH, 1);
                if (0 != rangeStartTime) {
                    cal1.setTimeInMillis(rangeStartTime);
                }

                // Cloned so a missing end counts from the chosen start: a start on the 10th with
                // no end gives the 12th.
                Calendar cal2 = (Calendar) cal1.clone();
                if (0 != rangeEndTime) {
                    cal2.setTimeInMillis(rangeEndTime);
                } else {
                    // 结束时间默认加两天
                    cal2.add(Calendar.DAY_OF_MONTH, 2);
                }
                // 范围不一致则恢复默认
                if (cal1.after(cal2)) {
                    // Both are reset to the defaults: tomorrow to three days from now.
                    cal1 = Calendar.getInstance();
                    cal1.add(Calendar.DAY_OF_MONTH, 1);
                    cal2 = (Calendar) cal1.clone();
                    cal2.add(Calendar.DAY_OF_MONTH, 2);
                }

                // Start goes first and end second, the order passed to the picker.
                ArrayList<Date> dates = new ArrayList<>();
                dates.add(cal1.getTime());
                dates.add(cal2.getTime());
                calendarPickerView.init(new Date(startTime),  new Date(endTime))
                        .inMode(CalendarPickerView.SelectionMode.RANGE)
                        .withSelectedDates(dates);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置回调
        calendarPickerView.setOnDateSelectedListener(dateSelectListener);

        TravelTitle ttTitle = (TravelTitle) findViewById(R.id.calendar_title);
        // The back callback gets the activity so it can act on it.
        ttTitle.setTitleBarCallback(new TitleBackListener(this));
    }

    /**
     * The mode, the selection and the bounds are saved. The keys must match the ones onCreate reads
     * from "calendar_data".
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Kept in a nested bundle so the keys do not mix with those the base class writes into
        // outState.
        Bundle bundle = new Bundle();
        bundle.putString("select_mode", selectMode);
        bundle.putLong("start_time", startTime);
        bundle.putLong("end_time", endTime);
        // Only the active mode's selection is written, matching the branches that read it back.
        if ("single".equals(selectMode)) {
            bundle.putLong("selected_single_time", singleTime);
        } else if ("range".equals(selectMode)) {
            bundle.putLong("selected_start_time", rangeStartTime);
            bundle.putLong("selected_end_time", rangeEndTime);
        }
        outState.putBundle("calendar_data", bundle);
        super.onSaveInstanceState(outState);
    }

}
