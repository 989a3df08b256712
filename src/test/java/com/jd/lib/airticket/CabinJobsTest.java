/*
 * End-to-end Robolectric runs built on JobTestSupport helpers: search and open a flight list, pick
 * a flight, then act on cabin rows, popups and dialogs. They cover domestic cabins with stop and
 * refund rules, booking after sign-in, round trips, a discounted cabin whose quota runs out,
 * international cabins, and recommendations after a failed order. The booked cabins are read back
 * from the static FlightDetailData and FlightDetailStore getters, so each test relies on the state
 * earlier steps left there.
 */
package com.jd.lib.airticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jd.lib.airticket.bean.AirTicketProduct;
import com.jd.lib.airticket.bean.FlightClassInfo;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.FlightSearchParam;
import com.jd.framework.json.JDJSON;

import org.junit.Test;

/** Domestic and international cabins reached from a search and a pick; recommended flights. */
public class CabinJobsTest extends JobTestSupport {
    @Test
    public void domesticCabinsShowStopRulesAndBookAfterSignIn() throws Exception {
        // City name and code for each end; both flags stay false here, while the round-trip test
        // sets the last one.
        FlightClassDetailActivity cabins = pick(openList(search("北京", "BJS", "广州", "CAN", false, false)), "ZH1310");
        // Title ends and flight number are joined so one assertion checks all three.
        assertEquals("北京-广州 ZH1310", text(cabins, R.id.title_from) + "-" + text(cabins, R.id.title_to) + " " + text(cabins, R.id.detail_flightNo));
        assertEquals("武汉", text(cabins, R.id.stop_place));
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
        // The order form is started with the search as query_param; its city codes must still
        // match the search.
        FlightSearchParam query = started(cabins, FlightDetailActivity.class).getParcelableExtra("query_param");
        assertEquals("BJS-CAN", query.depCity + "-" + query.arrCity);
        // The R cabin chosen from the popup is the one recorded as the departure class.
        assertEquals("R", FlightDetailData.getDepartSelectedClass().classNo);
    }

    @Test
    public void stopCityFollowsThePickedFlight() throws Exception {
        pick(openList(search("北京", "BJS", "广州", "CAN", false, false)), "ZH1310");
        // A second search and pick must show that flight's own stop, so a stop kept from the first
        // pick would fail here.
        FlightClassDetailActivity second = pick(openList(search("上海", "SHA", "深圳", "SZX", false, false)), "ZH9502");
        assertEquals("厦门", text(second, R.id.stop_place));
    }

    @Test
    public void roundTripGoesToReturnListThenOrderForm() throws Exception {
        FlightClassDetailActivity outbound = pick(openList(search("北京", "BJS", "广州", "CAN", false, true)), "CA1351");
        // With the last search flag true, the cabin page is opened as the outbound leg.
        assertTrue(outbound.getIntent().getBooleanExtra("FLIGHT_GO", false));
        // Row 1's cabin is later checked as Y. On the outbound leg, picking it leads to the return
        // list rather than to the order form.
        click(row(outbound, R.id.class_list, 1).findViewById(R.id.item_right));
        FlightListActivity returnList = next(outbound, FlightListActivity.class);
        // The return list starts from the outbound destination.
        assertEquals("广州", text(returnList, R.id.title_from));

        FlightClassDetailActivity back = pick(returnList, "ZH1309");
        // The default of true means this only passes if FLIGHT_GO was sent as false.
        assertEquals("false ZH1309", back.getIntent().getBooleanExtra("FLIGHT_GO", true) + " " + FlightDetailData.getReturnFlight().flightNo);
        // The return page summarises the outbound pick in its header.
        assertEquals("返程：中国国际航空CA1351 10:45北京-广州", text(back, R.id.title_type2)
                + text(back, R.id.selected_class_flight2) + " " + text(back, R.id.selected_class_time2));
        assertEquals("中国国际航空CA1390", text(back, R.id.detail_actual_airwaysCn));
        click(row(back, R.id.class_list, 0).findViewById(R.id.item_right));
        started(back, FlightDetailActivity.class);
        // The two legs keep separate cabins: Y from the outbound pick, R from the return pick.
        assertEquals("Y", FlightDetailData.getDepartSelectedClass().classNo);
        assertEquals("R", FlightDetailData.getReturnSelectedClass().classNo);
    }

    @Test
    public void activityCabinIsCheckedBeforeBooking() throws Exception {
        FlightClassDetailActivity cabins = pick(openList(search("北京", "BJS", "上海", "SHA", false, false)), "CA1501");
        View reduced = row(cabins, R.id.class_list, 0);
        // the purchase notice, then checkActivityState: the activity runs, so the order form opens
        click(reduced.findViewById(R.id.item_right));
        // The first tap shows the purchase notice popup rather than opening the order form.
        assertEquals("购票须知", text(popup(), R.id.title_text));
        click(popup().findViewById(R.id.book_btn));
        started(cabins, FlightDetailActivity.class);

        // its quota of 5 used up: the check fails and offers a new search or the fare without it
        for (int i = 0; i < 5; i++) {
            // Five orders on the R cabin at 560, numbered 40 to 44, use up the quota before the
            // second attempt.
            placeOrder(40 + i, "R", 560, 9001, null);
        }
        click(row(cabins, R.id.class_list, 0).findViewById(R.id.item_right));
        click(popup().findViewById(R.id.book_btn));
        assertEquals("优途特惠已售罄，是否按当前可售价格560元预订？", dialogMessage());
        assertEquals("按560元价格预订", dialog().negButton.getText().toString());
        // The negative button is the fare without the discount; it still opens the order form, now
        // with hasActivity false.
        click(dialog().negButton);
        started(cabins, FlightDetailActivity.class);
        assertFalse(FlightDetailData.getDepartSelectedClass().hasActivity);
    }

    /** Picks the list's first journey that starts with the flight; its cabins open. */
    private static IntFlightClassDetailActivity intCabins(IntFlightListActivity list, String flightNo) throws Exception {
        int i = 0;
        // Matches on the first segment of the first option of each result's first journey.
        while (!flightNo.equals(list.resultAdapter.getFlight(i).journeys.get(0).getOptions().get(0).segments.get(0).airCarrierFlight)) {
            i++;
        }
        // The list position is one past the result adapter's index, both for the row view and for
        // the click.
        list.resultList.performItemClick(list.resultList.getAdapter().getView(i + 1, null, list.resultList), i + 1, 0);
        return next(list, IntFlightClassDetailActivity.class);
    }

    @Test
    public void internationalCabinsShowStopsRulesAndBook() throws Exception {
        IntFlightListActivity list = open(IntFlightListActivity.class, search("上海", "SHA", "新加坡", "SIN", true, true));
        // MU543's vendor sells under its own name
        assertEquals("云程", text(row(intCabins(list, "MU543"), R.id.class_list, 0), R.id.seller_name));
        IntFlightClassDetailActivity cabins = intCabins(list, "MF8667");
        assertEquals("示例商城自营", text(row(cabins, R.id.class_list, 0), R.id.seller_name)); // a self-operated vendor
        assertEquals("新加坡", text(cabins, R.id.title_to));
        // both legs stop at Xiamen (getIntStopInfo)
        View go = ((ViewGroup) cabins.findViewById(R.id.int_flight_detail_more_top)).getChildAt(0);
        View back = ((ViewGroup) cabins.findViewById(R.id.int_flight_detail_more_top2)).getChildAt(0);
        assertEquals("厦门", text(go, R.id.spend_place));
        assertEquals("厦门", text(back, R.id.spend_place));

        // the programme's rules (getIntTgqRule), then booking from the rules popup
        View programme = row(cabins, R.id.class_list, 0);
        click(programme.findViewById(R.id.ticket_rule));
        String rules = text(popup(), R.id.content_text);
        // Passing rules as the message prints the whole text if the check fails. It must start
        // with the cabins of both flights.
        assertTrue(rules, rules.startsWith("航班舱位：MF8667(Y舱)，MF8668(Y舱)。\n"));
        assertTrue(rules, rules.contains("退票规定："));
        click(popup().findViewById(R.id.book_btn));
        started(cabins, IntFlightDetailActivity.class);
        AirTicketProduct.CabinInfo fare = FlightDetailStore.getSelectedFare();
        // The row's price is the first price entry's platform price plus tax, cut to a whole
        // number: 1200.0 + 340.5 would show as 1540.
        assertEquals(text(programme, R.id.class_price),
                String.valueOf((int) (fare.airPriceInfos.get(0).platformPrice + fare.airPriceInfos.get(0).taxAmount)));
    }

    @Test
    public void cabinLabelWithoutProductDescriptionsKeepsItsRulesText() {
        // the rules popup reads the cabin's layerLabel; a label with no productionDescList is still read
        FlightClassInfo cabin = new FlightClassInfo(JDJSON.parseObject("{\"classNo\":\"R\",\"layerLabelBean\":{\"limitInfo4Layer\":\"不得签转\"}}"));
        assertEquals("不得签转", cabin.layerLabel.limitInfo4Layer);
        assertTrue(cabin.layerLabel.productionDescList.isEmpty());
    }

    @Test
    public void recommendedFlightsAfterFailedOrderListAndPick() throws Exception {
        FlightClassDetailActivity cabins = pick(openList(search("北京", "BJS", "上海", "SHA", false, false)), "MU5102");
        click(row(cabins, R.id.class_list, 1).findViewById(R.id.item_right));
        // the order form could not place the order (sold out): it opens the recommendations so
        FlightSearchParam query = started(cabins, FlightDetailActivity.class).getParcelableExtra("query_param");
        // Time, airline and class are set to match the original flight described in the extras
        // below.
        query.departTime = "12:00";
        query.airways = "MU";
        query.seatClassCode = "Y";
        // These extras stand for the order form's failure: original price, time, airline, error
        // text and the search.
        Intent failed = new Intent().putExtra("original_price", "1240").putExtra("original_time", "12:00")
                .putExtra("original_company", "东方航空").putExtra("submit_order_error_msg", "抱歉，该舱位余座不足")
                .putExtra("query_param", query);
        RecommendFlightActivity recommend = open(RecommendFlightActivity.class, failed);
        ListView list = (ListView) recommend.findViewById(R.id.fly_recommend_list);
        // Exactly two recommendations come back for this search.
        assertEquals(2, list.getAdapter().getCount());
        View cheapest = row(recommend, R.id.fly_recommend_list, 0);
        // Row 0 is the price-first pick and row 1 the time-first pick.
        assertEquals("CA1501 价格优先", text(cheapest, R.id.flightNo) + " " + text(cheapest, R.id.flight_recommend_type_tv));
        assertEquals("原价格¥1240", text(cheapest, R.id.flight_recommend_price_tv));
        View closest = row(recommend, R.id.fly_recommend_list, 1);
        assertEquals("HU7605 时间优先", text(closest, R.id.flightNo) + " " + text(closest, R.id.flight_recommend_type_tv));

        // Tapping the time-first row opens that flight's cabin page.
        list.performItemClick(closest, 1, 0);
        FlightClassDetailActivity picked = next(recommend, FlightClassDetailActivity.class);
        assertEquals("HU7605", text(picked, R.id.detail_flightNo));
    }
}
