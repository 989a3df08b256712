/*
 * Robolectric tests that drive the city picker, the recent-city grid adapter, the country picker,
 * the calendar and the date-time picker dialog through their real views. Each test then reads back
 * what the screen produced: the activity result code and extras, or the values the city picker
 * writes into PreferenceStore. The helpers find targets by walking view trees. tapRow renders each
 * adapter row and clicks the first whose subtree shows a text, selectableCells gathers the
 * calendar's pickable day cells, and turn drags a WheelView by whole items with synthetic touches.
 * open, waitFor and type are inherited from JobTestSupport.
 */
package com.jd.lib.airticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.airticket.city.City;
import com.jd.lib.airticket.city.FilteredCityGridAdapter;
import com.jd.lib.airticket.city.FlightCityActivity;
import com.jd.lib.airticket.city.PreferenceStore;
import com.jd.lib.airticket.country.Country;
import com.jd.lib.airticket.ui.calendar.CalendarActivity;
import com.jd.lib.airticket.ui.calendar.CalendarCellView;
import com.jd.lib.airticket.ui.datetime.DateTimePickerDialog;
import com.jd.lib.airticket.ui.datetime.dateview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The city picker, the calendar, the passenger form's date-time picker and its country picker,
 * each driven through the app's own screens as a user reaches them.
 */
public class CityCalendarCountryTest extends JobTestSupport {
    /** Taps the row of the list that shows the text (as the user does). */
    private static boolean tapRow(ListView list, String text) {
        // Each position is rendered fresh with a null convertView, so rows that are not laid out
        // on screen are checked too. performItemClick fires the list's item-click listener with
        // that row, position and id, and its result is returned. The loop stops at the first
        // matching row, and false means no row matched.
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            View row = list.getAdapter().getView(position, null, list);
            if (showsText(row, text)) {
                return list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
        return false;
    }

    /**
     * Depth-first search of the view tree. A TextView matches only when its whole text equals the
     * given one (contentEquals), so "成都市" would not match "成都". ViewGroups recurse into their
     * children, and any other view never matches.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- city picker ----

    private static FlightCityActivity openCityPicker(boolean international) throws Exception {
        // The boolean extra selects the domestic or the international tab. The picker is not
        // touched until its parent layout has become visible.
        FlightCityActivity activity = open(FlightCityActivity.class, new Intent().putExtra("flight_tab_is_international", international));
        waitFor(() -> activity.findViewById(R.id.llParent).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Joins the four values the picker stores after a pick, so one assertEquals checks the name,
     * id, pinyin and flag together, e.g. "成都 CTU chengdu international=false".
     */
    private static String picked() {
        PreferenceStore store = PreferenceStore.getInstance();
        return store.getString("current_city") + " " + store.getString("current_city_id") + " "
                + store.getString("current_city_name_pinyin") + " international=" + store.getBoolean("current_city_is_int");
    }

    private static void search(FlightCityActivity activity, String typed) throws Exception {
        // Clicking the search box opens a separate panel, and typing goes into its own input
        // field, not into edt_search_input.
        activity.findViewById(R.id.edt_search_input).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_panel).getVisibility());
        type(activity, R.id.search_input, typed);
        ListView results = (ListView) activity.findViewById(R.id.search_result_list);
        // Blocks until the result list has laid out at least one row, so the callers can count and
        // tap results.
        waitFor(() -> results.getChildCount() > 0);
    }

    @Test
    public void cityPickerReturnsADomesticAndAnInternationalCity() throws Exception {
        // domestic tab, the full list from getJpCities: tap 成都
        FlightCityActivity domestic = openCityPicker(false);
        // tapRow returns true only if a row with that exact text exists and its click was handled.
        assertTrue(tapRow((ListView) domestic.findViewById(R.id.lv_city), "成都"));
        assertTrue(domestic.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(domestic).getResultCode());
        System.out.println("city list tap 成都 -> " + picked());
        assertEquals("成都 CTU chengdu international=false", picked());

        // domestic by pinyin search: "shang" lists 上海 only
        FlightCityActivity byPinyin = openCityPicker(false);
        search(byPinyin, "shang");
        ListView results = (ListView) byPinyin.findViewById(R.id.search_result_list);
        // The pinyin prefix "shang" must narrow the list to exactly one row.
        assertEquals(1, results.getAdapter().getCount());
        assertTrue(tapRow(results, "上海"));
        assertEquals(Activity.RESULT_OK, shadowOf(byPinyin).getResultCode());
        System.out.println("city search 'shang', tap 上海 -> " + picked());
        assertEquals("上海 SHA shanghai international=false", picked());

        // international tab, search by Chinese name: "曼" lists 曼谷
        FlightCityActivity international = openCityPicker(true);
        search(international, "曼");
        assertTrue(tapRow((ListView) international.findViewById(R.id.search_result_list), "曼谷"));
        assertTrue(international.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(international).getResultCode());
        System.out.println("city search '曼', tap 曼谷 -> " + picked());
        assertEquals("曼谷 BKK Bangkok international=true", picked());
    }

    @Test
    public void cityGridShowsANamedCityInACellThatAnEmptyOneHid() {
        // the recent-city grid starts as empty placeholders; a recycled hidden cell must show the next name
        City named = new City();
        named.cityCn = "成都";
        // The first City has no name, so the adapter renders it as an empty placeholder.
        FilteredCityGridAdapter grid = new FilteredCityGridAdapter(RuntimeEnvironment.getApplication(), new City[]{new City(), named});
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View cell = grid.getView(0, null, parent);
        assertEquals(View.GONE, cell.getVisibility());
        // The GONE cell is passed back as convertView for the named city, so the adapter must set
        // visibility back to VISIBLE when it reuses the cell.
        cell = grid.getView(1, cell, parent);
        assertEquals(View.VISIBLE, cell.getVisibility());
        assertEquals("成都", ((TextView) cell).getText().toString());
    }

    // ---- country picker ----

    @Test
    public void countryPickerFiltersByTypedNameAndReturnsTheCountry() throws Exception {
        FlightSelectCountryActivity activity = open(FlightSelectCountryActivity.class, new Intent());
        // The country list loads asynchronously; the test types only once some countries have
        // matched.
        waitFor(() -> activity.matchedCountries.size() > 0);
        ListView list = (ListView) activity.findViewById(R.id.lv_country);
        type(activity, R.id.edt_search_input, "泰");
        // Runs the queued main-thread work so the filtered adapter has been updated before its
        // count is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(tapRow(list, "泰国"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen Country travels back as a Parcelable extra under "country".
        Country country = shadowOf(activity).getResultIntent().getParcelableExtra("country");
        System.out.println("country search '泰', tap 泰国 -> " + country.code + " " + country.name + " " + country.englishName);
        assertEquals("TH", country.code);
        assertEquals("泰国", country.name);
    }

    // ---- calendar ----

    private static Intent calendarIntent(String mode) {
        // The selectable window runs from now to 90 days ahead; select_mode is "single" or
        // "range".
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 90);
        return new Intent()
                .putExtra("select_mode", mode)
                .putExtra("start_time", System.currentTimeMillis())
                .putExtra("end_time", end.getTimeInMillis());
    }

    /** The day cells on screen that can be picked, in date order. */
    private static List<CalendarCellView> selectableCells(View view, List<CalendarCellView> out) {
        // A cell counts if it is shown (it and all its ancestors are visible) and its drawable
        // state includes state_selectable. A matching cell is not searched further, and cells are
        // added in depth-first view order.
        if (view instanceof CalendarCellView && view.isShown()
                && java.util.Arrays.stream(view.getDrawableState()).anyMatch(s -> s == R.attr.state_selectable)) {
            out.add((CalendarCellView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                selectableCells(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static Calendar dayOf(CalendarCellView cell) throws Exception {
        // the cell's tag is the day it stands for (MonthCellDescriptor.getDate())
        Object descriptor = cell.getTag();
        // getDate is looked up on the tag's runtime class and made accessible, because it may not
        // be public.
        java.lang.reflect.Method getDate = descriptor.getClass().getDeclaredMethod("getDate");
        getDate.setAccessible(true);
        Calendar cal = Calendar.getInstance();
        cal.setTime((java.util.Date) getDate.invoke(descriptor));
        return cal;
    }

    private static String ymd(Calendar cal) {
        // %tF gives yyyy-MM-dd, so two days compare equal whatever their time of day.
        return String.format("%tF", cal);
    }

    @Test
    public void calendarReturnsTheTappedDayAndTheTappedRange() throws Exception {
        Activity single = open(CalendarActivity.class, calendarIntent("single"));
        List<CalendarCellView> cells = selectableCells(single.findViewById(R.id.calendar_pickerview), new ArrayList<>());
        // At least six cells are needed, so that index 5 exists.
        assertTrue("days on screen: " + cells.size(), cells.size() > 5);
        CalendarCellView picked = cells.get(5);
        Calendar pickedDay = dayOf(picked);
        picked.performClick();
        assertTrue(single.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(single).getResultCode());
        Calendar back = (Calendar) shadowOf(single).getResultIntent().getSerializableExtra("pickedDate1");
        System.out.println("calendar single: tapped " + ymd(pickedDay) + ", pickedDate1 = " + ymd(back));
        assertEquals(ymd(pickedDay), ymd(back));

        Activity range = open(CalendarActivity.class, calendarIntent("range"));
        cells = selectableCells(range.findViewById(R.id.calendar_pickerview), new ArrayList<>());
        // Both days are read before the first tap, because the cells are collected again after it
        // and the end day is then found by its date rather than by its index.
        Calendar from = dayOf(cells.get(6));
        Calendar to = dayOf(cells.get(9));
        cells.get(6).performClick();
        assertTrue("one tap is only the start", !range.isFinishing());
        // The first tap can change which cells are selectable, so the list is rebuilt before the
        // second tap.
        cells = selectableCells(range.findViewById(R.id.calendar_pickerview), new ArrayList<>());
        for (CalendarCellView cell : cells) {
            if (ymd(dayOf(cell)).equals(ymd(to))) {
                cell.performClick();
            }
        }
        assertTrue(range.isFinishing());
        Intent result = shadowOf(range).getResultIntent();
        Calendar back1 = (Calendar) result.getSerializableExtra("pickedDate1");
        Calendar back2 = (Calendar) result.getSerializableExtra("pickedDate2");
        System.out.println("calendar range: tapped " + ymd(from) + " then " + ymd(to) + ", pickedDate1 = " + ymd(back1)
                + ", pickedDate2 = " + ymd(back2));
        assertEquals(ymd(from), ymd(back1));
        assertEquals(ymd(to), ymd(back2));
    }

    // ---- date-time picker ----

    private static void turn(WheelView wheel, int items) {
        // One item is taken to be twice the text size in pixels. Each ACTION_MOVE shifts y by one
        // item, upward for a positive count and downward for a negative one. For example, items =
        // 3 with textSize 20 moves y from 300 to 180 in three steps of 40.
        int itemHeight = wheel.textSize * 2;
        long t = SystemClock.uptimeMillis();
        float y = 300;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 0; i < Math.abs(items); i++) {
            y += items > 0 ? -itemHeight : itemHeight;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // The UP event comes 500 ms after DOWN, so the wheel settles on the item it was dragged
        // to.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /**
     * month is a zero-based Calendar month; years, months and days are how many items each wheel
     * is turned.
     */
    private static Calendar pickDate(Activity host, int year, int month, int day, int years, int months, int days) {
        Calendar start = Calendar.getInstance();
        start.set(year, month, day);
        // A one-element array lets the anonymous listener hand back the date, since captured
        // locals must be effectively final. It stays null if the listener is never called.
        final Calendar[] picked = new Calendar[1];
        DateTimePickerDialog picker = new DateTimePickerDialog(host, "date", 1900, 2100, start,
                new DateTimePickerDialog.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(Calendar calendar) {
                        picked[0] = calendar;
                    }
                });
        picker.show();
        turn((WheelView) picker.findViewById(R.id.year), years);
        turn((WheelView) picker.findViewById(R.id.month), months);
        turn((WheelView) picker.findViewById(R.id.day), days);
        // The positive button delivers the date through onDateTimeSet and closes the dialog.
        picker.findViewById(R.id.jd_dialog_pos_button).performClick();
        assertTrue(!picker.isShowing());
        return picked[0];
    }

    @Test
    public void dateTimePickerReturnsTheDateTurnedTo() {
        // A bare Activity is enough to host the dialog.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // opened on 1985-01-01 (the birthday row's default): year +5, month +1, day +27
        Calendar picked = pickDate(host, 1985, Calendar.JANUARY, 1, 5, 1, 27);
        System.out.println("date picker: from 1985-01-01 turned year +5, month +1, day +27 -> " + ymd(picked));
        // 1985 + 5 = 1990, January + 1 = February, and day 1 + 27 = 28.
        assertEquals("1990-02-28", ymd(picked));
        // from 31 January: February of the leap year 1992 puts the day back in range (the 1st), 28 more is the 29th
        picked = pickDate(host, 1990, Calendar.JANUARY, 31, 2, 1, 28);
        System.out.println("date picker: from 1990-01-31 turned year +2, month +1, day +28 -> " + ymd(picked));
        assertEquals("1992-02-29", ymd(picked));
    }
}
