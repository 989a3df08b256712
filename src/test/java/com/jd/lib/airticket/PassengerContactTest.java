package com.jd.lib.airticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.Passenger;
import com.jd.lib.airticket.bean.PassengerInfo;
import com.jd.lib.airticket.bean.PassengerLimitRule;
import com.jd.lib.airticket.filter.BoarderListAdapter;
import com.jd.lib.airticket.filter.LinkmanAdapter;
import com.jd.lib.airticket.filter.PassengerListAdapter;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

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
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import backend.BackendServer;

/**
 * Jobs 12, 13 and 14 against the backend replacement: domestic passengers (list, add, edit, delete, the
 * selection rules), international passengers (list, add with a nationality, delete) and contacts (list,
 * import one from the phone's contacts, pick one back).
 */
@RunWith(RobolectricTestRunner.class)
public class PassengerContactTest {
    private static final String ID_CARD = "11010519491231002X";
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty(Configuration.HOST_PROPERTY, backend.getHost());
        Calendar depart = Calendar.getInstance();
        depart.add(Calendar.DAY_OF_MONTH, 30);
        FlightDetailData.setDepartCalendar(depart);
        FlightDetailData.setPassengers(new ArrayList<Passenger>());
        FlightDetailData.setSelectionHolder(null);
        BoarderListActivity.boarders = new ArrayList<>();
        FlightDetailStore.setDepartCalendar(depart);
        FlightDetailStore.setPassengers(new ArrayList<PassengerInfo>());
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty(Configuration.HOST_PROPERTY);
    }

    /** Lets the requests answer and the posted work run. */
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

    private static JDDialog latestDialog() {
        return (JDDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Passenger passenger(String name, int yearsOld) {
        Passenger p = new Passenger();
        p.passengerName = name;
        Calendar birthday = (Calendar) FlightDetailData.getDepartCalendar().clone();
        birthday.add(Calendar.YEAR, -yearsOld);
        birthday.add(Calendar.DAY_OF_MONTH, -10);
        p.birthday = birthday.getTime();
        return p;
    }

    @Test
    public void domesticPassengersListAddEditDelete() throws Exception {
        BoarderListActivity list = open(BoarderListActivity.class, new Intent().putExtra("maxseat", 9));
        assertEquals(0, list.boarderAdapter.getCount());

        // add: the title's right button opens the add screen
        click(list, R.id.jdtravel_title_right_text);
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(FlightAddBoarderActivity.class.getName(), addIntent.getComponent().getClassName());
        FlightAddBoarderActivity add = open(FlightAddBoarderActivity.class, addIntent);
        click(add, R.id.ok_btn);
        assertEquals(add.getString(R.string.jdtravel_domestic_order_name_invalid), latestDialog().messageView.getText().toString());
        latestDialog().posButton.performClick();
        settle();
        assertFalse(add.isFinishing());

        type(add, R.id.boarder_name, "张三");
        type(add, R.id.zj_num, ID_CARD);
        assertEquals("1949年12月31日", text(add.getWindow().getDecorView(), R.id.boarder_birthday));
        click(add, R.id.ok_btn);
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("张三", FlightDetailData.getPassengers().get(0).passengerName);
        assertEquals("ADT", FlightDetailData.getPassengers().get(0).passengerCode);
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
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
        Intent editIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(FlightEditBoarderActivity.class.getName(), editIntent.getComponent().getClassName());
        FlightEditBoarderActivity edit = open(FlightEditBoarderActivity.class, editIntent);
        assertEquals("张三", text(edit.getWindow().getDecorView(), R.id.boarder_name));
        assertEquals("1949年12月31日", text(edit.getWindow().getDecorView(), R.id.boarder_birthday));
        // the ID type picker: 护照
        click(edit, R.id.boarder_id_type);
        Dialog idPicker = ShadowDialog.getLatestDialog();
        ListView ids = (ListView) idPicker.findViewById(R.id.id_list);
        ids.getAdapter().getView(1, null, ids).findViewById(R.id.item).performClick();
        settle();
        assertEquals("护照", text(edit.getWindow().getDecorView(), R.id.boarder_id_type));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.birthday_layout).getVisibility());
        // the birthday picker opens on the saved birthday
        click(edit, R.id.boarder_birthday);
        ShadowDialog.getLatestDialog().findViewById(R.id.jd_dialog_pos_button).performClick();
        settle();
        assertEquals("1949年12月31日", text(edit.getWindow().getDecorView(), R.id.boarder_birthday));
        type(edit, R.id.boarder_name, "张三丰");
        type(edit, R.id.zj_num, "E12345678");
        click(edit, R.id.ok_btn);
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        settle();
        assertEquals("张三丰", ((Passenger) adapter.getItem(0)).passengerName);

        list = open(BoarderListActivity.class, new Intent());
        adapter = list.boarderAdapter;
        assertEquals(1, adapter.getCount());
        assertEquals("张三丰", ((Passenger) adapter.getItem(0)).passengerName);

        // delete: a long press asks, the right button deletes with delPassenger
        row = adapter.getView(0, null, (ListView) list.findViewById(R.id.boarder_list));
        row.findViewById(R.id.boarder_layout).performLongClick();
        assertEquals("确认删除该乘机人?", latestDialog().messageView.getText().toString());
        latestDialog().negButton.performClick();
        settle();
        assertEquals(0, adapter.getCount());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(0, open(BoarderListActivity.class, new Intent()).boarderAdapter.getCount());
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
        Intent start = new Intent().putExtra("maxseat", 3).putExtra("last_dep_date", "2030-01-01");
        IntBoarderListActivity list = open(IntBoarderListActivity.class, start);
        assertEquals(0, list.adapter.getCount());

        click(list, R.id.jdtravel_title_right_text);
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(IntFlightAddBoarderActivity.class.getName(), addIntent.getComponent().getClassName());
        assertEquals("2030-01-01", addIntent.getStringExtra("last_dep_date"));
        IntFlightAddBoarderActivity add = open(IntFlightAddBoarderActivity.class, addIntent);
        click(add, R.id.ok_btn);
        assertEquals(add.getString(R.string.jdtravel_int_surname_invalid), latestDialog().messageView.getText().toString());
        latestDialog().posButton.performClick();
        settle();

        type(add, R.id.last_name, "zhang");
        type(add, R.id.first_name, "san");
        click(add, R.id.sex_male);
        // nationality through the country picker
        click(add, R.id.boarder_nationality);
        Intent countryIntent = shadowOf(add).getNextStartedActivity();
        assertEquals(FlightSelectCountryActivity.class.getName(), countryIntent.getComponent().getClassName());
        FlightSelectCountryActivity countries = open(FlightSelectCountryActivity.class, countryIntent);
        ListView countryList = (ListView) countries.findViewById(R.id.lv_country);
        countryList.performItemClick(null, 0, 0);
        assertTrue(countries.isFinishing());
        shadowOf(add).receiveResult(countryIntent, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        String nationality = text(add.getWindow().getDecorView(), R.id.boarder_nationality);
        assertFalse(nationality.isEmpty());

        type(add, R.id.zj_num, "E12345678");
        click(add, R.id.boarder_birthday);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.jd_dialog_pos_button).performClick();
        settle();
        click(add, R.id.ok_btn);
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        PassengerInfo saved = FlightDetailStore.getPassengers().get(0);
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
        latestDialog().negButton.performClick();
        settle();
        assertEquals(0, adapter.getCount());
        assertEquals(0, open(IntBoarderListActivity.class, start).adapter.getCount());
    }

    /** The phone's contacts: one person with a phone number and a mail. */
    public static final class FakeContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Email.CONTENT_URI.toString())) {
                MatrixCursor mails = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Email.DATA});
                mails.addRow(new Object[]{"wangwu@example.com"});
                return mails;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID});
            phones.addRow(new Object[]{"王五", "139-1234-5678", 7});
            return phones;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** An earlier order placed straight with the backend, which keeps its contact. */
    private void placeOrderWithContact(String name, String mobile, String email) throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 20);
        JSONObject trip = new JSONObject().put("flightNo", "CA1501").put("seatcode", "Y").put("price", 1240)
                .put("depdate", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        JSONObject body = new JSONObject()
                .put("bookTripList", new JSONObject().put("BookTrip", trip))
                .put("bookPassengerList", new JSONObject().put("BookPassenger", new JSONObject().put("psgtype", "ADT")))
                .put("linkman", new JSONObject().put("name", name).put("mobile", mobile).put("email", email));
        URL url = new URL("http://" + backend.getHost() + "/client.action?functionId=submitJpOrder&body="
                + URLEncoder.encode(body.toString(), "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(answer, answer.contains("\"code\":\"0\""));
        }
    }

    @Test
    public void contactsListImportPick() throws Exception {
        placeOrderWithContact("李四", "13800138000", "lisi@example.com");
        LinkmanListActivity contacts = open(LinkmanListActivity.class, new Intent());
        LinkmanAdapter adapter = contacts.linkmanAdapter;
        assertEquals(1, adapter.getCount());
        assertEquals("李四", adapter.getItemAt(0).name);
        assertEquals(View.VISIBLE, contacts.linkmanList.getVisibility());

        // import one from the phone's contacts (permission held)
        Robolectric.buildContentProvider(FakeContacts.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(contacts, R.id.from_contact_btn);
        Intent pick = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri person = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7");
        shadowOf(contacts).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(person));
        assertTrue(contacts.isFinishing());
        Intent imported = shadowOf(contacts).getResultIntent();
        assertEquals("王五", imported.getStringExtra("name"));
        assertEquals("139-1234-5678", imported.getStringExtra("mobile"));
        assertEquals("wangwu@example.com", imported.getStringExtra("email"));

        // pick a listed contact back
        contacts = open(LinkmanListActivity.class, new Intent());
        contacts.linkmanList.performItemClick(null, 0, 0);
        assertTrue(contacts.isFinishing());
        Intent picked = shadowOf(contacts).getResultIntent();
        assertNotNull(picked);
        assertEquals("李四", picked.getStringExtra("name"));
    }
}
