/*
 * Builds a scrolling list of month grids covering a minimum to a maximum day, and lets the user
 * pick one day or a start and end day. init fills months and cells, with one grid of week rows per
 * month, and returns a FluentInitializer. Its inMode and withSelectedDates calls must come after
 * init, because init resets the mode and the selection. A tap reaches CellClickListener through
 * the cell view's tag, and doSelectDate then sets selected flags and range states on the shared
 * descriptors in cells. MonthAdapter reads those descriptors back into reused month views after
 * each notifyDataSetChanged.
 */
package com.jd.lib.airticket.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.airticket.R;
import com.jd.lib.airticket.util.HolidayManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 日历控件：按月排列的列表，可单选一天（SINGLE）或选一段日期（RANGE）
 * 可选范围为 init 的最小日期到最大日期（含两端）
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        SINGLE,
        RANGE
    }

    /**
     * 每次点选成功后回调
     */
    public interface OnDateSelectedListener {
        void onDateSelected();
    }

    /**
     * Selected days at midnight, in the order they were chosen. In RANGE mode, a second tap on the
     * start day adds a second equal entry here while selectedCells keeps one cell.
     */
    final List<Calendar> selectedCals = new ArrayList<Calendar>();
    /**
     * Index 0 is the start. Index 1 is the end once a range is complete. Any later entries are the
     * selectable days between them, so clearing this list's flags also clears the middle of a
     * range.
     */
    final List<MonthCellDescriptor> selectedCells = new ArrayList<MonthCellDescriptor>();

    private final List<MonthDescriptor> months = new ArrayList<MonthDescriptor>();
    /**
     * One entry per month, in the same order as months, each a list of 7-cell week rows.
     * doSelectDate mutates these descriptors in place and the adapter binds them by position.
     */
    private final List<List<List<MonthCellDescriptor>>> cells = new ArrayList<List<List<MonthCellDescriptor>>>();
    private final MonthAdapter adapter = new MonthAdapter();
    private final CellClickListener cellClickListener = new CellClickListener();
    /**
     * Reset to SINGLE by every init call.
     */
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private OnDateSelectedListener dateListener;
    private Calendar minCal;
    private Calendar maxCal;
    /**
     * Set at each init. Marks today in the grid and is the base for the tomorrow and
     * day-after-tomorrow flags in getView.
     */
    private Calendar today;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The adapter is attached once here; init and doSelectDate only notify it of changes.
        setAdapter(adapter);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    /**
     * 以 minDate 到 maxDate 所在的月份建立日历，清除已选日期
     */
    public FluentInitializer init(Date minDate, Date maxDate) {
        // Wipes the state of any earlier init so a second call rebuilds from scratch. The mode is
        // reset as well, so inMode has to be called again after each init.
        selectedCals.clear();
        selectedCells.clear();
        months.clear();
        cells.clear();
        selectionMode = SelectionMode.SINGLE;
        today = midnight(new Date());
        // Times are stripped so before and after compare whole days. If the max is at noon, for
        // example, the max day itself stays selectable.
        minCal = midnight(minDate);
        maxCal = midnight(maxDate);

        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年M月");
        Calendar monthCal = (Calendar) minCal.clone();
        // Starts at day 1 of the min month. With a min on the 15th and a max on the 3rd two months
        // later, the loop yields three months, because day 1 of the fourth month is after the max.
        monthCal.set(Calendar.DAY_OF_MONTH, 1);
        while (!monthCal.after(maxCal)) {
            Date date = monthCal.getTime();
            MonthDescriptor month = new MonthDescriptor(monthCal.get(Calendar.MONTH), monthCal.get(Calendar.YEAR), date,
                    monthFormat.format(date));
            months.add(month);
            cells.add(getMonthCells(month));
            monthCal.add(Calendar.MONTH, 1);
        }
        // Tells the list the months changed. The returned initializer is a new inner object acting
        // on this view's fields.
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public final class FluentInitializer {
        /**
         * Only affects later selections, so it must come before withSelectedDate(s) to take effect
         * on them.
         */
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            return this;
        }

        public FluentInitializer withSelectedDate(Date selectedDate) {
            return withSelectedDates(Collections.singletonList(selectedDate));
        }

        /**
         * Each date must be non-null and between min and max inclusive, or an
         * IllegalArgumentException naming it is thrown. Valid dates go through doSelectDate as if
         * tapped, so in RANGE mode passing a start and then an end builds a full range. The list
         * is scrolled to the first date actually selected.
         */
        public FluentInitializer withSelectedDates(List<Date> selectedDates) {
            int monthIndex = -1;
            for (Date date : selectedDates) {
                if (date == null || !isBetween(midnight(date))) {
                    throw new IllegalArgumentException("selectedDate must be between minDate and maxDate: " + date);
                }
                MonthCellDescriptor cell = findCell(date);
                if (cell != null && cell.isSelectable) {
                    doSelectDate(date, cell);
                    if (monthIndex < 0) {
                        monthIndex = monthIndexOf(date);
                    }
                }
            }
            if (monthIndex >= 0) {
                // Posted to the view's message queue, so the scroll runs after this call returns
                // rather than immediately.
                post(new ScrollToPositionTask(CalendarPickerView.this, monthIndex));
            }
            return this;
        }
    }

    /**
     * Calendar.getInstance uses the default time zone and locale; the locale also decides the
     * first day of the week used by getMonthCells. Each call returns a new Calendar, so callers
     * may mutate it freely.
     */
    private static Calendar midnight(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * Equal by year and day of year, ignoring time of day: 23:59 and 00:00 of the same day match.
     */
    private static boolean sameDate(Calendar cal, Calendar other) {
        return cal.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && cal.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    private boolean isBetween(Calendar cal) {
        // Inclusive at both ends; callers pass midnight values so the min and max days themselves
        // count.
        return !cal.before(minCal) && !cal.after(maxCal);
    }

    /**
     * Linear search on year and month; returns -1 for a date outside every built month.
     */
    private int monthIndexOf(Date date) {
        Calendar cal = midnight(date);
        for (int i = 0; i < months.size(); i++) {
            MonthDescriptor month = months.get(i);
            if (month.year == cal.get(Calendar.YEAR) && month.month == cal.get(Calendar.MONTH)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches only the date's own month and only current-month cells, because the same day also
     * appears as a padding cell in a neighbouring month's grid.
     */
    private MonthCellDescriptor findCell(Date date) {
        int index = monthIndexOf(date);
        if (index < 0) {
            return null;
        }
        Calendar cal = midnight(date);
        for (List<MonthCellDescriptor> week : cells.get(index)) {
            for (MonthCellDescriptor cell : week) {
                if (cell.isCurrentMonth && sameDate(midnight(cell.getDate()), cal)) {
                    return cell;
                }
            }
        }
        return null;
    }

    /**
     * 一个月的日期格：从该月1日所在周的第一天起，按周排列到月末所在周结束
     */
    private List<List<MonthCellDescriptor>> getMonthCells(MonthDescriptor month) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(month.getDate());
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Moves back to the first day of the week holding day 1. With Sunday first (1) and day 1
        // on a Wednesday (4), the offset is -3. With Monday first (2) and day 1 on a Sunday (1),
        // the offset is 1, which becomes -6.
        int offset = cal.getFirstDayOfWeek() - cal.get(Calendar.DAY_OF_WEEK);
        if (offset > 0) {
            offset -= 7;
        }
        cal.add(Calendar.DATE, offset);

        List<List<MonthCellDescriptor>> weeks = new ArrayList<List<MonthCellDescriptor>>();
        // Adds whole weeks while the week's first day has not passed the month. For a January grid
        // that starts in the previous December, the year test keeps the loop going. For December,
        // the first week starting in the next year ends it. A month gets four to six weeks.
        while ((cal.get(Calendar.MONTH) <= month.month || cal.get(Calendar.YEAR) < month.year)
                && cal.get(Calendar.YEAR) <= month.year) {
            List<MonthCellDescriptor> week = new ArrayList<MonthCellDescriptor>();
            for (int c = 0; c < 7; c++) {
                // Stored at midnight, so the after and before checks in doSelectDate compare days.
                Date date = midnight(cal.getTime()).getTime();
                boolean isCurrentMonth = cal.get(Calendar.MONTH) == month.month;
                // Padding days from other months are never selectable, even if they fall between
                // min and max.
                boolean isSelectable = isCurrentMonth && isBetween(midnight(date));
                boolean isToday = sameDate(cal, today);
                // True for the min day and the max day only.
                boolean isBoundary = sameDate(cal, minCal) || sameDate(cal, maxCal);
                // Looked up for every cell, padding included. A holiday found here supplies the
                // last two constructor arguments.
                HolidayManager.HolidayInfo holiday = HolidayManager.getInstance().getHoliday(date);
                week.add(new MonthCellDescriptor(date, isCurrentMonth, isSelectable, false, isToday,
                        isCurrentMonth && !isSelectable, isBoundary, false, cal.get(Calendar.DAY_OF_MONTH),
                        MonthCellDescriptor.RangeState.NONE, holiday != null, holiday != null ? holiday.name : null));
                cal.add(Calendar.DATE, 1);
            }
            weeks.add(week);
        }
        return weeks;
    }

    private void clearOldSelections() {
        // This also clears the middle cells of a finished range, since they were appended to
        // selectedCells.
        for (MonthCellDescriptor cell : selectedCells) {
            cell.isSelected = false;
            cell.setRangeState(MonthCellDescriptor.RangeState.NONE);
        }
        selectedCells.clear();
        selectedCals.clear();
    }

    /**
     * SINGLE：替换已选日期。RANGE：第一次点选为起点，第二次为终点（早于起点则重新开始，
     * 同一天再点为当天往返），已有完整范围时重新开始
     */
    private void doSelectDate(Date date, MonthCellDescriptor cell) {
        Calendar newlySelectedCal = midnight(date);
        // Range marks are cleared first and rebuilt below, so no stale FIRST, LAST or MIDDLE state
        // survives a change.
        for (MonthCellDescriptor selectedCell : selectedCells) {
            selectedCell.setRangeState(MonthCellDescriptor.RangeState.NONE);
        }
        // In RANGE mode with one start chosen, an earlier day restarts the selection, while a
        // later or equal day becomes the end. With two or more already chosen, any tap starts
        // over.
        if (selectionMode == SelectionMode.RANGE) {
            if (selectedCals.size() > 1
                    || (selectedCals.size() == 1 && newlySelectedCal.before(selectedCals.get(0)))) {
                clearOldSelections();
            }
        } else {
            clearOldSelections();
        }
        // A second tap on the start cell adds no duplicate cell but still adds its Calendar. That
        // leaves two Calendars and one cell, which marks a same-day range as FIRST_LAST below.
        if (selectedCells.isEmpty() || selectedCells.get(0) != cell) {
            selectedCells.add(cell);
            cell.isSelected = true;
        }
        selectedCals.add(newlySelectedCal);

        if (selectionMode == SelectionMode.RANGE) {
            if (selectedCells.size() > 1) {
                Date start = selectedCells.get(0).getDate();
                Date end = selectedCells.get(1).getDate();
                selectedCells.get(0).setRangeState(MonthCellDescriptor.RangeState.FIRST);
                selectedCells.get(1).setRangeState(MonthCellDescriptor.RangeState.LAST);
                // Scans every grid for days strictly between start and end. The isSelectable test
                // keeps padding copies of a day out, so each middle day is added once, after the
                // start and end.
                for (List<List<MonthCellDescriptor>> month : cells) {
                    for (List<MonthCellDescriptor> week : month) {
                        for (MonthCellDescriptor singleCell : week) {
                            if (singleCell.getDate().after(start) && singleCell.getDate().before(end)
                                    && singleCell.isSelectable) {
                                singleCell.isSelected = true;
                                singleCell.setRangeState(MonthCellDescriptor.RangeState.MIDDLE);
                                selectedCells.add(singleCell);
                            }
                        }
                    }
                }
            } else if (selectedCals.size() > 1) {
                selectedCells.get(0).setRangeState(MonthCellDescriptor.RangeState.FIRST_LAST);
            } else {
                selectedCells.get(0).setRangeState(MonthCellDescriptor.RangeState.FIRST);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private final class CellClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The descriptor was stored as the view's tag in getView; padding and out-of-range
            // days are ignored.
            MonthCellDescriptor cell = (MonthCellDescriptor) v.getTag();
            if (cell == null || !cell.isSelectable) {
                return;
            }
            CalendarLog.log("Clicked %s", cell);
            doSelectDate(cell.getDate(), cell);
            // Runs only for taps, not for dates set through withSelectedDates.
            if (dateListener != null) {
                dateListener.onDateSelected();
            }
        }
    }

    private int dp(int value) {
        // Converts density-independent pixels to pixels for the current screen.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 每个月一项：标题加最多6行日期格
     */
    private final class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the convertView the list hands back when there is one. Otherwise it builds a
            // title and six rows of seven cells once, which is enough for the longest month grid.
            LinearLayout monthView = (LinearLayout) convertView;
            if (monthView == null) {
                Context context = getContext();
                monthView = new LinearLayout(context);
                monthView.setOrientation(LinearLayout.VERTICAL);
                TextView title = new TextView(context);
                title.setGravity(Gravity.CENTER);
                title.setPadding(0, dp(8), 0, dp(8));
                title.setTextColor(getResources().getColor(R.color.flight_general_black));
                monthView.addView(title);
                for (int r = 0; r < 6; r++) {
                    LinearLayout row = new LinearLayout(context);
                    for (int c = 0; c < 7; c++) {
                        CalendarCellView cellView = new CalendarCellView(context, null);
                        cellView.setGravity(Gravity.CENTER);
                        cellView.setMinHeight(dp(48));
                        cellView.setBackgroundResource(R.drawable.flight_calendar_cell_bg);
                        cellView.setTextColor(getResources().getColorStateList(R.color.flight_calendar_cell_text));
                        cellView.setOnClickListener(cellClickListener);
                        // A width of 0 with weight 1 splits each row into seven equal columns.
                        row.addView(cellView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    }
                    monthView.addView(row);
                }
            }
            ((TextView) monthView.getChildAt(0)).setText(months.get(position).label);
            List<List<MonthCellDescriptor>> weeks = cells.get(position);
            // Today plus one and plus two days, compared by calendar day for the cell flags below.
            Calendar tomorrow = (Calendar) today.clone();
            tomorrow.add(Calendar.DATE, 1);
            Calendar afterTomorrow = (Calendar) today.clone();
            afterTomorrow.add(Calendar.DATE, 2);
            for (int r = 0; r < 6; r++) {
                LinearLayout row = (LinearLayout) monthView.getChildAt(r + 1);
                // Rows beyond this month's week count are hidden, since the view may be reused
                // from a longer month.
                if (r >= weeks.size()) {
                    row.setVisibility(View.GONE);
                    continue;
                }
                row.setVisibility(View.VISIBLE);
                for (int c = 0; c < 7; c++) {
                    MonthCellDescriptor cell = weeks.get(r).get(c);
                    CalendarCellView cellView = (CalendarCellView) row.getChildAt(c);
                    Calendar cal = midnight(cell.getDate());
                    boolean current = cell.isCurrentMonth;
                    cellView.setText(Integer.toString(cell.value));
                    // Padding cells from neighbouring months are disabled and get no holiday text,
                    // today marks or range state.
                    cellView.setEnabled(current);
                    cellView.setSelectable(cell.isSelectable);
                    cellView.setSelected(cell.isSelected);
                    cellView.setCurrentMonth(current);
                    cellView.setDisplayText(current && cell.isSpecial ? cell.label : null);
                    cellView.setToday(current && cell.isToday);
                    cellView.setTomorrow(current && sameDate(cal, tomorrow));
                    cellView.setAfterTomorrow(current && sameDate(cal, afterTomorrow));
                    cellView.highlighted = cell.isHighlighted;
                    cellView.setRangePosition(current ? cell.getRangeState() : MonthCellDescriptor.RangeState.NONE);
                    // Read back by CellClickListener to find the descriptor of a tapped cell.
                    cellView.setTag(cell);
                }
            }
            return monthView;
        }
    }
}
