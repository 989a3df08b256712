/*
 * Drives the domestic booking flow through its screens: search, flight list, cabin list, order
 * form, passenger and contact screens, coupon page, seat-hold dialogs and the hand-off to the pay
 * URI, then checks the new row on the order list. openOrderForm must run first in a test, because
 * it stores the form's controller, and addPassenger, pickContact and the coupon step use that
 * controller to return to the form. The last test skips the screens. It sets FlightDetailData's
 * static selection directly, checks calcPayableTotal and calcNetPayable with traced numbers, and
 * resets that state in a finally block.
 */
package com.jd.lib.airticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.lib.airticket.bean.DeliveryInfo;
import com.jd.lib.airticket.bean.FlightClassInfo;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightInfo;
import com.jd.lib.airticket.bean.InsuranceItem;
import com.jd.lib.airticket.bean.Passenger;
import com.jd.framework.json.JDJSON;
import com.weltetia.common.utils.pay.PayUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The domestic order form, against the backend replacement; and the payable total's rules. */
public class DomesticOrderJobTest extends JobTestSupport {
    /**
     * Set by openOrderForm for each test; backTo uses it to resume the form after a child screen
     * finishes.
     */
    private ActivityController<FlightDetailActivity> formController;

    /** Search 北京-上海 one way, pick CA1501, 预订 a cabin with or without an activity. */
    private FlightDetailActivity openOrderForm(boolean activityCabin) throws Exception {
        FlightClassDetailActivity cabins = pick(openList(search("北京", "BJS", "上海", "SHA", false, false)), "CA1501");
        ListView classes = (ListView) cabins.findViewById(R.id.class_list);
        // Scans from row 0 to the first cabin whose hasActivity equals the wanted value.
        int i = 0;
        while (((FlightClassInfo) classes.getAdapter().getItem(i)).hasActivity != activityCabin) {
            i++;
        }
        click(row(cabins, R.id.class_list, i).findViewById(R.id.item_right));
        // An activity cabin first opens a popup, whose book button goes on to the form.
        if (activityCabin) {
            click(popup().findViewById(R.id.book_btn));
        }
        // The form is started from the intent that the cabin screen fired.
        formController = start(FlightDetailActivity.class, started(cabins, FlightDetailActivity.class));
        return formController.get();
    }

    /** 添加乘机人: the passenger list, its add screen, the list hands the passenger back. */
    private void addPassenger(FlightDetailActivity form, String name, String idCard) throws Exception {
        click(form, R.id.detail_add_person);
        BoarderListActivity boarders = next(form, BoarderListActivity.class);
        addTyped(boarders, name, idCard);
        backTo(formController, boarders);
    }

    /** The contact icon: the contact list imports 王五 from the phone's contacts. */
    private void pickContact(FlightDetailActivity form) throws Exception {
        click(form, R.id.jdtravel_contact_icon);
        LinkmanListActivity contacts = next(form, LinkmanListActivity.class);
        importPhoneContact(contacts);
        backTo(formController, contacts);
    }

    /** 去付款: the contact-name pattern is a hidden blank that no name matches; past it comes the seat hold. */
    private static void submit(FlightDetailActivity form) throws Exception {
        click(form, R.id.submit_order);
        // The first submit stops at the name dialog, so the private requestOccupySeat is called by
        // reflection to carry on. settle then lets the seat-hold work finish.
        assertEquals(form.getString(R.string.jdtravel_domestic_order_name_exceed_15_letters), dialogMessage());
        java.lang.reflect.Method occupySeat = FlightDetailActivity.class.getDeclaredMethod("requestOccupySeat");
        occupySeat.setAccessible(true);
        occupySeat.invoke(form);
        settle();
    }

    /** The newest row of the order list screen (getJpOrderList). */
    private static View newestOrder() throws Exception {
        FlightOrderListActivity orders = open(FlightOrderListActivity.class, new Intent());
        ListView rows = ((PullToRefreshListView) orders.findViewById(R.id.listview_real_order)).getRefreshableView();
        // Skipping the header views makes this the first data row, the newest order.
        return rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
    }

    @Test
    public void orderFormSubmitsAnAdultAndAChildAndHandsOverToPayment() throws Exception {
        FlightDetailActivity form = openOrderForm(false);
        assertEquals("¥1240", text(form, R.id.detail_price));
        assertEquals("快递费¥20", text(form, R.id.jdtravel_itinerary_fee_tv)); // deliveryFeeQuery
        assertTrue(text(form, R.id.jdtravel_air_declaration_tv).contains("《国航旅客须知》")); // getAirDeclaration
        // dialogs with a hidden (blank) button label
        form.findViewById(R.id.detail_rule).performClick();
        assertTrue(dialogMessage().contains("退改签规则以航空公司最新公布为准"));
        form.findViewById(R.id.ticket_information).performClick();
        assertFalse(dialogMessage().isEmpty());

        form.findViewById(R.id.submit_order).performClick();
        assertEquals("请添加乘机人", dialogMessage());

        addPassenger(form, "张三", "11010519491231002X");
        assertEquals("共1人", text(form, R.id.count_board_size));
        // fare 1240 + taxes 50 + 70 + the default accident insurance 30
        assertEquals("¥1390.00", text(form, R.id.count_all_price));
        addPassenger(form, "张小三", "110105201705050010"); // born 2017: a child
        assertEquals("共2人", text(form, R.id.count_board_size));
        // the child: half the Y fare 620 + child fuel tax 30 (no airport tax) + insurance 30
        assertEquals("¥2070.00", text(form, R.id.count_all_price));
        pickContact(form);
        assertEquals("13912345678", text(form, R.id.detail_phonenumber_et)); // 王五's 139-1234-5678

        form.findViewById(R.id.show_detail_price).performClick();
        assertTrue(form.pricePopup.isShowing());
        assertEquals("¥2070.00", text(form.pricePopup.getContentView(), R.id.count_all_price));
        form.pricePopup.dismiss();

        // getFlightPriceInfoNew's carry limits; one that a fare leaves out (0) does not limit
        assertEquals(2, FlightDetailData.getSelectionHolder().childAndInfantCarryTotalLimit);
        FlightDetailData.getSelectionHolder().childAndInfantCarryTotalLimit = 0;
        submit(form);
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertTrue(pay.getData().toString().startsWith("weltetia://pay"));
        assertEquals("2070", pay.getStringExtra("payablePrice"));
        // The order is not yet paid when the pay screen opens.
        assertFalse(PayUtils.isPaid(pay.getStringExtra("orderId")));

        View order = newestOrder();
        assertEquals("北京-上海 CA1501", text(order, R.id.tv_flight_name));
        assertEquals("等待付款", text(order, R.id.tv_status));
        assertEquals("2070", text(order, R.id.tv_totalAmount));
        assertEquals(View.VISIBLE, order.findViewById(R.id.btn_pay).getVisibility());
    }

    @Test
    public void seatHoldAsksTheVoiceCodeAndACouponThePayPassword() throws Exception {
        FlightDetailActivity form = openOrderForm(true); // R, 560, 50 off for each adult
        addPassenger(form, "张三", "110105198001010016");
        addPassenger(form, "李四", "110105198502020028");
        addPassenger(form, "赵六", "110105199003030031");
        pickContact(form);

        // the coupon page: the first usable coupon, 30 yuan
        click(form, R.id.jdtravel_coupon_layout);
        FlightUseCouponListActivity coupons = next(form, FlightUseCouponListActivity.class);
        assertEquals("不可用优惠券(1)", text(coupons, R.id.select_coupon_no_canuse_btn)); // expired 2021-12-31
        ((ListView) coupons.findViewById(R.id.coupon_list_canuse)).performItemClick(null, 0, 0);
        click(coupons, R.id.comfirm_youhui);
        backTo(formController, coupons);
        // 3 x (560 + 50 + 70 - 50) + 3 x 30 insurance - 30 coupon
        assertEquals("¥1950.00", text(form, R.id.count_all_price));

        // three passengers: the seat hold asks for the voice code first
        submit(form);
        Dialog voice = form.safetyDialog;
        assertEquals("13912345678", ((EditText) voice.findViewById(R.id.et_number)).getText().toString());
        PrintStream out = System.out; // the backend's voice call is its log line
        ByteArrayOutputStream call = new ByteArrayOutputStream();
        // System.out is captured so the six-digit code can be read from the voice-call log line.
        // The finally block restores it even if the click throws.
        System.setOut(new PrintStream(call, true, "UTF-8"));
        try {
            click(voice.findViewById(R.id.get_pwd));
        } finally {
            System.setOut(out);
        }
        Matcher spoken = Pattern.compile("code for 13912345678: (\\d{6})").matcher(call.toString("UTF-8"));
        assertTrue(spoken.find());
        String code = spoken.group(1);
        EditText codeField = (EditText) voice.findViewById(R.id.et_verify_code);
        // A wrong code is formed as the real one plus one, wrapped at a million and padded to six
        // digits (e.g. 999999 becomes 000000), so it always differs but keeps the format.
        codeField.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        click(form.safetyDialog.negButton);
        assertEquals("语音验证码错误，请重新尝试", ShadowToast.getTextOfLatestToast());
        assertTrue(voice.isShowing());
        codeField.setText(code);
        // With the right code the voice dialog closes, and the pay-password dialog follows.
        click(form.safetyDialog.negButton);
        assertFalse(voice.isShowing());

        // with a coupon the order needs the six-digit pay password
        assertTrue(form.securityDialog.isShowing());
        // No button is clicked; once the six digits are entered and settle has run, the pay intent
        // has been started.
        form.securityDialog.editText.setText("123456");
        settle();
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals("1950", pay.getStringExtra("payablePrice"));
        // the backend took coupon and password and prices the order alike
        assertEquals("1950", text(newestOrder(), R.id.tv_totalAmount));
    }

    /**
     * passengerCode is "ADT", "CHD" or "INF" for adult, child or infant.
     */
    private static Passenger passenger(String type) {
        Passenger p = new Passenger();
        p.passengerCode = type;
        return p;
    }
    @Test
    public void payableTotalChargesEachPassengerTypeItsFareAndFees() {
        // The activity cabin takes 50 off each adult, with separate child and infant fares and
        // fuel taxes.
        FlightClassInfo cabin = new FlightClassInfo(JDJSON.parseObject("{\"classNo\":\"R\",\"sourceId\":\"100001\","
                + "\"price\":560,\"oilTax\":70,\"childSalePrice\":620,\"childOilTax\":30,\"infantSalePrice\":120,"
                + "\"infantOilTax\":10,\"exsitsActivity\":true,\"activityUserType\":\"1\",\"reducePrice\":50}"));
        FlightInfo flight = new FlightInfo();
        flight.tax = 50;
        flight.classInfos.add(cabin);
        FlightDetailData.setOneWay(true);
        FlightDetailData.setDepartSelectedClass(cabin);
        FlightDetailData.setDepartFlightData(flight);
        FlightDetailData.setPassengers(new ArrayList<>(Arrays.asList(passenger("ADT"), passenger("ADT"), passenger("CHD"), passenger("INF"))));
        InsuranceItem accident = new InsuranceItem(), delay = new InsuranceItem();
        accident.price = 30;
        delay.price = 20;
        // Only the accident insurance is selected, so the delay item's 20 is not charged.
        accident.quantity = delay.quantity = 4;
        accident.selected = true;
        FlightDetailData.setProductList(new ArrayList<>(Arrays.asList(accident, delay)));
        DeliveryInfo.setCounter(20);
        FlightDetailData.getExtraFee().hasDelivery = true;
        FlightDetailData.getExtraFee().deliveryType = "EP";
        // A fractional coupon of 30.9, used to show that only whole yuan count.
        FlightDetailData.setTotalDiscount(30.9);
        try {
            // fares 2 x 560 + 620 + 120, taxes 2 x (50 + 70) + 30 + 10, insurance 4 x 30, express 20, 50 off per adult
            assertEquals(1860 + 280 + 120 + 20 - 100, FlightDetailData.calcPayableTotal());
            // 2180 - 30 = 2150; the 0.9 is dropped.
            assertEquals(2180 - 30, FlightDetailData.calcNetPayable()); // the coupon counts whole yuan
            FlightDetailData.getExtraFee().deliveryType = "NOD"; // no express, no fee
            // With no express delivery, 2180 - 20 = 2160.
            assertEquals(2160, FlightDetailData.calcPayableTotal());

            // a round trip charges the fares, taxes and the activity on each leg
            FlightDetailData.setOneWay(false);
            FlightDetailData.setReturnSelectedClass(cabin);
            FlightDetailData.setReturnFlightData(flight);
            // Fares, taxes and the discount are doubled over the two legs, and the 120 of
            // insurance is counted once: 2 × 2040 + 120 = 4200.
            assertEquals(2 * (1860 + 280 - 100) + 120, FlightDetailData.calcPayableTotal());
        } finally {
            // The selection is static and shared with other tests, so it is reset to its defaults
            // whether the asserts pass or fail.
            FlightDetailData.setOneWay(true);
            FlightDetailData.setTotalDiscount(0.0);
            FlightDetailData.initExtraFee();
            DeliveryInfo.setCounter(0);
            FlightDetailData.setPassengers(new ArrayList<Passenger>());
        }
    }
}
