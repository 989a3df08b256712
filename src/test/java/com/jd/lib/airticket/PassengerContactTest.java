/*
 * Tests the domestic and international passenger screens and the contact list against the per-test
 * backend, using the shared helpers. The shared static stores for passengers, selection rules and
 * departure day are reset before each test, so lists show only what the backend returns. Domestic
 * passengers go through FlightDetailData and BoarderListActivity. International ones go through
 * FlightDetailStore and IntBoarderListActivity. Contacts come from an order placed with a contact
 * and from the fake phone contacts.
 */
package com.jd.lib.airticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.Passenger;
import com.jd.lib.airticket.bean.PassengerInfo;
import com.jd.lib.airticket.bean.PassengerLimitRule;
import com.jd.lib.airticket.filter.BoarderListAdapter;
import com.jd.lib.airticket.filter.LinkmanAdapter;
import com.jd.lib.airticket.filter.PassengerListAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Against the backend replacement: domestic passengers (list, add, edit, delete, the
 * selection rules), international passengers (list, add with a nationality, delete) and contacts (list,
 * import one from the phone's contacts, pick one back).
 */
public class PassengerContactTest extends JobTestSupport {
    private static final String ID_CARD = "11010519491231002X";

    @Before
    public void clearPassengers() {
        // The departure is 30 days ahead, the day the age rules measure against.
        Calendar depart = Calendar.getInstance();
        depart.add(Calendar.DAY_OF_MONTH, 30);
        FlightDetailData.setDepartCalendar(depart);
        // Static stores outlive a single test in one run, so each is emptied here and no selection
        // or rule carries over.
        FlightDetailData.setPassengers(new ArrayList<Passenger>());
        FlightDetailData.setSelectionHolder(null);
        BoarderListActivity.boarders = new ArrayList<>();
        FlightDetailStore.setDepartCalendar(depart);
        FlightDetailStore.setPassengers(new ArrayList<PassengerInfo>());
    }

    private static Passenger passenger(String name, int yearsOld) {
        Passenger p = new Passenger();
        p.passengerName = name;
        // The birthday is yearsOld years and 10 days before the departure, so at departure the
        // passenger is exactly that age. For example, 5 counts as a child and 30 as an adult.
        Calendar birthday = (Calendar) FlightDetailData.getDepartCalendar().clone();
        birthday.add(Calendar.YEAR, -yearsOld);
        birthday.add(Calendar.DAY_OF_MONTH, -10);
        p.birthday = birthday.getTime();
        return p;
    }

    @Test
    public void domesticPassengersListAddEditDelete() throws Exception {
        // A fresh backend has no saved passengers, so the list starts empty.
        BoarderListActivity list = open(BoarderListActivity.class, new Intent().putExtra("maxseat", 9));
        assertEquals(0, list.boarderAdapter.getCount());

        // add: the title's right button opens the add screen
        click(list, R.id.jdtravel_title_right_text);
        FlightAddBoarderActivity add = next(list, FlightAddBoarderActivity.class);
        click(add, R.id.ok_btn);
        assertEquals(add.getString(R.string.jdtravel_domestic_order_name_invalid), dialogMessage());
        // The positive button only closes the warning, and the add screen stays open.
        click(dialog().posButton);
        assertFalse(add.isFinishing());

        type(add, R.id.boarder_name, "张三");
        type(add, R.id.zj_num, ID_CARD);
        // The birthday field is filled from the typed ID number alone, before saving.
        assertEquals("1949年12月31日", text(add, R.id.boarder_birthday));
        click(add, R.id.ok_btn);
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("张三", FlightDetailData.getPassengers().get(0).passengerName);
        assertEquals("ADT", FlightDetailData.getPassengers().get(0).passengerCode);
        handBack(add, list);
        // The list finishes once an added passenger is handed back to it.
        assertTrue(list.isFinishing());

        // list: the saved passenger comes back from getUsedBoarders
        list = open(BoarderListActivity.class, new Intent());
        BoarderListAdapter adapter = list.boarderAdapter;
        assertEquals(1, adapter.getCount());
        ListView listView = (ListView) list.findViewById(R.id.boarder_list);
        View row = adapter.getView(0, null, listView);
        assertEquals("张三", text(row, R.id.passenger_name));

        // edit: the row's edit button opens the edit screen with the passenger
        row.findViewById(R.id.ll_edit_btn).performClick();
        FlightEditBoarderActivity edit = next(list, FlightEditBoarderActivity.class);
        assertEquals("张三", text(edit, R.id.boarder_name));
        assertEquals("1949年12月31日", text(edit, R.id.boarder_birthday));
        // the ID type picker: 护照
        click(edit, R.id.boarder_id_type);
        Dialog idPicker = ShadowDialog.getLatestDialog();
        ListView ids = (ListView) idPicker.findViewById(R.id.id_list);
        click(ids.getAdapter().getView(1, null, ids), R.id.item);
        assertEquals("护照", text(edit, R.id.boarder_id_type));
        // Choosing the passport type shows the birthday row, which an ID card does not need.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.birthday_layout).getVisibility());
        // the birthday picker opens on the saved birthday
        click(edit, R.id.boarder_birthday);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.jd_dialog_pos_button));
        assertEquals("1949年12月31日", text(edit, R.id.boarder_birthday));
        type(edit, R.id.boarder_name, "张三丰");
        type(edit, R.id.zj_num, "E12345678");
        click(edit, R.id.ok_btn);
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        handBack(edit, list);
        // The settle after handBack lets the edited passenger's save land before the adapter is
        // read.
        settle();
        assertEquals("张三丰", ((Passenger) adapter.getItem(0)).passengerName);

        list = open(BoarderListActivity.class, new Intent());
        adapter = list.boarderAdapter;
        assertEquals(1, adapter.getCount());
        assertEquals("张三丰", ((Passenger) adapter.getItem(0)).passengerName);

        // delete: a long press asks, the right button deletes with delPassenger
        row = adapter.getView(0, null, (ListView) list.findViewById(R.id.boarder_list));
        row.findViewById(R.id.boarder_layout).performLongClick();
        assertEquals("确认删除该乘机人?", dialogMessage());
        // On this dialog the negative button is the delete.
        click(dialog().negButton);
        assertEquals(0, adapter.getCount());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // A new list reads the backend again, proving the delete reached it and not only the
        // adapter.
        assertEquals(0, open(BoarderListActivity.class, new Intent()).boarderAdapter.getCount());
    }

    @Test
    public void savedPassengerTickedBesideATypedOne() throws Exception {
        addTyped(open(BoarderListActivity.class, new Intent()), "李四", "110105198502020028");
        // Emptying the static passengers starts a new order. 李四 then stays only on the backend,
        // without this order's selection.
        FlightDetailData.setPassengers(new ArrayList<Passenger>()); // a new order
        addTyped(open(BoarderListActivity.class, new Intent()), "张三", ID_CARD); // typed on this order: no certificate type
        BoarderListActivity list = open(BoarderListActivity.class, new Intent());
        ListView rows = (ListView) list.findViewById(R.id.boarder_list);
        // The backend's order of the two rows is not fixed, so 李四's row is found by name.
        int i = "李四".equals(((Passenger) list.boarderAdapter.getItem(0)).passengerName) ? 0 : 1;
        click(list.boarderAdapter.getView(i, null, rows), R.id.select_check);
        assertTrue(list.boarderAdapter.getSelected().contains(list.boarderAdapter.getItem(i)));
        // The typed 张三 is already selected on this order, so ticking 李四 makes two.
        assertEquals(2, list.boarderAdapter.getSelected().size());
    }

    @Test
    public void carryLimitsOnConfirm() throws Exception {
        BoarderListActivity list = open(BoarderListActivity.class, new Intent());
        PassengerLimitRule rule = new PassengerLimitRule();
        rule.childCarryNum = 1;
        FlightDetailData.setSelectionHolder(rule);
        // one adult may carry one child: two children are refused with the rule's tip
        list.boarderAdapter.setSelected(Arrays.asList(passenger("成人甲", 30), passenger("儿童乙", 5), passenger("儿童丙", 6)));
        click(list, R.id.boarder_modify);
        // A refused confirm leaves the list open and sets no result.
        assertFalse(list.isFinishing());
        assertEquals("该舱位每位成人最多携带1位儿童，请选择其他舱位或航班。", ShadowToast.getTextOfLatestToast());

        // a carry limit of 0 (not sent) does not limit: one adult with one child is taken
        rule.childCarryNum = 0;
        list.boarderAdapter.setSelected(Arrays.asList(passenger("成人甲", 30), passenger("儿童乙", 5)));
        click(list, R.id.boarder_modify);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(2, FlightDetailData.getPassengers().size());
    }

    @Test
    public void internationalPassengersListAddWithNationalityDelete() throws Exception {
        // maxseat and the last departure date go to the list, which passes the date on to the add
        // screen.
        Intent start = new Intent().putExtra("maxseat", 3).putExtra("last_dep_date", "2030-01-01");
        IntBoarderListActivity list = open(IntBoarderListActivity.class, start);
        assertEquals(0, list.adapter.getCount());

        click(list, R.id.jdtravel_title_right_text);
        IntFlightAddBoarderActivity add = next(list, IntFlightAddBoarderActivity.class);
        assertEquals("2030-01-01", add.getIntent().getStringExtra("last_dep_date"));
        click(add, R.id.ok_btn);
        assertEquals(add.getString(R.string.jdtravel_int_surname_invalid), dialogMessage());
        click(dialog().posButton);

        type(add, R.id.last_name, "zhang");
        type(add, R.id.first_name, "san");
        click(add, R.id.sex_male);
        // nationality through the country picker
        click(add, R.id.boarder_nationality);
        FlightSelectCountryActivity countries = next(add, FlightSelectCountryActivity.class);
        ((ListView) countries.findViewById(R.id.lv_country)).performItemClick(null, 0, 0);
        assertTrue(countries.isFinishing());
        handBack(countries, add);
        String nationality = text(add, R.id.boarder_nationality);
        assertFalse(nationality.isEmpty());

        type(add, R.id.zj_num, "E12345678");
        click(add, R.id.boarder_birthday);
        // The birthday picker is confirmed without a change, and the saved birthday below is the
        // date it opened on.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.jd_dialog_pos_button));
        click(add, R.id.ok_btn);
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        PassengerInfo saved = FlightDetailStore.getPassengers().get(0);
        // The typed lower-case names are saved upper-case as SURNAME/GIVENNAME.
        assertEquals("ZHANG/SAN", saved.name);
        assertEquals("PSP", saved.papersType);
        assertEquals("ADT", saved.ticketType);
        assertEquals("1985-01-01", saved.birthday);
        assertFalse(saved.nationality.isEmpty());

        // list: the saved passenger, shown as SURNAME/GIVENNAME and already selected
        FlightDetailStore.setPassengers(new ArrayList<PassengerInfo>());
        list = open(IntBoarderListActivity.class, start);
        PassengerListAdapter adapter = list.adapter;
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, (ListView) list.findViewById(R.id.boarder_list));
        assertEquals("ZHANG/SAN", text(row, R.id.passenger_name));

        // delete: long press, confirm
        row.findViewById(R.id.boarder_layout).performLongClick();
        click(dialog().negButton);
        assertEquals(0, adapter.getCount());
        assertEquals(0, open(IntBoarderListActivity.class, start).adapter.getCount());
    }

    @Test
    public void contactsListImportPick() throws Exception {
        // The order carries a contact, so the backend's contact list holds 李四.
        placeOrder(20, "Y", 1240, null, new JSONObject().put("name", "李四").put("mobile", "13800138000").put("email", "lisi@example.com"));
        LinkmanListActivity contacts = open(LinkmanListActivity.class, new Intent());
        LinkmanAdapter adapter = contacts.linkmanAdapter;
        assertEquals(1, adapter.getCount());
        assertEquals("李四", adapter.getItemAt(0).name);
        assertEquals(View.VISIBLE, contacts.linkmanList.getVisibility());

        // import one from the phone's contacts (permission held)
        importPhoneContact(contacts);
        // Importing finishes the screen with the phone contact's name, number and mail as its
        // result.
        assertTrue(contacts.isFinishing());
        Intent imported = shadowOf(contacts).getResultIntent();
        assertEquals("王五", imported.getStringExtra("name"));
        assertEquals("139-1234-5678", imported.getStringExtra("mobile"));
        assertEquals("wangwu@example.com", imported.getStringExtra("email"));

        // pick a listed contact back
        contacts = open(LinkmanListActivity.class, new Intent());
        // Row 0 is 李四, the only listed contact, and clicking it returns that contact.
        contacts.linkmanList.performItemClick(null, 0, 0);
        assertTrue(contacts.isFinishing());
        Intent picked = shadowOf(contacts).getResultIntent();
        assertNotNull(picked);
        assertEquals("李四", picked.getStringExtra("name"));
    }
}
