/*
 * Gives each Robolectric test its own backend on a free port and points the app's configured host
 * at it for that test only. Every user action in the helpers ends with settle, which waits until
 * the app's HTTP group is idle and runs queued main-thread work with the clock advanced. Screens
 * are started through controllers, and a finished screen's result is delivered to its starter by
 * handBack or backTo. call and placeOrder talk to the backend directly over HTTP to set up data
 * the screens then read. A fake contacts provider supports importing one phone contact.
 */
package com.jd.lib.airticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.lib.airticket.util.FormFieldWriter;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.utils.PackageInfoUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** What the job tests share: a backend replacement for each test, letting its answers land, opening and reading screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestSupport {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the server pick a free port, and getHost then carries the chosen port.
        backend = BackendServer.start(0);
        // Set before any screen starts, because the app reads its host from this property when it
        // makes requests.
        System.setProperty(Configuration.HOST_PROPERTY, backend.getHost());
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Cleared after each test so a stopped server's host does not leak into the next one.
        System.clearProperty(Configuration.HOST_PROPERTY);
    }

    /** The requests answer, then the posted work runs and the clock moves on (a domestic list's next poll is a delayed message). */
    private static void step() throws Exception {
        // The HTTP group must reach idle within 10000 ms or the assertion fails, so a hung request
        // fails the test instead of blocking it.
        assertTrue(HttpGroup.awaitIdle(10000));
        // Running the main looper 500 ms ahead also fires delayed messages posted within that
        // window.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    static void settle() throws Exception {
        // Eight steps let chained answers land, where one request's callback starts another. Each
        // step moves the clock 500 ms, so one settle advances it 4 seconds.
        for (int i = 0; i < 8; i++) step();
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // At most 300 rounds, each sleeping 20 ms of real time and then stepping 500 ms of looper
        // time, before the final check fails with a timeout.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            step();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) throws Exception {
        // setup runs create, start and resume and makes the screen visible, so the requests a
        // screen sends on start are already queued for settle.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        settle();
        return screen;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        return start(type, intent).get();
    }

    /** What the screen started next, which must be a screen of the type. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        // Taking the next started intent removes it from the shadow's queue, so each started
        // screen can be read only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        return open(type, started(from, type));
    }

    /** The screen's result goes back to the one that started it. */
    static void handBack(Activity screen, Activity to) {
        // The screen's own intent is passed as the request intent so receiveResult can match it to
        // the request code the starter used.
        shadowOf(to).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The finished screen's result goes to the form, which comes to the front again. */
    static void backTo(ActivityController<?> form, Activity screen) throws Exception {
        assertTrue(screen.isFinishing());
        // Pausing first, then delivering the result and resuming, keeps the order in which a real
        // screen gets its result before it resumes.
        form.pause();
        handBack(screen, form.get());
        form.resume();
        settle();
    }

    /** The manifest's launcher, started as the host starts it. */
    static FlightSearchActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is found from the manifest, not named in code, so this fails if the
        // manifest launches another class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (FlightSearchActivity) open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The launcher with saved cities and dates (in 10 and 13 days): what its search button starts, the list it names. */
    static Intent search(String from, String fromCode, String to, String toCode, boolean international, boolean roundTrip) throws Exception {
        // Pairs of key and value: 14 entries give 7 saved fields, read by the launcher when it is
        // created. The version code is saved with them.
        String[] saved = {"version_code", String.valueOf(PackageInfoUtil.getVersionCode()), "from", from, "fromCode", fromCode, "to", to, "toCode", toCode,
                "internationalTo", String.valueOf(international), "dpdate", day(10), "dpdate2", day(13)};
        for (int i = 0; i < saved.length; i += 2) {
            FormFieldWriter.putValue(RuntimeEnvironment.getApplication(), saved[i], saved[i + 1]);
        }
        FlightSearchActivity form = launch();
        click(form, roundTrip ? R.id.radioBtn_return : R.id.radioBtn_single);
        click(form, R.id.fly_search_btn);
        // The started list's type depends only on the international flag.
        return started(form, international ? IntFlightListActivity.class : FlightListActivity.class);
    }

    /** The domestic list once its polled search has ended. */
    static FlightListActivity openList(Intent intent) throws Exception {
        FlightListActivity list = open(FlightListActivity.class, intent);
        // The list polls, so opening it is not enough: this waits until no poll is pending and the
        // loading view is gone.
        waitFor(() -> list.pendingCount == 0 && list.findViewById(R.id.flight_list_loading).getVisibility() == View.GONE);
        return list;
    }

    /** Picks a flight of the domestic list by its number; the list opens its cabins. */
    static FlightClassDetailActivity pick(FlightListActivity list, String flightNo) throws Exception {
        int i = 0;
        // Scans the adapter from 0 until the flight number matches. Nothing bounds the scan, so
        // the number must be in the list.
        while (!flightNo.equals(list.flightAdapter.getFlight(i).flightNo)) {
            i++;
        }
        // performItemClick positions count header rows, so the header count is added to the
        // adapter index.
        list.flightListView.performItemClick(null, i + list.flightListView.getHeaderViewsCount(), 0);
        return next(list, FlightClassDetailActivity.class);
    }

    static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        // "%tF" formats the shifted date as year-month-day, the form the backend and date fields
        // use. Negative values give past days.
        return String.format("%tF", day);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Reading through the decor view also finds views outside the content layout.
        return text(screen.getWindow().getDecorView(), id);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static View row(View root, int listId, int index) {
        ListView list = (ListView) root.findViewById(listId);
        // A fresh view is built from the adapter for the row, so clicks on it reach the adapter's
        // listeners even if the row is not laid out on screen.
        return list.getAdapter().getView(index, null, list);
    }

    static View row(Activity screen, int listId, int index) {
        return row(screen.getWindow().getDecorView(), listId, index);
    }

    static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails if the latest popup has been dismissed.
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    static JDDialog dialog() {
        // The cast fails if the latest dialog is not the app's own dialog type.
        return (JDDialog) ShadowDialog.getLatestDialog();
    }

    static String dialogMessage() {
        return dialog().messageView.getText().toString();
    }

    static void click(View view) throws Exception {
        view.performClick();
        settle();
    }

    static void click(View root, int id) throws Exception {
        click(root.findViewById(id));
    }

    static void click(Activity screen, int id) throws Exception {
        click(screen.findViewById(id));
    }

    /** 新增 on the passenger list: the add screen saves the typed passenger and hands it back to the list. */
    static void addTyped(BoarderListActivity list, String name, String idCard) throws Exception {
        // The add screen's result is handed back without backTo, because the list was opened with
        // open and has no controller to pause.
        click(list, R.id.jdtravel_title_right_text);
        FlightAddBoarderActivity add = next(list, FlightAddBoarderActivity.class);
        type(add, R.id.boarder_name, name);
        type(add, R.id.zj_num, idCard);
        click(add, R.id.ok_btn);
        handBack(add, list);
    }

    /** A functionId asked straight of the backend; its answer. */
    String call(String functionId, JSONObject body) throws Exception {
        // The body JSON is URL-encoded into the query string, so the backend sees the same
        // functionId and body the app sends.
        URL url = new URL("http://" + backend.getHost() + "/client.action?functionId=" + functionId + "&body="
                + URLEncoder.encode(body.toString(), "UTF-8"));
        try (InputStream in = url.openStream()) {
            // The whole answer is read as UTF-8 text and returned raw, so callers check it with
            // string matching.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** An earlier order of one adult on CA1501 placed straight with the backend; it may use an activity's place, it may name a contact. */
    void placeOrder(int daysAhead, String seat, int price, Integer activity, JSONObject linkman) throws Exception {
        // org.json's put with a null value removes the key, so a null activity leaves actId out of
        // the trip.
        JSONObject trip = new JSONObject().put("flightNo", "CA1501").put("seatcode", seat).put("price", price)
                .put("depdate", day(daysAhead)).put("actId", activity);
        // A null linkman is dropped the same way, giving an order with no contact.
        String answer = call("submitJpOrder", new JSONObject().put("bookTripList", new JSONObject().put("BookTrip", trip))
                .put("bookPassengerList", new JSONObject().put("BookPassenger", new JSONObject().put("psgtype", "ADT")))
                .put("linkman", linkman));
        // The answer itself is the failure message when the code is not "0".
        assertTrue(answer, answer.contains("\"code\":\"0\""));
    }

    /** The contact list's phone button with the permission held: 王五 picked from the phone's contacts. */
    static void importPhoneContact(LinkmanListActivity contacts) throws Exception {
        // The provider is registered under the contacts authority, so the screen's contact queries
        // reach it.
        Robolectric.buildContentProvider(FakeContacts.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(contacts, R.id.from_contact_btn);
        Intent pick = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(contacts).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7")));
    }

    /** The phone's contacts: one person with a phone number and a mail. */
    public static final class FakeContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any URI under the email content URI gets the one-row mail cursor. Every other URI,
            // whatever the selection, gets the phone row.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Email.CONTENT_URI.toString())) {
                MatrixCursor mails = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Email.DATA});
                mails.addRow(new Object[]{"wangwu@example.com"});
                return mails;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID});
            // The number keeps its dashes, and the import hands it back in that form.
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
}
