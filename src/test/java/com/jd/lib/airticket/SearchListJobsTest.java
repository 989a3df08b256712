package com.jd.lib.airticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.airticket.bean.AirTicketProduct;
import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.city.FlightCityActivity;
import com.jd.lib.airticket.ui.IdSelectDialog;
import com.jd.lib.airticket.util.AirlineLogoCache;
import com.jd.lib.airticket.util.DateUtils;
import com.weltetia.common.ui.JDDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.BackendServer;

/** From the launcher: search form, domestic round-trip list, international one-way list. */
public class SearchListJobsTest extends JobTestSupport {
    /** Taps a city slot, searches the city in the picker it opens, taps it and hands the picker's result back. */
    private static void pickCity(FlightSearchActivity search, int slot, boolean international, String name) throws Exception {
        search.findViewById(slot).performClick();
        Intent request = shadowOf(search).getNextStartedActivity();
        FlightCityActivity picker = open(FlightCityActivity.class, request);
        if (international != request.getBooleanExtra("flight_tab_is_international", false)) {
            click(picker, R.id.radioBtn_guoji);
        }
        click(picker, R.id.edt_search_input);
        type(picker, R.id.search_input, name);
        settle();
        ListView results = (ListView) picker.findViewById(R.id.search_result_list);
        results.performItemClick(results.getChildAt(0), 0, 0);
        handBack(picker, search);
    }

    private static List<String> flightNos(FlightListActivity list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.flightAdapter.getCount(); i++) out.add(list.flightAdapter.getFlight(i).flightNo);
        return out;
    }

    private static List<String> journeys(IntFlightListActivity list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.resultAdapter.getCount(); i++) {
            AirTicketProduct.FlightSegment s = list.resultAdapter.getFlight(i).journeys.get(0).getOptions().get(0).segments.get(0);
            out.add(s.airLine + s.airFlightNo);
        }
        return out;
    }

    private static void tap(ListView list, int textId, int clickId, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(textId)).getText().toString().startsWith(name)) {
                row.findViewById(clickId).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static List<String> filter(FlightListActivity list, Button tab, ListView options, String option) throws Exception {
        click(list, R.id.screening);
        list.filterResetButton.performClick();
        tab.performClick();
        tap(options, R.id.item_tv, R.id.item_layout, option);
        list.filterWindow.getContentView().findViewById(R.id.filter_ok_btn).performClick();
        ShadowLooper.idleMainLooper();
        return flightNos(list);
    }

    private static String intFilter(IntFlightListActivity list, Button tab, ListView options, String option) throws Exception {
        list.findViewById(R.id.screening).performClick();
        list.filterResetBtn.performClick();
        tab.performClick();
        tap(options, R.id.item_tv, R.id.item_layout, option);
        list.filterPopup.getContentView().findViewById(R.id.filter_ok_btn).performClick();
        settle();
        return journeys(list).toString();
    }

    @Test
    public void launcherShowsDefaultsThenTheSavedFormAndLoadsItsConfig() throws Exception {
        FlightSearchActivity search = launch();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // nothing saved and nothing located: the code's own "未知" departure and no arrival
        assertEquals("未知||" + DateUtils.formatMonthDay(tomorrow) + "|经济舱|1成人 0儿童", text(search, R.id.from_tv) + "|" + text(search, R.id.arrival_tv)
                + "|" + text(search, R.id.calendar_go_day_single) + "|" + text(search, R.id.seat_tv) + "|" + text(search, R.id.passenger_tv));
        click(search, R.id.fly_search_btn);
        assertEquals("请选择出发城市", ShadowToast.getTextOfLatestToast());
        // getJpConfig shows the page and its entrances; getErrorTips, getBanner and getLogoUrl answered
        assertEquals(View.VISIBLE, search.findViewById(R.id.fly_flight_dynamic).getVisibility());
        assertEquals("https://m.airticket.test/calendar.html", ErrorTipsHelper.getCalendarUrl());
        assertEquals(View.VISIBLE, search.findViewById(R.id.fly_indicator_banner).getVisibility());
        assertEquals("https://logo.airticket.test/airline/ca.png", AirlineLogoCache.getLogoUrl("CA"));

        pickCity(search, R.id.from_layout, false, "北京");
        pickCity(search, R.id.land_layout, false, "上海");
        click(search, R.id.radioBtn_return);
        FlightSearchActivity again = launch();
        assertEquals("北京 上海 shanghai", text(again, R.id.from_tv) + " " + text(again, R.id.arrival_tv) + " " + text(again, R.id.arrival_tv_pinyin));
    }

    @Test
    public void searchFormSwapsPicksDatesCabinPassengersAndOpensBothLists() throws Exception {
        FlightSearchActivity search = launch();
        pickCity(search, R.id.from_layout, false, "北京");
        pickCity(search, R.id.land_layout, false, "上海");
        click(search, R.id.change_city);
        assertEquals("上海 北京", text(search, R.id.from_tv) + " " + text(search, R.id.arrival_tv));
        click(search, R.id.change_city);

        // round trip: the date row opens the host's web calendar; its answer sets both dates
        click(search, R.id.radioBtn_return);
        click(search, R.id.calendar_layout_go);
        Intent calendar = shadowOf(search).getNextStartedActivity();
        assertTrue(calendar.getStringExtra("url").startsWith("https://m.airticket.test/calendar.html?flag=depature&isReturn=true"));
        shadowOf(search).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("pickedDate1", day(5)).putExtra("pickedDate2", day(8)));

        click(search, R.id.ll_select_child);
        assertTrue(((CheckBox) search.findViewById(R.id.select_check_child)).isChecked());
        click(search, R.id.ll_child_infant_book_tip);
        JDDialog notice = dialog();
        assertEquals("儿童婴儿预订说明: 婴儿须由成人陪同", notice.titleView.getText() + ": " + notice.messageView.getText());
        notice.posButton.performClick();

        click(search, R.id.fly_search_btn);
        started(search, FlightListActivity.class);
        assertEquals(day(5) + " " + day(8), String.format("%tF %tF", FlightDetailData.getDepartCalendar(), FlightDetailData.getReturnCalendar()));

        // an international arrival shows the cabin and passenger pickers
        pickCity(search, R.id.land_layout, true, "东京");
        click(search, R.id.radioBtn_single);
        assertEquals(View.VISIBLE, search.findViewById(R.id.seat_passenger_layout).getVisibility());
        click(search, R.id.seat_layout);
        tap((ListView) ((IdSelectDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.id_list), R.id.id_value, R.id.item, "商务舱");
        ShadowLooper.idleMainLooper();
        assertEquals("商务舱", text(search, R.id.seat_tv));

        // passengers: at most 9, at most 8 children and two per adult
        click(search, R.id.passenger_layout);
        View popup = search.passengerPopup.getContentView();
        click(popup, R.id.passenger_adt_num_add);
        click(popup, R.id.passenger_adt_num_add);
        View addChild = popup.findViewById(R.id.passenger_chd_num_add);
        while (addChild.isEnabled()) addChild.performClick();
        assertEquals("3 6", search.adultNumText.getText() + " " + search.childNumText.getText());
        click(popup, R.id.passenger_adt_num_reduce);
        click(popup, R.id.ok_btn);
        assertEquals("2成人 4儿童", text(search, R.id.passenger_tv));

        click(search, R.id.fly_search_btn);
        Intent international = shadowOf(search).getNextStartedActivity();
        assertEquals(4, international.getIntExtra("CHD", 0));
        IntFlightListActivity list = open(IntFlightListActivity.class, international);
        waitFor(() -> list.resultAdapter.getCount() > 0);
        assertEquals("BUSINESS " + List.of("CA925", "NH964"), list.searchParams.physicalCabin + " " + journeys(list));
    }

    @Test
    public void domesticRoundTripListSortsFiltersAndChangesDay() throws Exception {
        FlightListActivity list = openList(search("北京", "BJS", "上海", "SHA", false, true));
        assertEquals(List.of("CA1501", "MU5102", "HU7605"), flightNos(list));
        assertEquals("最高立减50元", text(row(list, R.id.fly_search_list, 1), R.id.optimalReducePrice)); // R's activity
        click(list, R.id.sort_fly);
        click(list, R.id.sort_fly);
        assertEquals("起飞从晚到早 " + List.of("HU7605", "MU5102", "CA1501"), text(list, R.id.bottom_fly) + " " + flightNos(list));

        assertEquals(List.of("MU5102"), filter(list, list.airlineRadio, list.airlineList, "东方航空"));
        assertEquals(List.of("HU7605"), filter(list, list.airportRadio, list.airportList, "大兴国际机场"));
        assertEquals(List.of("CA1501"), filter(list, list.planestyleRadio, list.planestyleList, "大机型"));

        click(list, R.id.next_day_lay);
        waitFor(() -> list.pendingCount == 0 && list.flightAdapter.getCount() == 3);
        assertEquals(day(11), list.searchParam.depDate);
        click(list, R.id.befor_day_lay);
        waitFor(() -> list.pendingCount == 0 && list.flightAdapter.getCount() == 3);
        assertEquals(day(10), list.searchParam.depDate);
    }

    /** The list's slots read the backend's depTimeType by hour: "0" 0-6, "1" 6-12, "2" 12-18, "3" 18-24. */
    @Test
    public void departureTimeFilterKeepsOnlyFlightsInThePickedSlot() throws Exception {
        FlightListActivity list = openList(search("北京", "BJS", "上海", "SHA", false, false));
        assertEquals(List.of("HU7605"), filter(list, list.deptimeRadio, list.deptimeList, "18:00-24:00"));
        assertEquals(List.of("MU5102"), filter(list, list.deptimeRadio, list.deptimeList, "12:00-18:00"));
        assertEquals(List.of("CA1501"), filter(list, list.deptimeRadio, list.deptimeList, "6:00-12:00"));
        assertEquals(0, filter(list, list.deptimeRadio, list.deptimeList, "0:00-6:00").size());
        assertEquals("没有符合筛选条件的航班", text(list, R.id.empty_text));
    }

    @Test
    public void listsShowNoResultAndRetryAfterAnError() throws Exception {
        IntFlightListActivity intNone = open(IntFlightListActivity.class, search("上海", "SHA", "伦敦", "LON", true, false));
        waitFor(() -> intNone.findViewById(R.id.flight_retry).isShown());

        FlightListActivity none = openList(search("北京", "BJS", "成都", "CTU", false, false));
        assertEquals("没有搜索到符合条件的航班", text(none, R.id.empty_text));
        assertTrue(none.findViewById(R.id.flight_retry).isShown());

        Intent intent = search("北京", "BJS", "上海", "SHA", false, false);
        int port = Integer.parseInt(backend.getHost().replaceAll(".*:", ""));
        backend.stop();
        FlightListActivity list = open(FlightListActivity.class, intent);
        waitFor(() -> list.findViewById(R.id.flight_retry).isShown());
        backend = BackendServer.start(port);
        click(list, R.id.flight_retry);
        waitFor(() -> list.flightAdapter.getCount() == 3 && list.flightListView.isShown());
    }

    @Test
    public void internationalOneWayListSortsFiltersLoadsMoreAndOpensCabins() throws Exception {
        IntFlightListActivity list = open(IntFlightListActivity.class, search("北京", "BJS", "东京", "TYO", true, false));
        waitFor(() -> list.resultAdapter.getCount() > 0);
        assertEquals(List.of("CA181", "CA925", "NH964"), journeys(list));
        assertEquals("公告: 国际航班请提前3小时到达机场办理值机手续。", text(list.headerView, R.id.tv_flight_bulletin));

        click(list, R.id.sort_fly);
        click(list.sortPopup.getContentView(), R.id.ll_sort_time);
        assertEquals("耗时短优先 NH964", text(list, R.id.bottom_fly) + " " + journeys(list).get(0));

        assertEquals("[NH964]", intFilter(list, list.airlineRadio, list.airlineList, "全日空"));
        assertEquals("[NH964, CA925] BUSINESS", intFilter(list, list.flightClassRadio, list.flightClassList, "商务舱") + " " + list.searchParams.physicalCabin);

        click(list.intFooter, R.id.int_flight_retry_btn);
        assertEquals("false 2", list.searchParams.hasMore + " " + list.resultAdapter.getCount());
        click(list, R.id.next_day_lay);
        assertEquals(day(11) + " 2", list.searchParams.goDate + " " + list.resultAdapter.getCount());

        list.resultList.performItemClick(list.resultList.getAdapter().getView(1, null, list.resultList), 1, 1);
        started(list, IntFlightClassDetailActivity.class);
    }

    @Test
    public void searchRefusesAnEmptyOrTheSameCity() throws Exception {
        FlightSearchActivity search = launch();
        pickCity(search, R.id.from_layout, false, "北京");
        click(search, R.id.fly_search_btn);
        assertEquals("输入信息有误，到达城市不能为空", ShadowToast.getTextOfLatestToast());
        click(search, R.id.change_city);
        click(search, R.id.fly_search_btn);
        assertEquals("输入信息有误，出发城市不能为空", ShadowToast.getTextOfLatestToast());
        pickCity(search, R.id.from_layout, false, "北京");
        click(search, R.id.fly_search_btn);
        assertEquals("出发城市和到达城市不能相同", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
