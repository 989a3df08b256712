package com.jd.lib.airticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.lib.airticket.bean.AirTicketProduct;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.FlightSearchParam;
import com.jd.lib.airticket.util.FormFieldWriter;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.utils.PackageInfoUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import backend.BackendServer;

/** Jobs 7, 8 and 9: domestic and international cabins reached from a search and a pick; recommended flights. */
@RunWith(RobolectricTestRunner.class)
public class CabinJobsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty(Configuration.HOST_PROPERTY, backend.getHost());
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty(Configuration.HOST_PROPERTY);
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 8; i++) {
            assertTrue(HttpGroup.awaitIdle(10000));
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS); // lets a list's next poll run
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(Activity screen, int listId, int index) {
        return row(screen.getWindow().getDecorView(), listId, index);
    }

    private static View row(View root, int listId, int index) {
        ListView list = (ListView) root.findViewById(listId);
        return list.getAdapter().getView(index, null, list);
    }

    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static void click(View view) throws Exception {
        view.performClick();
        settle();
    }

    /** The search form with saved cities and dates; its search button opens the list it names. */
    private static Activity search(String from, String fromCode, String to, String toCode, boolean international,
                                   boolean roundTrip) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String[] saved = {"version_code", String.valueOf(PackageInfoUtil.getVersionCode()), "from", from, "fromCode", fromCode, "to", to, "toCode", toCode,
                "internationalTo", String.valueOf(international), "dpdate", day(10), "dpdate2", day(13)};
        for (int i = 0; i < saved.length; i += 2) {
            FormFieldWriter.putValue(app, saved[i], saved[i + 1]);
        }
        FlightSearchActivity form = open(FlightSearchActivity.class, new Intent());
        form.findViewById(roundTrip ? R.id.radioBtn_return : R.id.radioBtn_single).performClick();
        click(form.findViewById(R.id.fly_search_btn));
        if (international) {
            return next(form, IntFlightListActivity.class);
        }
        return next(form, FlightListActivity.class);
    }

    /** Picks a flight of the domestic list by its number; the list opens its cabins. */
    private static FlightClassDetailActivity pick(FlightListActivity list, String flightNo) throws Exception {
        int i = 0;
        while (!flightNo.equals(list.flightAdapter.getFlight(i).flightNo)) {
            i++;
        }
        list.flightListView.performItemClick(null, i + list.flightListView.getHeaderViewsCount(), 0);
        return next(list, FlightClassDetailActivity.class);
    }

    @Test
    public void domesticCabinsShowStopRulesAndBookAfterSignIn() throws Exception {
        FlightListActivity list = (FlightListActivity) search("北京", "BJS", "广州", "CAN", false, false);
        FlightClassDetailActivity cabins = pick(list, "ZH1310");
        View screen = cabins.getWindow().getDecorView();
        assertEquals("北京-广州 ZH1310", text(screen, R.id.title_from) + "-" + text(screen, R.id.title_to) + " " + text(screen, R.id.detail_flightNo));
        assertEquals("武汉", text(screen, R.id.stop_place));
        View cheapest = row(cabins, R.id.class_list, 0);

        // the row opens the refund/change rules popup (queryProvisionInfo, then ouchInfoQuery)
        click(cheapest.findViewById(R.id.item_left));
        View rules = popup();
        assertEquals("ZH1310(R舱)", text(rules, R.id.tv_class_cor_msg));
        assertEquals("北京天行航空服务有限公司 08312345", text(rules, R.id.tv_ouch_info));
        // R at 760: 30% to refund, 20% to change before the last day
        assertEquals("¥228", text(row(rules, R.id.lv_refund, 0), R.id.tv_pop_adult_refund_info));
        assertEquals("¥152", text(row(rules, R.id.lv_alter, 0), R.id.tv_pop_adult_alter_info));

        // booking from the popup signs in and opens the order form with the search
        click(rules.findViewById(R.id.book_btn));
        Intent form = shadowOf(cabins).getNextStartedActivity();
        assertEquals(FlightDetailActivity.class.getName(), form.getComponent().getClassName());
        FlightSearchParam query = form.getParcelableExtra("query_param");
        assertEquals("BJS-CAN", query.depCity + "-" + query.arrCity);
        assertEquals("R", FlightDetailData.getDepartSelectedClass().classNo);
    }

    @Test
    public void stopCityFollowsThePickedFlight() throws Exception {
        pick((FlightListActivity) search("北京", "BJS", "广州", "CAN", false, false), "ZH1310");
        FlightClassDetailActivity second = pick((FlightListActivity) search("上海", "SHA", "深圳", "SZX", false, false), "ZH9502");
        assertEquals("厦门", text(second.getWindow().getDecorView(), R.id.stop_place));
    }

    @Test
    public void roundTripGoesToReturnListThenOrderForm() throws Exception {
        FlightListActivity list = (FlightListActivity) search("北京", "BJS", "广州", "CAN", false, true);
        FlightClassDetailActivity outbound = pick(list, "CA1351");
        click(row(outbound, R.id.class_list, 1).findViewById(R.id.item_right));
        FlightListActivity returnList = next(outbound, FlightListActivity.class);
        assertEquals("广州", text(returnList.getWindow().getDecorView(), R.id.title_from));

        FlightClassDetailActivity back = pick(returnList, "ZH1309");
        View screen = back.getWindow().getDecorView();
        assertEquals("返程：中国国际航空CA1351 10:45北京-广州", text(screen, R.id.title_type2)
                + text(screen, R.id.selected_class_flight2) + " " + text(screen, R.id.selected_class_time2));
        assertEquals("中国国际航空CA1390", text(screen, R.id.detail_actual_airwaysCn));
        click(row(back, R.id.class_list, 0).findViewById(R.id.item_right));
        assertEquals(FlightDetailActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Y", FlightDetailData.getDepartSelectedClass().classNo);
        assertEquals("R", FlightDetailData.getReturnSelectedClass().classNo);
    }

    /** An order placed with the backend, using up one place of the activity. */
    private void orderWithActivity(String date) throws Exception {
        JSONObject trip = new JSONObject().put("flightNo", "CA1501").put("seatcode", "R").put("price", 560)
                .put("depdate", date).put("actId", 9001);
        JSONObject body = new JSONObject().put("bookTripList", new JSONObject().put("BookTrip", trip))
                .put("bookPassengerList", new JSONObject().put("BookPassenger", new JSONObject().put("psgtype", "ADT")));
        URL url = new URL("http://" + backend.getHost() + "/client.action?functionId=submitJpOrder&body="
                + URLEncoder.encode(body.toString(), "UTF-8"));
        try (InputStream in = url.openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":\"0\""));
        }
    }

    @Test
    public void activityCabinIsCheckedBeforeBooking() throws Exception {
        FlightClassDetailActivity cabins = pick((FlightListActivity) search("北京", "BJS", "上海", "SHA", false, false), "CA1501");
        View reduced = row(cabins, R.id.class_list, 0);
        // the purchase notice, then checkActivityState: the activity runs, so the order form opens
        click(reduced.findViewById(R.id.item_right));
        assertEquals("购票须知", text(popup(), R.id.title_text));
        click(popup().findViewById(R.id.book_btn));
        assertEquals(FlightDetailActivity.class.getName(), shadowOf(cabins).getNextStartedActivity().getComponent().getClassName());

        // its quota of 5 used up: the check fails and offers a new search or the fare without it
        for (int i = 0; i < 5; i++) {
            orderWithActivity(day(40 + i));
        }
        click(row(cabins, R.id.class_list, 0).findViewById(R.id.item_right));
        click(popup().findViewById(R.id.book_btn));
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        assertEquals("优途特惠已售罄，是否按当前可售价格560元预订？", dialog.messageView.getText().toString());
        assertEquals("按560元价格预订", dialog.negButton.getText().toString());
        click(dialog.negButton);
        assertEquals(FlightDetailActivity.class.getName(), shadowOf(cabins).getNextStartedActivity().getComponent().getClassName());
        assertFalse(FlightDetailData.getDepartSelectedClass().hasActivity);
    }

    @Test
    public void internationalCabinsShowStopsRulesAndBook() throws Exception {
        IntFlightListActivity list = (IntFlightListActivity) search("上海", "SHA", "新加坡", "SIN", true, true);
        int i = 0;
        while (!"MF8667".equals(list.resultAdapter.getFlight(i).journeys.get(0).getOptions().get(0).segments.get(0).airCarrierFlight)) {
            i++;
        }
        list.resultList.performItemClick(list.resultList.getAdapter().getView(i + 1, null, list.resultList), i + 1, 0);
        IntFlightClassDetailActivity cabins = next(list, IntFlightClassDetailActivity.class);
        assertEquals("新加坡", text(cabins.getWindow().getDecorView(), R.id.title_to));
        // both legs stop at Xiamen (getIntStopInfo)
        View go = ((ViewGroup) cabins.findViewById(R.id.int_flight_detail_more_top)).getChildAt(0);
        View back = ((ViewGroup) cabins.findViewById(R.id.int_flight_detail_more_top2)).getChildAt(0);
        assertEquals("厦门", text(go, R.id.spend_place));
        assertEquals("厦门", text(back, R.id.spend_place));

        // the programme's rules (getIntTgqRule), then booking from the rules popup
        View programme = row(cabins, R.id.class_list, 0);
        click(programme.findViewById(R.id.ticket_rule));
        String rules = text(popup(), R.id.content_text);
        assertTrue(rules, rules.startsWith("航班舱位：MF8667(Y舱)，MF8668(Y舱)。\n"));
        assertTrue(rules, rules.contains("退票规定："));
        click(popup().findViewById(R.id.book_btn));
        assertEquals(IntFlightDetailActivity.class.getName(), shadowOf(cabins).getNextStartedActivity().getComponent().getClassName());
        AirTicketProduct.CabinInfo fare = FlightDetailStore.getSelectedFare();
        assertEquals(text(programme, R.id.class_price),
                String.valueOf((int) (fare.airPriceInfos.get(0).platformPrice + fare.airPriceInfos.get(0).taxAmount)));
    }

    @Test
    public void recommendedFlightsAfterFailedOrderListAndPick() throws Exception {
        FlightClassDetailActivity cabins = pick((FlightListActivity) search("北京", "BJS", "上海", "SHA", false, false), "MU5102");
        click(row(cabins, R.id.class_list, 1).findViewById(R.id.item_right));
        // the order form could not place the order (sold out): it opens the recommendations so
        FlightSearchParam query = shadowOf(cabins).getNextStartedActivity().getParcelableExtra("query_param");
        query.departTime = "12:00";
        query.airways = "MU";
        query.seatClassCode = "Y";
        Intent failed = new Intent().putExtra("original_price", "1240").putExtra("original_time", "12:00")
                .putExtra("original_company", "东方航空").putExtra("submit_order_error_msg", "抱歉，该舱位余座不足")
                .putExtra("query_param", query);
        RecommendFlightActivity recommend = open(RecommendFlightActivity.class, failed);
        ListView list = (ListView) recommend.findViewById(R.id.fly_recommend_list);
        assertEquals(2, list.getAdapter().getCount());
        View cheapest = row(recommend, R.id.fly_recommend_list, 0);
        assertEquals("CA1501 价格优先", text(cheapest, R.id.flightNo) + " " + text(cheapest, R.id.flight_recommend_type_tv));
        assertEquals("原价格¥1240", text(cheapest, R.id.flight_recommend_price_tv));
        View closest = row(recommend, R.id.fly_recommend_list, 1);
        assertEquals("HU7605 时间优先", text(closest, R.id.flightNo) + " " + text(closest, R.id.flight_recommend_type_tv));

        list.performItemClick(closest, 1, 0);
        FlightClassDetailActivity picked = next(recommend, FlightClassDetailActivity.class);
        assertEquals("HU7605", text(picked.getWindow().getDecorView(), R.id.detail_flightNo));
    }
}
