/*
 * Drives the international booking screens end to end against a locally started backend, using the
 * shared helpers to open screens, click and let answers land. A passenger is saved through the
 * backend, a Beijing–Tokyo search opens its first cabin's order form, and the form controller is
 * kept in a field. That field lets each later sub-screen be finished and its result returned to
 * the same form. The order-list test places orders straight with the backend, then pages,
 * refreshes and pays them through the list screen.
 */
package com.jd.lib.airticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.PaymentInfo;
import com.jd.lib.airticket.util.SecurityUtils;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.UserInfo;
import com.weltetia.common.utils.pay.PayUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Against the backend replacement: the international order form, its coupon screen
 * and the paged order list; plus the international price total and the form's passenger checks.
 */
public class IntOrderCouponOrderListJobTest extends JobTestSupport {
    /**
     * Set by openOrderForm and read by pickPassengers and the tests, so openOrderForm must run
     * before either of them hands a result back.
     */
    private ActivityController<IntFlightDetailActivity> formController;

    /** A saved international passenger, as the add screen sends it. */
    private void savePassenger(String surname, String givenName, String birthday, String ticketType) throws Exception {
        // The passport number is built from the birthday with its dashes removed and encrypted
        // before sending. Two passengers saved with different birthdays therefore get different
        // numbers even when their names match.
        call("addIntUsedLinkman", new JSONObject().put("surname", surname).put("givenName", givenName).put("sex", "1")
                .put("nationality", "CN").put("certificateCountry", "CN").put("ticketType", ticketType).put("papersType", "PSP")
                .put("papersNumber", SecurityUtils.encrypt("E" + birthday.replace("-", ""), "ENCRYPTION_KEY_PLACEHOLDER"))
                .put("passengerBirthday", birthday));
    }

    /** Search Beijing - Tokyo, pick the first journey, book its first cabin: the order form opens. */
    private IntFlightDetailActivity openOrderForm(int children) throws Exception {
        // Adults are fixed at one and only the child count varies. The departure is 20 days ahead,
        // so the order form's price and seat rules come from that day's cabin.
        Intent search = new Intent().putExtra("depCity", "北京").putExtra("arrCity", "东京").putExtra("depCityCode", "BJS")
                .putExtra("arrCityCode", "TYO").putExtra("physicalCabin", "ECONOMY").putExtra("single", "true")
                .putExtra("depDate", day(20)).putExtra("ADT", 1).putExtra("CHD", children);
        IntFlightListActivity list = open(IntFlightListActivity.class, search);
        // Clicks position 1 and waits for the class screen, which fails if the list started
        // anything else.
        list.resultList.performItemClick(list.resultList.getAdapter().getView(1, null, list.resultList), 1, 1);
        IntFlightClassDetailActivity classes = next(list, IntFlightClassDetailActivity.class);
        click(row(classes, R.id.class_list, 0).findViewById(R.id.book_btn));
        // Starting through start, not open, keeps the controller so backTo can pause and resume
        // this form around each returned result.
        formController = start(IntFlightDetailActivity.class, started(classes, IntFlightDetailActivity.class));
        return formController.get();
    }

    /** Ticks (or unticks) the given rows of the saved passengers and confirms. */
    private void pickPassengers(IntFlightDetailActivity form, int... rows) throws Exception {
        // Each call opens a fresh passenger list from the form. Rows are clicked one by one
        // through the adapter's own views, so a row already ticked is unticked.
        form.findViewById(R.id.detail_add_person).performClick();
        IntBoarderListActivity list = next(form, IntBoarderListActivity.class);
        ListView listView = (ListView) list.findViewById(R.id.boarder_list);
        for (int row : rows) {
            list.adapter.getView(row, null, listView).findViewById(R.id.select_check).performClick();
        }
        // Confirming finishes the list, and backTo feeds its result to the form, which recomputes
        // the count and price on resume.
        click(list, R.id.boarder_modify);
        backTo(formController, list);
    }

    private static void fillContact(IntFlightDetailActivity form) {
        ((TextView) form.findViewById(R.id.detail_check_name)).setText("张三");
        ((TextView) form.findViewById(R.id.detail_phonenumber_et)).setText("13800138000");
        ((TextView) form.findViewById(R.id.detail_email_et)).setText("zhangsan@example.com");
    }

    private FlightUseCouponListActivity openCoupons(IntFlightDetailActivity form) throws Exception {
        click(form, R.id.jdtravel_coupon_layout);
        return next(form, FlightUseCouponListActivity.class);
    }

    /**
     * Clicks position 0 of the usable list with no view, which is enough for the item-click
     * listener to pick the first usable coupon.
     */
    private static void pickCoupon(FlightUseCouponListActivity coupons) {
        ((ListView) coupons.findViewById(R.id.coupon_list_canuse)).performItemClick(null, 0, 0);
    }

    @Test
    public void internationalOrderFormChecksPricesAndSubmitsUnpaidOrder() throws Exception {
        // Three passengers are saved: two adults with the same surname and given name but
        // different birthdays, and a child born about six years ago, so 6 * 365 days before today.
        savePassenger("LI", "SI", "1985-01-01", "ADT");
        savePassenger("LI", "XIAO", day(-6 * 365), "CHD");
        savePassenger("LI", "SI", "1990-05-05", "ADT");
        IntFlightDetailActivity form = openOrderForm(1);
        // The seat limit is shown before any passenger is chosen, so it comes from the cabin data
        // alone.
        assertEquals("该舱位仅剩5张机票，乘机人请不要超过5人", text(form, R.id.cabin_num_limit)); // CA181's seats
        fillContact(form);
        // With contact filled but no passenger, submit stops at the passenger check first.
        click(form, R.id.submit_order);
        assertEquals(form.getString(R.string.jdtravel_overseas_order_passenger_invalid), dialogMessage());
        pickPassengers(form, 1);
        click(form, R.id.submit_order);
        assertEquals(form.getString(R.string.jdtravel_overseas_order_onlychild_invalid), dialogMessage());
        // Row clicks toggle, so across these calls the selection runs: the row-1 passenger alone
        // (a lone child), then rows 0 and 2 with row 1 unticked, then, in the call below, row 2
        // unticked and row 1 ticked again, leaving rows 0 and 1.
        pickPassengers(form, 1, 0, 2);
        click(form, R.id.submit_order);
        assertEquals("姓名格式不正确", dialogMessage());

        // an adult with a child: adult 1980 + 420, child 1490 + 300, the default insurance 2 x 50
        pickPassengers(form, 2, 1);
        // Two people are counted, matching the rows left ticked after the toggles above.
        assertEquals("2人", text(form, R.id.count_board_size));
        assertEquals("¥4290.00", text(form, R.id.count_all_price));

        // receipt: CA181's vendor mails itineraries (invoicedelivery 1); a mailed itinerary and insurance invoice need an address
        click(form, R.id.jdtravel_check_cb);
        assertEquals(View.VISIBLE, form.findViewById(R.id.jdtravel_itinerary_fee_layout).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.jdtravel_electronic_certificate_layout).getVisibility());
        click(form, R.id.jdtravel_itinerary_fee_check_cb);
        // The itinerary picker is a dialog window, so its row is read from that window's decor
        // view rather than the form. Item 1 is the free mailing option.
        click(row(form.itineraryPicker.getWindow().getDecorView(), R.id.id_list, 1), R.id.item);
        assertEquals("免费邮寄", text(form, R.id.jdtravel_itinerary_fee_tv));
        click(form, R.id.jdtravel_insurance_check_cb);
        assertEquals(View.VISIBLE, form.findViewById(R.id.jdtravel_delivery).getVisibility());
        click(form, R.id.submit_order);
        // Mailing plus the insurance invoice shows the delivery row, and submit then refuses the
        // order until an address comes back.
        assertEquals("请将配送地址信息填写完整", dialogMessage());
        click(form, R.id.jdtravel_delivery);
        // Parcel reads are positional, so the class name, id and seven address fields are written
        // in the order the creator reads them. Rewinding to position 0 is needed before
        // createFromParcel, or reading would start past the written data.
        Parcel address = Parcel.obtain();
        address.writeString(UserAddress.class.getName());
        address.writeLong(1);
        for (String field : new String[]{"张三", "13800138000", "北京市", "北京市", "朝阳区", "", "建国路1号"}) {
            address.writeString(field);
        }
        address.setDataPosition(0);
        // the host's address page answers with its own result code (the form reads the address for any but RESULT_OK)
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_FIRST_USER,
                new Intent().putExtra("UserInfo", UserInfo.CREATOR.createFromParcel(address)));
        // Free mailing leaves the total unchanged at 4290 after the address arrives.
        assertEquals("¥4290.00", text(form, R.id.count_all_price));

        FlightUseCouponListActivity coupons = openCoupons(form);
        pickCoupon(coupons);
        click(coupons, R.id.comfirm_youhui);
        backTo(formController, coupons);
        // The confirmed 100 coupon lowers the total from 4290 to 4190.
        assertEquals("¥4190.00", text(form, R.id.count_all_price));

        // a coupon asks for the pay password: a wrong one, then the right one submits
        click(form, R.id.submit_order);
        // The latest dialog is the pay-password prompt. Setting its text and settling lets it
        // check the password without a button press.
        dialog().editText.setText("111111");
        settle();
        // The wrong password keeps the order unsubmitted and reports the remaining tries.
        assertEquals("支付密码不正确，您最多还可以输入5次", dialogMessage());
        dialog().editText.setText("123456");
        settle();
        Intent pay = shadowOf(form).getNextStartedActivity();
        // The dialog message is the failure text, so a refused submit shows why.
        assertNotNull(dialogMessage(), pay);
        assertEquals("weltetia://pay", pay.getDataString());
        // The payable price is passed as a decimal string, the 4190 total after the coupon.
        assertEquals("4190.0", pay.getStringExtra("payablePrice"));
        String orderId = pay.getStringExtra("orderId");
        // The order goes to the cashier unpaid, and the order-list query with status 0 must show
        // it with the same code and the discounted money.
        assertFalse(PayUtils.isPaid(orderId));
        String orders = call("getJpOrderList", new JSONObject().put("orderStatus", 0));
        assertTrue(orders, orders.contains("\"orderCode\":" + orderId) && orders.contains("\"orderMoney\":4190"));
    }

    @Test
    public void couponScreenSelectsAndConfirmsBackToOrder() throws Exception {
        savePassenger("WANG", "WU", "1980-03-03", "ADT");
        // One adult is saved but not yet picked, so the form opens with no passengers.
        IntFlightDetailActivity form = openOrderForm(0);
        // with no passenger the order is 0 yuan: a coupon can't be chosen
        FlightUseCouponListActivity coupons = openCoupons(form);
        pickCoupon(coupons);
        // With no passenger the order total is 0, so even the 100 coupon exceeds it and is refused
        // with a toast.
        assertEquals("您选择的优惠券已超过订单金额", ShadowToast.getTextOfLatestToast());
        click(coupons, R.id.title_back);
        // Leaving with the title's back button finishes the coupon screen, and backTo returns its
        // result to the form.
        backTo(formController, coupons);

        pickPassengers(form, 0);
        coupons = openCoupons(form);
        // After one passenger is picked, the unavailable tab's label counts one coupon.
        assertEquals("不可用优惠券(1)", text(coupons, R.id.select_coupon_no_canuse_btn));
        View row = row(coupons, R.id.coupon_list_canuse, 0);
        assertEquals("100元", text(row, R.id.hui_name));
        assertEquals("仅限国际机票使用", text(row, R.id.jing_scope_text));
        click(coupons, R.id.titleRightButton);
        // The title's right button only opens a notice that a coupon cannot be combined with other
        // offers. It is dismissed so later dialog reads see the next dialog.
        assertEquals("优惠券不可与其他优惠同时使用", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        // the unavailable tab: the coupon not valid yet, nothing to confirm there
        click(coupons, R.id.select_coupon_no_canuse);
        // The tab switch reuses the same list id, so row 0 is now the unavailable coupon with its
        // 3000 threshold.
        row = row(coupons, R.id.coupon_list_canuse, 0);
        assertEquals("国际机票满3000元可用", text(row, R.id.jing_scope_text));
        assertEquals(View.GONE, coupons.findViewById(R.id.fill_order_coupon_bottombar).getVisibility());
        click(coupons, R.id.select_coupon_canuse);

        // picked, then left with back: the choice is undone
        pickCoupon(coupons);
        click(coupons, R.id.title_back);
        // Back after a pick returns RESULT_CANCELED, so the form keeps showing no coupon in use.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(coupons).getResultCode());
        backTo(formController, coupons);
        assertEquals("未使用", text(form, R.id.jdtravel_coupon_used));

        // picked and confirmed: the order carries it in its payment info
        coupons = openCoupons(form);
        pickCoupon(coupons);
        click(coupons, R.id.comfirm_youhui);
        backTo(formController, coupons);
        assertEquals("100 元", text(form, R.id.jdtravel_coupon_val));
        // The pay parameters are built from the store's current selection. One adult at this cabin
        // plus the default insurance, 1980 + 420 + 50 = 2450, less the 100 coupon gives the 2350
        // online money.
        PaymentInfo payment = FlightDetailStore.buildPayParams(FlightDetailStore.getCouponSelected());
        assertEquals("C9101", payment.couponJingIds);
        assertEquals("100", payment.couponJingMoney);
        assertEquals("2350", payment.onlineMoney);
    }

    /**
     * The pull-to-refresh list wraps the order adapter in a header adapter. Unwrapping gives
     * counts and positions that leave out header rows.
     */
    private static OrderListAdapter orders(ListView list) {
        return (OrderListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** A finger pulls the list down from its top and lets go. */
    private static void pull(View view) {
        // Laying the view out at 480 x 800 gives it a size before any touch is dispatched.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        long t = SystemClock.uptimeMillis();
        for (int y = 0; y <= 600; y += 20) {
            // y runs 0, 20, …, 600, giving 31 events: DOWN at y 10, 29 MOVEs, and UP at y 610,
            // spaced 20 ms apart over 600 ms from one start time.
            int action = y == 0 ? MotionEvent.ACTION_DOWN : y == 600 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, action, 100, 10 + y, 0));
        }
    }

    @Test
    public void orderListPagesNewestFirstWithRefreshAndLoadMore() throws Exception {
        // Twelve one-adult orders depart 1 to 12 days ahead, so newest-first puts the 12-day order
        // at the top.
        for (int i = 1; i <= 12; i++) {
            placeOrder(i, "Y", 1240, null, null);
        }
        // the search screen's 我的 entry jumps to the host page of the orders
        FlightSearchActivity search = launch();
        click(search, R.id.fly_my);
        Intent jump = shadowOf(search).getNextStartedActivity();
        // The "我的" entry starts an intent that must resolve, through the package manager, to the
        // order-list screen.
        assertEquals(FlightOrderListActivity.class.getName(), search.getPackageManager().resolveActivity(jump, 0).activityInfo.name);
        FlightOrderListActivity screen = open(FlightOrderListActivity.class, jump);
        ListView list = (ListView) screen.orderListView.getRefreshableView();
        // The first page holds 10 of the 12 orders.
        assertEquals(10, orders(list).getCount());
        View row = orders(list).getView(0, null, list);
        assertEquals("起飞时间：" + day(12) + " 08:00", text(row, R.id.tv_flight_time));
        assertEquals("等待付款", text(row, R.id.tv_status));
        assertEquals("1360", text(row, R.id.tv_totalAmount));
        // pay hands the unpaid order to the host's cashier
        row.findViewById(R.id.btn_pay).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals("weltetia://pay", pay.getDataString());
        assertEquals("1360", pay.getStringExtra("payablePrice"));
        assertFalse(PayUtils.isPaid(pay.getStringExtra("orderId")));

        // scrolled to the end: the next page is added
        shadowOf(list).getOnScrollListener().onScroll(list, 0, list.getCount(), list.getCount());
        settle();
        // The second page adds the last two orders, and row 11 is the earliest departure, 1 day
        // ahead.
        assertEquals(12, orders(list).getCount());
        assertEquals("起飞时间：" + day(1) + " 08:00", text(orders(list).getView(11, null, list), R.id.tv_flight_time));

        // a new order, then pull to refresh: page one again, the new order on top
        placeOrder(13, "Y", 1240, null, null);
        pull(screen.orderListView);
        settle();
        // The clock is advanced 3 more seconds, so the refresh header can finish and isRefreshing
        // turns false.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(screen.orderListView.isRefreshing());
        // After a refresh the list is back to a first page of 10, with order 13 newest on top.
        assertEquals(10, orders(list).getCount());
        assertEquals("起飞时间：" + day(13) + " 08:00", text(orders(list).getView(0, null, list), R.id.tv_flight_time));
    }
}
