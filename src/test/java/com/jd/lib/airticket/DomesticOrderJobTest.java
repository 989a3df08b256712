package com.jd.lib.airticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.lib.airticket.bean.DeliveryInfo;
import com.jd.lib.airticket.bean.FlightClassInfo;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.FlightInfo;
import com.jd.lib.airticket.bean.InsuranceItem;
import com.jd.lib.airticket.bean.Passenger;
import com.jd.framework.json.JDJSON;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.utils.pay.PayUtils;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/** Job 10, the domestic order form, against the backend replacement; and the payable total's rules. */
@RunWith(RobolectricTestRunner.class)
public class DomesticOrderJobTest {
    private BackendServer backend;
    private ActivityController<FlightDetailActivity> formController;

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
        for (int i = 0; i < 5; i++) {
            assertTrue(HttpGroup.awaitIdle(10000));
            ShadowLooper.idleMainLooper();
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        String message = dialog.messageView.getText().toString();
        dialog.dismiss();
        return message;
    }

    /** Search 北京-上海 one way in 30 days, tap the first flight, 预订 a cabin with or without an activity. */
    private FlightDetailActivity openOrderForm(boolean activityCabin) throws Exception {
        open(FlightSearchActivity.class, new Intent()); // the start: getErrorTips, getJpConfig
        Calendar depart = Calendar.getInstance();
        depart.add(Calendar.DAY_OF_MONTH, 30);
        FlightDetailData.setOneWay(true);
        FlightDetailData.setDepartCalendar(depart);
        FlightDetailData.setReturnInfoKey("北京");
        FlightDetailData.setReturnTag("北京");
        FlightDetailData.setDepartTag("上海");
        FlightDetailData.setDepartInfoKey("上海");
        FlightDetailStore.setStartDate("BJS");
        FlightDetailStore.setEndDate("SHA");
        FlightListActivity list = open(FlightListActivity.class,
                new Intent().putExtra("FLIGHT_GO", true).putExtra("ADT", 1).putExtra("CHD", 0));
        ListView flights = (ListView) list.findViewById(R.id.fly_search_list);
        flights.performItemClick(null, flights.getHeaderViewsCount(), 0);
        FlightClassDetailActivity cabins = open(FlightClassDetailActivity.class, shadowOf(list).getNextStartedActivity());
        ListView classes = (ListView) cabins.findViewById(R.id.class_list);
        int row = 0;
        while (((FlightClassInfo) classes.getAdapter().getItem(row)).hasActivity != activityCabin) {
            row++;
        }
        classes.getAdapter().getView(row, null, classes).findViewById(R.id.item_right).performClick();
        settle();
        if (activityCabin) {
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.book_btn).performClick();
            settle();
        }
        formController = Robolectric.buildActivity(FlightDetailActivity.class, shadowOf(cabins).getNextStartedActivity()).setup();
        settle();
        return formController.get();
    }

    /** 添加乘机人: the passenger list, its add screen, the list hands the passenger back. */
    private void addPassenger(FlightDetailActivity form, String name, String idCard) throws Exception {
        form.findViewById(R.id.detail_add_person).performClick();
        Intent listIntent = shadowOf(form).getNextStartedActivity();
        formController.pause();
        BoarderListActivity boarders = open(BoarderListActivity.class, listIntent);
        boarders.findViewById(R.id.jdtravel_title_right_text).performClick();
        Intent addIntent = shadowOf(boarders).getNextStartedActivity();
        FlightAddBoarderActivity add = open(FlightAddBoarderActivity.class, addIntent);
        ((EditText) add.findViewById(R.id.boarder_name)).setText(name);
        ((EditText) add.findViewById(R.id.zj_num)).setText(idCard);
        add.findViewById(R.id.ok_btn).performClick();
        settle();
        shadowOf(boarders).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        shadowOf(form).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(boarders).getResultIntent());
        formController.resume();
        settle();
    }

    /** The contact icon: the contact list imports 王五 from the phone's contacts. */
    private void pickContact(FlightDetailActivity form) throws Exception {
        form.findViewById(R.id.jdtravel_contact_icon).performClick();
        Intent linkmanIntent = shadowOf(form).getNextStartedActivity();
        LinkmanListActivity contacts = open(LinkmanListActivity.class, linkmanIntent);
        Robolectric.buildContentProvider(PassengerContactTest.FakeContacts.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        contacts.findViewById(R.id.from_contact_btn).performClick();
        Intent pick = shadowOf(contacts).getNextStartedActivity();
        shadowOf(contacts).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7")));
        shadowOf(form).receiveResult(linkmanIntent, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        settle();
    }

    /** 去付款: the contact-name pattern is a hidden blank that no name matches; past it comes the seat hold. */
    private static void submit(FlightDetailActivity form) throws Exception {
        form.findViewById(R.id.submit_order).performClick();
        settle();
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
        return rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
    }

    @Test
    public void orderFormSubmitsOneAdultAndHandsOverToPayment() throws Exception {
        FlightDetailActivity form = openOrderForm(false);
        View screen = form.getWindow().getDecorView();
        assertEquals("¥1240", text(screen, R.id.detail_price));
        assertEquals("快递费¥20", text(screen, R.id.jdtravel_itinerary_fee_tv)); // deliveryFeeQuery
        assertTrue(text(screen, R.id.jdtravel_air_declaration_tv).contains("《国航旅客须知》")); // getAirDeclaration
        // dialogs with a hidden (blank) button label
        form.findViewById(R.id.detail_rule).performClick();
        assertTrue(dialogMessage().contains("退改签规则以航空公司最新公布为准"));
        form.findViewById(R.id.ticket_information).performClick();
        assertFalse(dialogMessage().isEmpty());

        form.findViewById(R.id.submit_order).performClick();
        assertEquals("请添加乘机人", dialogMessage());

        addPassenger(form, "张三", "11010519491231002X");
        assertEquals("共1人", text(screen, R.id.count_board_size));
        // fare 1240 + taxes 50 + 70 + the default accident insurance 30
        assertEquals("¥1390.00", text(screen, R.id.count_all_price));
        pickContact(form);
        assertEquals("13912345678", text(screen, R.id.detail_phonenumber_et)); // 王五's 139-1234-5678

        form.findViewById(R.id.show_detail_price).performClick();
        assertTrue(form.pricePopup.isShowing());
        assertEquals("¥1390.00", text(form.pricePopup.getContentView(), R.id.count_all_price));
        form.pricePopup.dismiss();

        submit(form);
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertTrue(pay.getData().toString().startsWith("weltetia://pay"));
        assertEquals("1390", pay.getStringExtra("payablePrice"));
        assertFalse(PayUtils.isPaid(pay.getStringExtra("orderId")));

        View order = newestOrder();
        assertEquals("北京-上海 CA1501", text(order, R.id.tv_flight_name));
        assertEquals("等待付款", text(order, R.id.tv_status));
        assertEquals("1390", text(order, R.id.tv_totalAmount));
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
        form.findViewById(R.id.jdtravel_coupon_layout).performClick();
        Intent couponIntent = shadowOf(form).getNextStartedActivity();
        FlightUseCouponListActivity coupons = open(FlightUseCouponListActivity.class, couponIntent);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list is shown 200 ms later
        ((ListView) coupons.findViewById(R.id.coupon_list_canuse)).performItemClick(null, 0, 0);
        coupons.findViewById(R.id.comfirm_youhui).performClick();
        shadowOf(form).receiveResult(couponIntent, shadowOf(coupons).getResultCode(), null);
        settle();
        // 3 x (560 + 50 + 70 - 50) + 3 x 30 insurance - 30 coupon
        assertEquals("¥1950.00", text(form.getWindow().getDecorView(), R.id.count_all_price));

        // three passengers: the seat hold asks for the voice code first
        submit(form);
        Dialog voice = form.safetyDialog;
        assertEquals("13912345678", ((EditText) voice.findViewById(R.id.et_number)).getText().toString());
        PrintStream out = System.out; // the backend's voice call is its log line
        ByteArrayOutputStream call = new ByteArrayOutputStream();
        System.setOut(new PrintStream(call, true, "UTF-8"));
        try {
            voice.findViewById(R.id.get_pwd).performClick();
            settle();
        } finally {
            System.setOut(out);
        }
        Matcher spoken = Pattern.compile("code for 13912345678: (\\d{6})").matcher(call.toString("UTF-8"));
        assertTrue(spoken.find());
        String code = spoken.group(1);
        EditText codeField = (EditText) voice.findViewById(R.id.et_verify_code);
        codeField.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        form.safetyDialog.negButton.performClick();
        settle();
        assertEquals("语音验证码错误，请重新尝试", ShadowToast.getTextOfLatestToast());
        assertTrue(voice.isShowing());
        codeField.setText(code);
        form.safetyDialog.negButton.performClick();
        settle();
        assertFalse(voice.isShowing());

        // with a coupon the order needs the six-digit pay password
        assertTrue(form.securityDialog.isShowing());
        form.securityDialog.editText.setText("123456");
        settle();
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals("1950", pay.getStringExtra("payablePrice"));
        // the backend took coupon and password and prices the order alike
        assertEquals("1950", text(newestOrder(), R.id.tv_totalAmount));
    }

    private static Passenger passenger(String type) {
        Passenger p = new Passenger();
        p.passengerCode = type;
        return p;
    }
    @Test
    public void payableTotalChargesEachPassengerTypeItsFareAndFees() {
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
        accident.quantity = delay.quantity = 4;
        accident.selected = true;
        FlightDetailData.setProductList(new ArrayList<>(Arrays.asList(accident, delay)));
        DeliveryInfo.setCounter(20);
        FlightDetailData.getExtraFee().hasDelivery = true;
        FlightDetailData.getExtraFee().deliveryType = "EP";
        FlightDetailData.setTotalDiscount(30.9);
        try {
            // fares 2 x 560 + 620 + 120, taxes 2 x (50 + 70) + 30 + 10, insurance 4 x 30, express 20, 50 off per adult
            assertEquals(1860 + 280 + 120 + 20 - 100, FlightDetailData.calcPayableTotal());
            assertEquals(2180 - 30, FlightDetailData.calcNetPayable()); // the coupon counts whole yuan
            FlightDetailData.getExtraFee().deliveryType = "NOD"; // no express, no fee
            assertEquals(2160, FlightDetailData.calcPayableTotal());

            // a round trip charges the fares, taxes and the activity on each leg
            FlightDetailData.setOneWay(false);
            FlightDetailData.setReturnSelectedClass(cabin);
            FlightDetailData.setReturnFlightData(flight);
            assertEquals(2 * (1860 + 280 - 100) + 120, FlightDetailData.calcPayableTotal());
        } finally {
            FlightDetailData.setOneWay(true);
            FlightDetailData.setTotalDiscount(0.0);
            FlightDetailData.initExtraFee();
            DeliveryInfo.setCounter(0);
            FlightDetailData.setPassengers(new ArrayList<Passenger>());
        }
    }
}
