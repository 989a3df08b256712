/*
 * Runs the flight search form: it restores the saved cities, trip type, passenger counts, cabin
 * and dates, lets the user change each one, and hands a validated search to a domestic or an
 * international list screen. Each choice is held in three places: the view texts, this activity's
 * fields, and the stored form values that updateUI and onResume read back. Most handlers update
 * all three together. FlightDetailData and FlightDetailStore are static holders that receive the
 * trip type, dates and cities for later screens; onCreate resets them and onDestroy clears them.
 * onCreate also queues three asynchronous requests (banner, error tips, config), each handled by
 * its own listener object.
 */
package com.jd.lib.airticket;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jd.lib.airticket.bean.BannerInfo;
import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.IntFilterParam;
import com.jd.lib.airticket.city.FlightCityActivity;
import com.jd.lib.airticket.city.PreferenceStore;
import com.jd.lib.airticket.ui.DialogHelper;
import com.jd.lib.airticket.ui.IdSelectDialog;
import com.jd.lib.airticket.ui.TravelTitle;
import com.jd.lib.airticket.util.ActivityStack;
import com.jd.lib.airticket.util.AirlineLogoCache;
import com.jd.lib.airticket.util.DateUtils;
import com.jd.lib.airticket.util.FormFieldWriter;
import com.jd.lib.airticket.util.HolidayManager;
import com.jd.lib.airticket.util.SecurityUtils;
import com.jd.lib.airticket.util.WindowUtils;
import com.weltetia.app.mall.utils.ui.view.CarouselFigureView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.lbs.LocManager;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.PackageInfoUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机票查询页
 */
public class FlightSearchActivity extends BaseActivity implements OnClickListener {
    /**
     * Departure date. onCreate sets it to the current time; onResume replaces it with the stored
     * date or the DateUtils.nextDay candidate, and a calendar result (request 100) can replace it
     * again.
     */
    private Calendar departDate;
    /**
     * Return date. It stays null until onResume first runs, which is why the calendar branches and
     * the search branch null-check it before formatting.
     */
    private Calendar returnDate;
    /**
     * City display names, pinyin and codes for both ends. updateUI reloads them from stored form
     * fields, the city-picker results (requests 101 and 102) overwrite one end, and the swap
     * button exchanges each pair.
     */
    private String fromCity = "";
    private String fromPinyin = "";
    private String toCity = "";
    private String toPinyin = "";
    private String fromCode = "";
    private String toCode = "";
    /**
     * International flags for each end. If either is true, the search requires non-empty, distinct
     * city codes, goes to IntFlightListActivity and shows the seat/passenger row instead of the
     * child-ticket tip.
     */
    private boolean isInternationalTo = false;
    private boolean isInternationalFrom = false;
    /**
     * Cabin code, such as "ECONOMY", rather than its display label. It is static, so every
     * instance shares it. updateUI reloads it from the stored "cabin" value, and the search copies
     * it into FlightDetailStore.cabinClass.
     */
    public static String cabinClass = "ECONOMY";

    //切换城市
    private ImageView changeCityBtn;
    //按钮区域
    private View fromLayout, landLayout;
    //城市名字
    private TextView fromText, arrivalText;
    //城市全拼
    private TextView fromPinyinText, arrivalPinyinText;
    //动画
    private ValueAnimator valueAnimator = null;
    /*
     * true:单程 false:往返
     */
    private boolean isSingleTrip = true;
    /**
     * Tracks the swap icon's rotation. True means the icon sits at 0°, so the next click animates
     * from 0 to 180 and then flips this flag.
     */
    private boolean isCityFlipped = true;
    /**
     * Passenger counts kept as strings, in the same form they are stored. updateUI guarantees
     * non-empty values, defaulting to "1" adult and "0" children, and the search parses them to
     * ints for the list screen.
     */
    String adultNum;
    String childNum;

    //小儿
    private RelativeLayout childTipRootLayout;
    /**
     * Clicking this opens the child/infant booking notice dialog; its parent layout is shown only
     * for domestic routes.
     */
    private LinearLayout childTipLayout;
    private RelativeLayout seatLayout, passengerLayout;
    private LinearLayout selectChildLayout;

    /**
     * Its checked state at search time decides FlightDetailData's passenger-changed flag; clicks
     * on the surrounding row are forwarded to it with performClick.
     */
    private CheckBox childCheck;

    //ab test标志
    boolean isAbTest = false;

    private View searchButton;
    /**
     * Entry rows shown or hidden by updateEntrances; their click listener is attached only when
     * they are made visible.
     */
    LinearLayout lowPriceLayout;
    LinearLayout dynamicLayout;
    View loadingBg;
    ScrollView scrollView;

    private LinearLayout customServiceLayout, myLayout;

    /**
     * The radio buttons, underline views and date layouts below are always toggled as matched
     * single-trip and round-trip sets.
     */
    private RadioButton singleRadio, returnRadio;
    private View singleLine, returnLine;
    private RelativeLayout singleDateLayout, returnDateLayout;
    private RelativeLayout goDateLayout, returnCalendarLayout;
    /**
     * Frame that hosts the carousel built in onCreate; showBanner switches it between VISIBLE and
     * GONE.
     */
    FrameLayout bannerContainer;
    CarouselFigureView carousel;
    private TextView goDaySingleText, goYearSingleText;
    private TextView goDayText, goYearText;
    private TextView returnDayText, returnYearText;
    private TravelTitle titleBar;

    private LinearLayout seatPassengerLayout;
    TextView seatText;
    TextView passengerText;
    /**
     * Both popups are rebuilt from their layouts on every click, so these fields refer to the most
     * recently opened instance.
     */
    PopupWindow passengerPopup, contactPopup;

    /**
     * Stepper controls inside the passenger popup. They are assigned only when that popup opens,
     * so updatePassengerButtons works only after the popup has been built.
     */
    private ImageButton adultReduceBtn, adultAddBtn, childReduceBtn, childAddBtn;
    TextView adultNumText, childNumText;
    TextView adultNumLabel, childNumLabel;

    /**
     * Recreated on every click of the seat row, with the current label preselected.
     */
    IdSelectDialog seatPicker;
    //轮播图是否可以显示
    boolean isBannerReady = false;

    /**
     * Web page addresses opened by the flight-news and low-price entries; a click does nothing
     * while the matching address is empty.
     */
    String newsUrl;
    boolean isDataLoaded;
    boolean isLowPriceLoaded;
    String lowPriceUrl;
    /**
     * Banner items that showBanner checks for presence before showing the carousel.
     */
    List<BannerInfo> banners;

    /**
     * Maps the Chinese cabin labels to cabin codes. LinkedHashMap keeps insertion order, which
     * fixes the order of the choices in the seat picker; updateUI also does the reverse lookup
     * from code to label.
     */
    Map<String, String> cabinMap;

    /**
     * Records the screen size from the application's window service at construction time, before
     * onCreate. Other helpers can then read it through WindowUtils.
     */
    public FlightSearchActivity() {
        WindowManager wm = (WindowManager) JdSdk.getInstance().getApplication()
                .getSystemService(Context.WINDOW_SERVICE);

        // Display.getWidth and getHeight report the default display's current size in pixels.
        WindowUtils.setScreenWidth(wm.getDefaultDisplay().getWidth());
        WindowUtils.setScreenHeight(wm.getDefaultDisplay().getHeight());

    }

    /**
     * 显示轮播图
     */
    void showBanner() {
        // The banner is shown only when all four conditions hold: carousel present, list non-null,
        // list non-empty, and the ready flag set. If any one fails, the whole container is
        // collapsed with GONE.
        if (carousel != null && banners != null && banners.size() > 0 && isBannerReady) {
            bannerContainer.setVisibility(View.VISIBLE);
            carousel.setBackgroundColor(Color.parseColor("#ffffff"));
            // A new adapter listener bound to this activity is attached each time the banner is
            // shown.
            carousel.setCarouseFigureImageAdapterListener(new BannerAdapterListener(this));
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Defers the title bar's share-icon refresh through post instead of running it in the caller's
     * stack.
     */
    void postBannerUpdate() {
        post(new TitleIconVisibilityTask(this));
    }

    /**
     * Order matters in onCreate: the stored-field wipe on version change runs before updateUI
     * reads those fields, cabinMap is filled before updateUI looks up the cabin label, and every
     * view is bound before updateUI writes to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity on the shared ActivityStack; onDestroy removes it again.
        ActivityStack.getInstance().push(this);
        setContentView(R.layout.flight_fly_search_activity);

        //设置pv页面id
        setPageId("AirTicket_InOut");

        //版本升级清除存储的城市信息
        String versionCode = FormFieldWriter.getValue(this, "version_code");
        // A stored version code that is empty or differs from the running app's version code wipes
        // every saved form field and stores the current code. For example, stored "120" with
        // current 121 clears the cities, dates, counts and cabin and writes "121". The updateUI
        // call below then falls back to the located city and the default counts.
        if(TextUtils.isEmpty(versionCode) || !versionCode.equals(String.valueOf(PackageInfoUtil.getVersionCode()))) {
            FormFieldWriter.putValue(this, "from", "");
            FormFieldWriter.putValue(this, "fromPinyin", "");
            FormFieldWriter.putValue(this, "to", "");
            FormFieldWriter.putValue(this, "toPinyin", "");
            FormFieldWriter.putValue(this, "fromCode", "");
            FormFieldWriter.putValue(this, "toCode", "");
            FormFieldWriter.putValue(this, "version_code", String.valueOf(PackageInfoUtil.getVersionCode()));
            FormFieldWriter.putValue(this, "selected", "");
            FormFieldWriter.putValue(this, "dpdate", "");
            FormFieldWriter.putValue(this, "dpdate2", "");
            FormFieldWriter.putValue(this, "internationalTo", "");
            FormFieldWriter.putValue(this, "internationalFrom", "");
            FormFieldWriter.putValue(this, "adtNum", "");
            FormFieldWriter.putValue(this, "chdNum", "");
            FormFieldWriter.putValue(this, "cabin", "");
        }

        // Built before updateUI runs at the end of onCreate, because updateUI iterates this map to
        // turn the stored cabin code into a label.
        cabinMap = new LinkedHashMap<>();
        cabinMap.put("经济舱", "ECONOMY");
        cabinMap.put("超级经济舱", "PREMIUM_ECONOMY");
        cabinMap.put("商务舱", "BUSINESS");
        cabinMap.put("头等舱", "FIRST");

        //重置备忘录
        FlightDetailData.resetForNewSearch();
        // Both static holders start from a clean state before the trip type and dates are pushed
        // into them.
        FlightDetailStore.reset();

        // The stored trip type is "single", "return" or empty. Empty or "single" means one-way and
        // any other value means round trip, so a fresh install starts as one-way. The result is
        // pushed to both holders.
        String selectedTrip = FormFieldWriter.getValue(this, "selected");
        isSingleTrip = "".equals(selectedTrip) || "single".equals(selectedTrip);
        FlightDetailData.setOneWay(isSingleTrip);
        FlightDetailStore.setOneWay(isSingleTrip);

        //request airline logo list
        AirlineLogoCache.getInstance().requestLogos();

        // The views below are bound in one pass; later handlers assume none of them is null.
        loadingBg = findViewById(R.id.view_loading_bg_white);
        scrollView = (ScrollView) findViewById(R.id.scrollview_origin);
        //客服
        customServiceLayout = (LinearLayout) findViewById(R.id.fly_custom_service);
        // 特价
        lowPriceLayout = (LinearLayout) findViewById(R.id.fly_low_price);
        // 我的
        myLayout = (LinearLayout) findViewById(R.id.fly_my);
        singleRadio = (RadioButton) findViewById(R.id.radioBtn_single);
        returnRadio = (RadioButton) findViewById(R.id.radioBtn_return);
        singleLine = findViewById(R.id.line_single);
        returnLine = findViewById(R.id.line_return);
        singleDateLayout = (RelativeLayout) findViewById(R.id.single_date_layout);
        returnDateLayout = (RelativeLayout) findViewById(R.id.return_date_layout);
        goDateLayout = (RelativeLayout) findViewById(R.id.calendar_layout_go);
        returnCalendarLayout = (RelativeLayout) findViewById(R.id.calendar_layout_return);
        // The form starts in the single-trip state here; updateUI then reapplies the restored
        // isSingleTrip, so a stored "return" choice still wins.
        singleRadio.setChecked(true);
        returnRadio.setChecked(false);
        singleLine.setVisibility(View.VISIBLE);
        returnLine.setVisibility(View.GONE);
        singleDateLayout.setVisibility(View.VISIBLE);
        returnDateLayout.setVisibility(View.GONE);

        changeCityBtn = (ImageView) findViewById(R.id.change_city);
        arrivalText = (TextView) findViewById(R.id.arrival_tv);
        arrivalPinyinText = (TextView) findViewById(R.id.arrival_tv_pinyin);

        fromLayout = findViewById(R.id.from_layout);
        landLayout = findViewById(R.id.land_layout);
        fromLayout.setOnClickListener(this);
        landLayout.setOnClickListener(this);

        fromText = (TextView) findViewById(R.id.from_tv);
        fromPinyinText = (TextView) findViewById(R.id.from_tv_pinyin);
        searchButton = findViewById(R.id.fly_search_btn);

        seatPassengerLayout = (LinearLayout) findViewById(R.id.seat_passenger_layout);
        passengerLayout = (RelativeLayout) findViewById(R.id.passenger_layout);
        passengerText = (TextView) findViewById(R.id.passenger_tv);
        seatLayout = (RelativeLayout) findViewById(R.id.seat_layout);
        seatText = (TextView) findViewById(R.id.seat_tv);

        // The banner height comes from a dimension resource in pixels and is cast to int for the
        // carousel.
        float carouselHeight = getResources().getDimensionPixelSize(R.dimen.jdtravel_banner);

        // The carousel is created in code and added into the layout's banner frame; showBanner
        // later decides whether that frame is visible.
        carousel = new CarouselFigureView(this);
        bannerContainer = (FrameLayout) findViewById(R.id.fly_indicator_banner);
        carousel.init(this, bannerContainer, (int) carouselHeight, true, true, 5);
        bannerContainer.addView(carousel);

        goDaySingleText = (TextView) findViewById(R.id.calendar_go_day_single);
        goYearSingleText = (TextView) findViewById(R.id.calendar_go_year_single);
        goDayText = (TextView) findViewById(R.id.calendar_go_day);
        goYearText = (TextView) findViewById(R.id.calendar_go_year);
        returnDayText = (TextView) findViewById(R.id.calendar_return_day);
        returnYearText = (TextView) findViewById(R.id.calendar_return_year);

        searchCityView = findViewById(R.id.fly_search_city);

        titleBar = (TravelTitle) findViewById(R.id.fly_title);
        // Title bar events go to a listener object that receives this activity.
        titleBar.setTitleBarCallback(new TravelTitleListener(this));

        //航班动态
        dynamicLayout = (LinearLayout)findViewById(R.id.fly_flight_dynamic);
        //儿童机票预订须知
        childTipRootLayout = (RelativeLayout) findViewById(R.id.rl_child_infant_book_tip);
        // The tip row and the select-child row both use this activity's onClick; the checkbox
        // itself has its own listener.
        childTipLayout = (LinearLayout) findViewById(R.id.ll_child_infant_book_tip);
        childTipLayout.setOnClickListener(this);
        selectChildLayout = (LinearLayout) findViewById(R.id.ll_select_child);
        selectChildLayout.setOnClickListener(this);
        childCheck = (CheckBox) findViewById(R.id.select_check_child);
        childCheck.setOnClickListener(new BabyCheckClickListener(this));

        // Every remaining tappable row and button is routed through onClick, which dispatches on
        // the view id.
        passengerLayout.setOnClickListener(this);
        seatLayout.setOnClickListener(this);

        changeCityBtn.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        singleRadio.setOnClickListener(this);
        returnRadio.setOnClickListener(this);
        customServiceLayout.setOnClickListener(this);
        myLayout.setOnClickListener(this);
        singleDateLayout.setOnClickListener(this);
        returnDateLayout.setOnClickListener(this);
        goDateLayout.setOnClickListener(this);
        returnCalendarLayout.setOnClickListener(this);

        //初始化日期为今天
        departDate = Calendar.getInstance();

        // Runs after the views are bound and cabinMap is filled. It restores the cities, flags,
        // counts and cabin and may write a located departure city back to storage.
        updateUI();

        //获取banner数据
        JSONObject bannerParams = new JSONObject();
        // The banner request body carries a single businessType field; JSONObject.put is checked,
        // so failure is only logged and the request is still sent.
        try {
            bannerParams.put("businessType", 35);
        } catch (JSONException e) {
            Log.w("FlightSearchActivity", "error json = " + bannerParams);
        }
        // All three requests share the same settings: fast JSON parsing, the travel host, no
        // user-facing error notice, one attempt, and 30-second read and connect timeouts (30 *
        // 1000 ms). Only the function id, body and listener differ between them.
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setHost(Configuration.getJDTravelHost());
        httpSetting.setFunctionId("getBanner");
        httpSetting.setJsonParams(bannerParams);
        httpSetting.setNotifyUser(false);
        httpSetting.setEffect(1);
        httpSetting.setAttempts(1);
        httpSetting.setReadTimeout(30 * 1000);
        httpSetting.setConnectTimeout(30 * 1000);
        httpSetting.setIncompatibleWithOkHttp(true);
        httpSetting.setListener(new BannerDataListener(this));
        // Queued on the asynchronous pool, so responses arrive after onCreate has returned and are
        // handled by the listener objects.
        getHttpGroupaAsynPool().add(httpSetting);

        //请求error_tips config数据
        JSONObject errorTipsParams = new JSONObject();
        // The error-tips request is sent with an empty JSON body.
        HttpSetting errorTipsSetting = new HttpSetting();
        errorTipsSetting.setUseFastJsonParser(true);
        errorTipsSetting.setHost(Configuration.getJDTravelHost());
        errorTipsSetting.setFunctionId("getErrorTips");
        errorTipsSetting.setJsonParams(errorTipsParams);
        errorTipsSetting.setNotifyUser(false);
        errorTipsSetting.setEffect(1);
        errorTipsSetting.setAttempts(1);
        errorTipsSetting.setReadTimeout(30 * 1000);
        errorTipsSetting.setConnectTimeout(30 * 1000);
        errorTipsSetting.setIncompatibleWithOkHttp(true);
        errorTipsSetting.setListener(new ErrorTipsListener(this));
        getHttpGroupaAsynPool().add(errorTipsSetting);

        //获取机票配置
        HttpSetting getJpConfigSetting = new HttpSetting();
        // The config request also uses an empty body; its response goes to
        // FlightSearchResponseListener.
        getJpConfigSetting.setUseFastJsonParser(true);
        getJpConfigSetting.setHost(Configuration.getJDTravelHost());
        getJpConfigSetting.setFunctionId("getJpConfig");
        getJpConfigSetting.setJsonParams(new JSONObject());
        getJpConfigSetting.setNotifyUser(false);
        getJpConfigSetting.setEffect(1);
        getJpConfigSetting.setAttempts(1);
        getJpConfigSetting.setReadTimeout(30 * 1000);
        getJpConfigSetting.setConnectTimeout(30 * 1000);
        getJpConfigSetting.setIncompatibleWithOkHttp(true);
        getJpConfigSetting.setListener(new FlightSearchResponseListener(this));
        getHttpGroupaAsynPool().add(getJpConfigSetting);

    }

    /**
     * Re-derives both dates on every resume. If either stored date is empty, the DateUtils.nextDay
     * and DateUtils.addThreeDays candidates are stored and used. Otherwise both stored dates are
     * parsed, and the pair is kept only if the stored departure is not earlier than today; a past
     * departure falls back to the candidates without rewriting storage. A parse failure also
     * leaves the candidates in place.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Separate Calendar instances are used so that advancing one candidate does not move the
        // other.
        Calendar today = Calendar.getInstance();
        Calendar returnBase = Calendar.getInstance();
        Calendar newDepartDate = DateUtils.nextDay(today);
        Calendar newReturnDate = DateUtils.addThreeDays(returnBase);

        //获取上一次选择的日期
        String lastDate = FormFieldWriter.getValue(this, "dpdate");
        String lastReturnDate = FormFieldWriter.getValue(this, "dpdate2");

        //给出默认日期
        if (lastDate.equals("") || lastReturnDate.equals("")) {
            String departDateStr = DateUtils.formatDate(newDepartDate.getTime(), "yyyy-MM-dd");
            String returnDateStr = DateUtils.formatDate(newReturnDate.getTime(), "yyyy-MM-dd");
            FormFieldWriter.putValue(FlightSearchActivity.this, "dpdate", departDateStr);
            FormFieldWriter.putValue(FlightSearchActivity.this, "dpdate2", returnDateStr);
        }
        //给出上一次日期
        else {
            try {
                // Both parsed dates start as clones of the candidate and then take the parsed
                // instant through setTime, so the candidate object itself is left unchanged.
                departDate = (Calendar) newDepartDate.clone();
                departDate.setTime(DateUtils.parseDateWithPattern(lastDate, "yyyy-MM-dd"));
                returnDate = (Calendar) newDepartDate.clone();
                returnDate.setTime(DateUtils.parseDateWithPattern(lastReturnDate, "yyyy-MM-dd"));
                //如果上次选择日期不早于今天
                if (DateUtils.compareDates(departDate, Calendar.getInstance()) >= 0) {
                    newDepartDate = departDate;
                    newReturnDate = returnDate;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        //更新日期
        this.departDate = newDepartDate;
        this.returnDate = newReturnDate;
        //更新界面
        goDaySingleText.setText(DateUtils.formatMonthDay(departDate));
        goYearSingleText.setText(DateUtils.relativeDayName(departDate));
        goDayText.setText(DateUtils.formatMonthDay(departDate));
        goYearText.setText(DateUtils.relativeDayName(departDate));
        returnDayText.setText(DateUtils.formatMonthDay(returnDate));
        returnYearText.setText(DateUtils.relativeDayName(returnDate));
        // Pushes the final dates into both static holders; the ticket calendar follows the
        // departure date.
        FlightDetailData.setDepartCalendar(departDate);
        FlightDetailData.setReturnCalendar(returnDate);
        FlightDetailData.setTicketCalendar(departDate);
        FlightDetailStore.setDepartCalendar(departDate);
        FlightDetailStore.setReturnCalendar(returnDate);
        // The carousel is resumed and paused together with the activity.
        if (carousel != null) {
            carousel.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (carousel != null) {
            carousel.onPause();
        }
    }

    /**
     * Removes this activity from the stack and releases the holiday manager before
     * super.onDestroy. Both static holders are cleared afterwards, and the banner views and title
     * bar are dropped.
     */
    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        //释放外部资源
        HolidayManager.getInstance().release();
        Log.d("FlightSearchActivity", "onDestroy....");
        super.onDestroy();
        FlightDetailData.clearAll();
        FlightDetailStore.clearAll();
        bannerContainer = null;
        titleBar = null;
        carousel = null;
    }

    /**
     * Dispatches every click on the view id. Some branches accept two ids, and several branches
     * log an analytics click with the page id "AirTicket_InOut" before acting.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Opens the cabin picker. The choices are cabinMap's labels in insertion order, and
        // CabinSelectCallback receives the labels and the map so it can turn a chosen label back
        // into a code. An empty current label resets the picker's selection; otherwise that label
        // is preselected.
        if (viewId == R.id.seat_layout) {
            Map<String, String> classMap = cabinMap;
            String seat = seatText.getText().toString();
            // toArray fills the pre-sized array and returns it, giving the labels in map order.
            String[] cabins = new String[classMap.keySet().size()];
            cabins = classMap.keySet().toArray(cabins);
            seatPicker = new IdSelectDialog(this, new CabinSelectCallback(this, cabins, classMap), cabins);
            if (TextUtils.isEmpty(seat)) {
                seatPicker.setSelectedId("");
                seatPicker.resetSelection();
            } else {
                seatPicker.setSelectedId(seat);
            }
            seatPicker.show();

        } else if (viewId == R.id.passenger_layout) {
            // Builds the passenger popup anew: -1 is MATCH_PARENT width, -2 WRAP_CONTENT height,
            // and true makes it focusable. A drawable with a null bitmap still counts as a
            // background, which lets touches outside the popup dismiss it.
            JDMtaUtils.onClickWithPageId(this, "AirTicket_PassengerType", this.getClass().getSimpleName(), "AirTicket_InOut");

            View passengerPopupView = getLayoutInflater().inflate(R.layout.flight_passenger_popup_layout, null);
            passengerPopup = new PopupWindow(passengerPopupView, -1, -2, true);
            passengerPopup.setTouchable(true);
            passengerPopup.setOutsideTouchable(true);
            passengerPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            passengerPopup.setAnimationStyle(R.style.flight_filter_anim_bottombar);

            // The content view must be focusable to receive key events. Without this, the menu key
            // would not reach the listener below.
            passengerPopup.getContentView().setFocusableInTouchMode(true);
            passengerPopup.getContentView().setFocusable(true);
            passengerPopup.getContentView().setOnKeyListener(new PassengerPopupKeyListener(this));

            // The dismiss listener handles cleanup when the popup closes by any route: outside
            // touch, menu key or a button.
            passengerPopup.setOnDismissListener(new PassengerPopupDismissListener(this));

            // All five popup buttons share passengerClickListener, a field created with the
            // activity instance, so it already exists when the popup is built.
            adultReduceBtn = (ImageButton) passengerPopupView.findViewById(R.id.passenger_adt_num_reduce);
            adultAddBtn = (ImageButton) passengerPopupView.findViewById(R.id.passenger_adt_num_add);
            childReduceBtn = (ImageButton) passengerPopupView.findViewById(R.id.passenger_chd_num_reduce);
            childAddBtn = (ImageButton) passengerPopupView.findViewById(R.id.passenger_chd_num_add);
            Button confirmBtn = (Button) passengerPopupView.findViewById(R.id.ok_btn);
            adultReduceBtn.setOnClickListener(passengerClickListener);
            adultAddBtn.setOnClickListener(passengerClickListener);
            childReduceBtn.setOnClickListener(passengerClickListener);
            childAddBtn.setOnClickListener(passengerClickListener);
            confirmBtn.setOnClickListener(passengerClickListener);
            adultNumText = (TextView) passengerPopupView.findViewById(R.id.passenger_adt_et_num);
            childNumText = (TextView) passengerPopupView.findViewById(R.id.passenger_chd_et_num);
            // The popup starts from the current counts, shown both in the stepper texts and in the
            // labels. updateUI guarantees both strings are non-empty, so these never display
            // "null".
            adultNumText.setText(String.valueOf(adultNum));
            childNumText.setText(String.valueOf(childNum));

            adultNumLabel = (TextView) passengerPopupView.findViewById(R.id.adt_num_tv);
            childNumLabel = (TextView) passengerPopupView.findViewById(R.id.chd_num_tv);
            adultNumLabel.setText(String.valueOf(adultNum));
            childNumLabel.setText(String.valueOf(childNum));

            // Must run after the stepper texts are set, since it parses them to enable or disable
            // the plus and minus buttons.
            updatePassengerButtons();

            ImageButton cancelBtn = (ImageButton) passengerPopupView.findViewById(R.id.cancel_btn);
            cancelBtn.setOnClickListener(passengerClickListener);
            // Dims the activity window to half opacity while the popup is shown.
            WindowUtils.setBackgroundAlpha(this, 0.5f);
            passengerPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            passengerPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Anchored at the bottom of the root search layout with no offset.
            passengerPopup.showAtLocation((View) findViewById(R.id.flight_search_layout), Gravity.BOTTOM, 0, 0);
        } else if (viewId == R.id.fly_custom_service || viewId == R.id.dongdong_btn) {

            JDMtaUtils.onClickWithPageId(this, "AirTicket_ContactUs", this.getClass().getSimpleName(), "AirTicket_InOut");

            // Built the same way as the passenger popup: full width, dimmed window, the menu key to
            // dismiss, and alpha restored on dismiss.
            View contactLayout = getLayoutInflater().inflate(R.layout.flight_contact_popup_layout, null);
            contactPopup = new PopupWindow(contactLayout, -1, -2, true);
            contactPopup.setTouchable(true);
            contactPopup.setOutsideTouchable(true);
            contactPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            contactPopup.setAnimationStyle(R.style.flight_filter_anim_bottombar);
            contactPopup.getContentView().setFocusableInTouchMode(true);
            contactPopup.getContentView().setFocusable(true);
            contactPopup.getContentView().setOnKeyListener(new ContactPopupKeyListener(this));
            contactPopup.setOnDismissListener(new ContactPopupDismissListener(this));

            TextView onlineContactBtn = (TextView) contactLayout.findViewById(R.id.flight_online_contact_btn);
            TextView phoneContactBtn = (TextView) contactLayout.findViewById(R.id.flight_phone_contact_btn);
            TextView cancelBtn = (TextView) contactLayout.findViewById(R.id.flight_cancel_contact_btn);

            // The online, phone and cancel buttons all go to contactClickListener, created with
            // the activity like the passenger listener.
            onlineContactBtn.setOnClickListener(contactClickListener);
            phoneContactBtn.setOnClickListener(contactClickListener);
            cancelBtn.setOnClickListener(contactClickListener);


            WindowUtils.setBackgroundAlpha(this, 0.5f);
            contactPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            contactPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            contactPopup.showAtLocation((View) findViewById(R.id.flight_search_layout), Gravity.BOTTOM, 0, 0);

        } else if (viewId == R.id.radioBtn_single) {
            // Switches to one-way: updates the radios, underline and date block, sets the flag in
            // both holders, and stores "single" so the next onCreate restores it.
            JDMtaUtils.onClickWithPageId(this, "AirTicket_SwitchTab_One", this.getClass().getSimpleName(), "AirTicket_InOut");
            singleRadio.setChecked(true);
            returnRadio.setChecked(false);
            singleLine.setVisibility(View.VISIBLE);
            returnLine.setVisibility(View.GONE);
            singleDateLayout.setVisibility(View.VISIBLE);
            returnDateLayout.setVisibility(View.GONE);
            isSingleTrip = true;
            FlightDetailData.setOneWay(true);
            FlightDetailStore.setOneWay(true);
            FormFieldWriter.putValue(this, "selected", "single");

        } else if (viewId == R.id.radioBtn_return) {
            // Mirror of the one-way branch for round trip; it stores "return", which onCreate
            // reads as not single.
            JDMtaUtils.onClickWithPageId(this, "AirTicket_SwitchTab_Round", this.getClass().getSimpleName(), "AirTicket_InOut");
            singleRadio.setChecked(false);
            returnRadio.setChecked(true);
            singleLine.setVisibility(View.GONE);
            returnLine.setVisibility(View.VISIBLE);
            singleDateLayout.setVisibility(View.GONE);
            returnDateLayout.setVisibility(View.VISIBLE);
            isSingleTrip = false;
            FlightDetailData.setOneWay(false);
            FlightDetailStore.setOneWay(false);
            FormFieldWriter.putValue(this, "selected", "return");
        } else if (viewId == R.id.single_date_layout) {
            // Opens the web calendar for a one-way departure with request code 100. The query
            // carries flag=depature, isReturn=false, the departure date as yyyy-MM-dd (empty if
            // unset) and both city names. onActivityResult reads the picked date from pickedDate1.
            JDMtaUtils.onClickWithPageId(this, "AirTicket_SwitchTab_Calendar", this.getClass().getSimpleName(), "AirTicket_InOut");
            //跳转日历页面
            String departDateStr = "";
            if (departDate != null) {
                departDateStr = DateUtils.formatDate(departDate.getTime(), "yyyy-MM-dd");
            }
            StringBuffer urlSB = new StringBuffer();
            urlSB.append(ErrorTipsHelper.getCalendarUrl()
            ).append("?flag=depature&isReturn=false&depatureDate=").append(departDateStr)
                    .append("&depatureCity=").append(fromCity).append("&returnCity=").append(toCity);
            // The user pin is added to the query only after SecurityUtils.encrypt has processed
            // it.
            String pin = SecurityUtils.encrypt(LoginUserBase.getUserPin(), "YOUR_CPIN_KEY");
            urlSB.append("&cpin=").append(pin);
            Intent intent = new Intent();
            intent.putExtra("url", urlSB.toString());
            //设置回调码，获取选择后的日期
            DeepLinkCommonHelper.startActivityForResult(FlightSearchActivity.this, "webactivity", intent.getExtras(), 100);

        } else if (viewId == R.id.calendar_layout_go) {
            // Round-trip departure calendar: the same call as the one-way branch, but with
            // isReturn=true and the current return date added, so the page can show both ends.
            JDMtaUtils.onClickWithPageId(this, "AirTicket_SwitchTab_Calendar", this.getClass().getSimpleName(), "AirTicket_InOut");

            //跳转日历页面
            String departDateStr = "";
            String returnDateStr = "";
            if (departDate != null) {
                departDateStr = DateUtils.formatDate(departDate.getTime(), "yyyy-MM-dd");
            }
            if (returnDate != null) {
                returnDateStr = DateUtils.formatDate(returnDate.getTime(), "yyyy-MM-dd");
            }
            StringBuffer urlSB = new StringBuffer();
            urlSB.append(ErrorTipsHelper.getCalendarUrl()
            ).append("?flag=depature&isReturn=true&depatureDate=").append(departDateStr)
                    .append("&returnDate=").append(returnDateStr)
                    .append("&depatureCity=").append(fromCity).append("&returnCity=").append(toCity);
            String pin = SecurityUtils.encrypt(LoginUserBase.getUserPin(), "YOUR_CPIN_KEY");
            urlSB.append("&cpin=").append(pin);
            Intent intent = new Intent();
            intent.putExtra("url", urlSB.toString());
            //设置回调码，获取选择后的日期
            DeepLinkCommonHelper.startActivityForResult(FlightSearchActivity.this, "webactivity", intent.getExtras(), 100);

        } else if (viewId == R.id.calendar_layout_return) {
            // Round-trip return calendar: the same query with flag=return, so the page edits the
            // return leg. The result still arrives under request code 100.
            JDMtaUtils.onClickWithPageId(this, "AirTicket_SwitchTab_Calendar", this.getClass().getSimpleName(), "AirTicket_InOut");

            //跳转日历页面
            String departDateStr = "";
            String returnDateStr = "";
            if (departDate != null) {
                departDateStr = DateUtils.formatDate(departDate.getTime(), "yyyy-MM-dd");
            }
            if (returnDate != null) {
                returnDateStr = DateUtils.formatDate(returnDate.getTime(), "yyyy-MM-dd");
            }
            StringBuffer urlSB = new StringBuffer();
            urlSB.append(ErrorTipsHelper.getCalendarUrl()
            ).append("?flag=return&isReturn=true&depatureDate=").append(departDateStr)
                    .append("&returnDate=").append(returnDateStr)
                    .append("&depatureCity=").append(fromCity).append("&returnCity=").append(toCity);
            String pin = SecurityUtils.encrypt(LoginUserBase.getUserPin(), "YOUR_CPIN_KEY");
            urlSB.append("&cpin=").append(pin);
            Intent intent = new Intent();
            intent.putExtra("url", urlSB.toString());
            //设置回调码，获取选择后的日期
            DeepLinkCommonHelper.startActivityForResult(FlightSearchActivity.this, "webactivity", intent.getExtras(), 100);

        } else if (viewId == R.id.change_city) {

            // Swaps the two ends. The icon rotates over 300 ms between 0 and 180 degrees, and the
            // on-screen texts are exchanged through temporaries.
            JDMtaUtils.onClickWithPageId(this, "AirTicket_SwitchTab_CitySwitch", this.getClass().getSimpleName(), "AirTicket_InOut");
            float from = isCityFlipped ? 0f : 180f;
            float to = isCityFlipped ? 180f : 0f;
            ObjectAnimator objAnim = ObjectAnimator.ofFloat(v, "rotation", from, to);
            objAnim.setDuration(300);
            objAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            objAnim.start();
            isCityFlipped = !isCityFlipped;

            String arrivalValue = arrivalText.getText().toString();
            String arrivalPinyin = arrivalPinyinText.getText().toString();
            arrivalText.setText(fromText.getText());
            arrivalPinyinText.setText(fromPinyinText.getText());
            fromText.setText(arrivalValue);
            fromPinyinText.setText(arrivalPinyin);

            // These stored writes run before the fields are swapped, so they read the old fields
            // crosswise. Example: from A (code X, domestic) to B (code Y, international) stores
            // fromCode Y, toCode X, internationalTo false and internationalFrom true. Moving them
            // after the swap would store unswapped values.
            FormFieldWriter.putValue(this, "fromCode", toCode);
            FormFieldWriter.putValue(this, "toCode", fromCode);
            Log.d("FlightSearchActivity", "changeCity isInternationalTo = " + isInternationalTo + " isInternationalFrom =" + isInternationalFrom);
            FormFieldWriter.putValue(this, "internationalTo", String.valueOf(isInternationalFrom));
            FormFieldWriter.putValue(this, "internationalFrom", String.valueOf(isInternationalTo));

            // Written after the texts were exchanged, so these store the new names directly.
            FormFieldWriter.putValue(this, "from", fromText.getText().toString());
            FormFieldWriter.putValue(this, "fromPinyin", fromPinyinText.getText().toString());
            FormFieldWriter.putValue(this, "to", arrivalText.getText().toString());
            FormFieldWriter.putValue(this, "toPinyin", arrivalPinyinText.getText().toString());

            // Finally swaps the in-memory names, codes and international flags to match the screen
            // and storage.
            String swap = toCity;
            boolean internationalState = isInternationalTo;
            toCity = fromCity;
            fromCity = swap;
            swap = toCode;
            toCode = fromCode;
            fromCode = swap;
            isInternationalTo = isInternationalFrom;
            isInternationalFrom = internationalState;

        } else if (viewId == R.id.fly_my || viewId == R.id.fly_my_btn) {
            JDMtaUtils.onClickWithPageId(this, "Airticket_MineIn", this.getClass().getSimpleName(), "AirTicket_InOut");
            JumpUtil.execJumpByDes("airTicketOrder", FlightSearchActivity.this, null);

        } else if (viewId == R.id.fly_search_btn) {
            FlightDetailStore.cabinClass = cabinClass;
            FlightDetailStore.setPassengerCount(adultNum);
            FlightDetailStore.setChildCount(childNum);
            fromCity = fromText.getText().toString();
            toCity = arrivalText.getText().toString();
            isInternationalFrom = Boolean.parseBoolean(FormFieldWriter.getValue(this, "internationalFrom"));
            isInternationalTo = Boolean.parseBoolean(FormFieldWriter.getValue(this, "internationalTo"));

            // Builds the analytics label. Domestic gives "国内_单程__1" or "国内_往返__1". International
            // gives "国际_" plus the trip word, the stored child count and "_0"; for example, one
            // child one-way gives "国际_单程_1_0".
            StringBuilder sb = new StringBuilder();
            if (!isInternationalFrom && !isInternationalTo) {
                sb.append("国内_");
                if (FlightDetailData.isOneWay()) {
                    sb.append("单程");
                } else {
                    sb.append("往返");
                }
                sb.append("_");
                sb.append("_1");
            } else {
                sb.append("国际_");
                if (FlightDetailStore.getOneWay()) {
                    sb.append("单程_");
                } else {
                    sb.append("往返_");
                }
                sb.append(FlightDetailStore.getChildCount());
                sb.append("_0");
            }
            JDMtaUtils.onClickWithPageId(this, "AirTicket_TicketSearch", this.getClass().getSimpleName(), sb.toString(), "AirTicket_InOut");

            // The dates reach the holders before validation, so they are updated even when a toast
            // below stops the search.
            if (departDate != null) {
                FlightDetailData.setDepartCalendar(departDate);
                FlightDetailData.setTicketCalendar(departDate);
                FlightDetailStore.setDepartCalendar(departDate);
            }
            if (returnDate != null) {
                FlightDetailData.setReturnCalendar(returnDate);
                FlightDetailStore.setReturnCalendar(returnDate);
            }

            // The checks run in order and the first failure shows a toast and stops the search.
            // The "未知" placeholder, which updateUI sets when no city could be located, asks the
            // user to choose a departure city. Then an empty departure, an empty arrival and
            // identical names are rejected. International routes also need non-empty, distinct
            // city codes.
            if ("未知".equals(fromCity)) {
                ToastUtils.showToast(FlightSearchActivity.this, "请选择出发城市");
            } else if (TextUtils.isEmpty(fromCity)) {
                ToastUtils.showToast(FlightSearchActivity.this, "输入信息有误，出发城市不能为空");
            } else if (TextUtils.isEmpty(toCity)) {
                ToastUtils.showToast(FlightSearchActivity.this, "输入信息有误，到达城市不能为空");
            } else if (fromCity.equals(toCity)) {
                ToastUtils.showToast(FlightSearchActivity.this, "出发城市和到达城市不能相同");
            } else {
                if (isInternationalFrom || isInternationalTo) {
                    if(TextUtils.isEmpty(fromCode)) {
                        ToastUtils.showToast(FlightSearchActivity.this, "输入信息有误，出发城市不能为空");
                        return;
                    } else if(TextUtils.isEmpty(toCode)) {
                        ToastUtils.showToast(FlightSearchActivity.this, "输入信息有误，到达城市不能为空");
                        return;
                    } else if(fromCode.equals(toCode)) {
                        ToastUtils.showToast(FlightSearchActivity.this, "出发城市和到达城市不能相同");
                        return;
                    }
                }
                //重置备忘录
                FlightDetailData.setReturnInfoKey(fromCity);
                // Together with the return key set just above, the departure tag and key take the
                // arrival city and the return tag takes the departure city.
                FlightDetailData.setDepartTag(toCity);
                FlightDetailData.setDepartInfoKey(toCity);
                FlightDetailData.setReturnTag(fromCity);

                //设置乘客有无变化标志
                try {
                    // A checked child box marks the passengers as changed; the catch falls back to
                    // false.
                    if (childCheck != null && childCheck.isChecked()) {
                        FlightDetailData.setPassengerChanged(true);
                    } else {
                        FlightDetailData.setPassengerChanged(false);
                    }
                } catch (Exception e) {
                    FlightDetailData.setPassengerChanged(false);
                }

                Intent intent;
                Log.d("FlightSearchActivity", "mFromCode =" + fromCode + "mToCode =" + toCode);
                // Stores the validated names and codes for the list screens.
                FlightDetailStore.setDepCityCode(fromCode);
                FlightDetailStore.setDepCity(fromCity);
                FlightDetailStore.setArrCity(toCity);
                FlightDetailStore.setArrCityCode(toCode);
                // International routes reset the shared IntFilterParam, store flight_search_is_int
                // as true and open IntFlightListActivity. Domestic routes store false and open
                // FlightListActivity with FLIGHT_GO=true and the A/B flag.
                if (isInternationalFrom || isInternationalTo) {
                    IntFilterParam.getInstance().reset();
                    putBooleanToPreference("flight_search_is_int", true);
                    intent = new Intent(FlightSearchActivity.this, IntFlightListActivity.class);
                } else {
                    putBooleanToPreference("flight_search_is_int", false);
                    intent = new Intent(FlightSearchActivity.this, FlightListActivity.class);
                    intent.putExtra("FLIGHT_GO", true);
                    intent.putExtra("IS_ABTEST", isAbTest);
                }
                // If either count fails to parse, both extras become 0. For example, adults "2"
                // and children "x" first put ADT=2, then the child parse throws and both are
                // overwritten with 0.
                try {
                    intent.putExtra("ADT", Integer.parseInt(adultNum));
                    intent.putExtra("CHD", Integer.parseInt(childNum));
                } catch (NumberFormatException e) {
                    intent.putExtra("ADT", 0);
                    intent.putExtra("CHD", 0);
                    e.printStackTrace();
                }
                startActivity(intent);
            }

        } else if (viewId == R.id.from_layout) {
            // Opens the city picker for the departure end with request code 101, passing the
            // current international flag for that end.
            JDMtaUtils.onClickWithPageId(this, "AirTicket_SwitchTab_StartCity", this.getClass().getSimpleName(), "AirTicket_InOut");
            Intent intent = new Intent(FlightSearchActivity.this, FlightCityActivity.class);
            intent.putExtra("flight_tab_is_international", isInternationalFrom);
            startActivityForResult(intent, 101);

        } else if (viewId == R.id.land_layout) {
            JDMtaUtils.onClickWithPageId(this, "AirTicket_SwitchTab_ReachCity", this.getClass().getSimpleName(), "AirTicket_InOut");
            // Opens the city picker for the arrival end with request code 102. When no departure
            // code is known, it asks the picker to also return one, and onActivityResult reads it
            // from cityFromCode.
            Intent intent = new Intent(FlightSearchActivity.this, FlightCityActivity.class);
            intent.putExtra("flight_tab_is_international", isInternationalTo);
            //出发城市代码为空时需要同时返回出发城市代码
            intent.putExtra("needRefreshFromCode", TextUtils.isEmpty(fromCode));
            startActivityForResult(intent, 102);

        } else if (viewId == R.id.fly_low_price || viewId == R.id.lowprice_btn) {
            // Opens the low-price page only when its address is non-empty; otherwise the click
            // does nothing. The web activity is started from the base context.
            if (!TextUtils.isEmpty(lowPriceUrl)) {
                Bundle extras = new Bundle();
                extras.putString("url", lowPriceUrl);
                DeepLinkCommonHelper.startWebActivity(getBaseContext(), extras, true);
            }

        } else if (viewId == R.id.fly_flight_dynamic || viewId == R.id.btn_dynamic) {

            JDMtaUtils.onClickWithPageId(this, "AirTicket_FlightNews", this.getClass().getSimpleName(), "AirTicket_InOut");
            // Same rule for the flight-news page: nothing happens until newsUrl is set.
            if (!TextUtils.isEmpty(newsUrl)) {
                Bundle extras = new Bundle();
                extras.putString("url", newsUrl);
                DeepLinkCommonHelper.startWebActivity(getBaseContext(), extras, true);
            }

        } else if (viewId == R.id.ll_child_infant_book_tip) {
            // Shows the child/infant notice text held by ErrorTipsHelper in a dialog. The back key
            // can close it but outside touches cannot, and the left button gets a listener that
            // holds this dialog.
            JDMtaUtils.onClickWithPageId(this, "AirTicket_ChildsTicketNotice", this.getClass().getSimpleName(), "", "AirTicket_InOut");
            String tipContent = ErrorTipsHelper.getInfantChildNotice();
            JDDialog jdDialog = DialogHelper.getInstance().createDialog(this, "儿童婴儿预订说明", tipContent, "我知道了");
            jdDialog.setOnLeftButtonClickListener(new DialogDismissListener(this, jdDialog));
            jdDialog.setCancelable(true);
            jdDialog.setCanceledOnTouchOutside(false);
            jdDialog.show();

        } else if (viewId == R.id.ll_select_child) {
            //一起勾选
            childCheck.performClick();
        }

    }

    /**
     * Created when the activity instance is constructed, so it is ready before any popup is built.
     */
    private final View.OnClickListener passengerClickListener = new PassengerCountClickListener(this);

    private final View.OnClickListener contactClickListener = new ContactClickListener(this);

    /**
     * Only RESULT_OK results are handled. Request 100 is the calendar, 101 the departure city and
     * 102 the arrival city; a cancelled picker leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            /*
             * 日历跳转返回，获取选择的日期，并更新去程，返程时间
             */
            if (requestCode == 100) {
                // An unparsable or empty pickedDate1 keeps the previous departure date, and the
                // display below is refreshed from whatever departDate then holds.
                String pickedDepart = data.getStringExtra("pickedDate1");
                if (!TextUtils.isEmpty(pickedDepart)) {
                    try {
                        departDate = DateUtils.parseCalendar(pickedDepart, "yyyy-MM-dd");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (null != departDate) {
                    Log.d("FlightSearchActivity", "mSelectCalendar is not null");
                    goDaySingleText.setText(DateUtils.formatMonthDay(departDate));
                    goYearSingleText.setText(DateUtils.relativeDayName(departDate));
                    goDayText.setText(DateUtils.formatMonthDay(departDate));
                    goYearText.setText(DateUtils.relativeDayName(departDate));
                    FlightDetailData.setDepartCalendar(departDate);
                    FlightDetailData.setTicketCalendar(departDate);
                    FlightDetailStore.setDepartCalendar(departDate);
                    // The chosen departure date is stored as yyyy-MM-dd so onResume restores it.
                    FormFieldWriter.putValue(this, "dpdate", DateUtils.formatDate(departDate.getTime(), "yyyy-MM-dd"));
                    // If the held return date is earlier than the new departure (compareDates
                    // returns -1), the return moves to the departure plus two days, capped at the
                    // current date plus six months minus one day. Example: departure moved to 10
                    // days out while the return was 5 days out, so the return becomes 12 days out.
                    // A departure near the cap gets the cap instead.
                    if (-1 == DateUtils.compareDates(FlightDetailData.getReturnCalendar(), departDate)) {
                        Calendar adjustedReturn = (Calendar) departDate.clone();
                        //返程最大日期为当前时间六个月后减一天
                        Calendar maxReturnDate = Calendar.getInstance();
                        maxReturnDate.add(Calendar.MONTH, 6);
                        maxReturnDate.add(Calendar.DAY_OF_MONTH, -1);

                        adjustedReturn.add(Calendar.DAY_OF_MONTH, 2);

                        if (1 == DateUtils.compareDates(adjustedReturn, maxReturnDate)){
                            adjustedReturn = (Calendar) maxReturnDate.clone();
                        }
                        //返程日期早于去程日期时，返程为去程后两天
                        FlightDetailData.setReturnCalendar(adjustedReturn);
                        FlightDetailStore.setReturnCalendar(adjustedReturn);
                        FormFieldWriter.putValue(this, "dpdate2", DateUtils.formatDate(adjustedReturn.getTime(), "yyyy-MM-dd"));
                        returnDate = adjustedReturn;
                        returnDayText.setText(DateUtils.formatMonthDay(returnDate));
                        returnYearText.setText(DateUtils.relativeDayName(returnDate));
                    }
                } else {
                    Log.d("FlightSearchActivity", "mSelectCalendar is  null");
                }
                // An explicit pickedDate2 is applied after the adjustment above, so a return date
                // chosen on the calendar page wins over the automatic one.
                String pickedReturn = data.getStringExtra("pickedDate2");
                if (!TextUtils.isEmpty(pickedReturn)) {
                    Calendar selectedReturn;
                    try {
                        selectedReturn = DateUtils.parseCalendar(pickedReturn, "yyyy-MM-dd");
                    } catch (ParseException e) {
                        e.printStackTrace();
                        selectedReturn = null;
                    }
                    if(null != selectedReturn) {
                        returnDate = selectedReturn;
                        returnDayText.setText(DateUtils.formatMonthDay(returnDate));
                        returnYearText.setText(DateUtils.relativeDayName(returnDate));
                        FlightDetailData.setReturnCalendar(returnDate);
                        FlightDetailStore.setReturnCalendar(returnDate);
                        FormFieldWriter.putValue(this, "dpdate2", DateUtils.formatDate(returnDate.getTime(), "yyyy-MM-dd"));
                    } else {
                        Log.d("FlightSearchActivity","mReturnCalendar is  null");
                    }
                }
            } else if (requestCode == 102) {
                // The picker passes its choice through PreferenceStore's current_city,
                // current_city_id, current_city_name_pinyin and current_city_is_int values rather
                // than the intent, so these must hold the chosen city when the result arrives.
                FlightDetailStore.setArrCityCode(PreferenceStore.getInstance().getString("current_city_id"));
                toCode = PreferenceStore.getInstance().getString("current_city_id");

                arrivalText.setText(PreferenceStore.getInstance().getString("current_city"));
                arrivalPinyinText.setText(PreferenceStore.getInstance().getString("current_city_name_pinyin"));
                toCity = PreferenceStore.getInstance().getString("current_city");
                //获取当前切换的城市是否为国际城市
                isInternationalTo = PreferenceStore.getInstance().getBoolean("current_city_is_int");
                // The seat/passenger row is shown when either end is international; the
                // child-ticket tip is shown only when both ends are domestic.
                if (!isInternationalTo && !isInternationalFrom) {
                    seatPassengerLayout.setVisibility(View.GONE);
                    childTipRootLayout.setVisibility(View.VISIBLE);
                } else {
                    seatPassengerLayout.setVisibility(View.VISIBLE);
                    childTipRootLayout.setVisibility(View.GONE);
                }
                //需要时刷新出发城市代码
                if (data != null && data.getBooleanExtra("needRefreshFromCode", false)) {
                    fromCode = data.getStringExtra("cityFromCode");
                    FormFieldWriter.putValue(this, "fromCode", fromCode);
                }
                // The arrival city's name, pinyin, code and international flag are stored so
                // updateUI restores them next time.
                FormFieldWriter.putValue(this, "internationalTo", String.valueOf(isInternationalTo));
                FormFieldWriter.putValue(this, "to", PreferenceStore.getInstance().getString("current_city"));
                FormFieldWriter.putValue(this, "toPinyin", PreferenceStore.getInstance().getString("current_city_name_pinyin"));
                FormFieldWriter.putValue(this, "toCode", PreferenceStore.getInstance().getString("current_city_id"));
                return;
            } else if (requestCode == 101) {
                // Mirror of the arrival branch for the departure end. It needs no departure-code
                // refresh, since the chosen city brings its own code.
                FlightDetailStore.setDepCityCode(PreferenceStore.getInstance().getString("current_city_id"));
                fromCode = PreferenceStore.getInstance().getString("current_city_id");
                fromText.setText(PreferenceStore.getInstance().getString("current_city"));
                fromPinyinText.setText(PreferenceStore.getInstance().getString("current_city_name_pinyin"));
                fromCity = PreferenceStore.getInstance().getString("current_city");
                //获取当前切换的城市是否为国际城市
                isInternationalFrom = PreferenceStore.getInstance().getBoolean("current_city_is_int");
                if (!isInternationalTo && !isInternationalFrom) {
                    seatPassengerLayout.setVisibility(View.GONE);
                    childTipRootLayout.setVisibility(View.VISIBLE);
                } else {
                    seatPassengerLayout.setVisibility(View.VISIBLE);
                    childTipRootLayout.setVisibility(View.GONE);
                }
                FormFieldWriter.putValue(this, "internationalFrom", String.valueOf(isInternationalFrom));
                FormFieldWriter.putValue(this, "from", PreferenceStore.getInstance().getString("current_city"));
                FormFieldWriter.putValue(this, "fromPinyin", PreferenceStore.getInstance().getString("current_city_name_pinyin"));
                FormFieldWriter.putValue(this, "fromCode", PreferenceStore.getInstance().getString("current_city_id"));
                return;
            }

        }

    }

    /**
     * 从存储的缓存中获取当前的用户所保存的城市、乘客和舱位
     */
    final void updateUI() {
        // Reads back the stored values verbatim. The international flags go through
        // Boolean.parseBoolean, so an empty or missing value means domestic.
        fromCity = FormFieldWriter.getValue(this, "from");
        fromPinyin = FormFieldWriter.getValue(this, "fromPinyin");
        toCity = FormFieldWriter.getValue(this, "to");
        toPinyin = FormFieldWriter.getValue(this, "toPinyin");
        fromCode = FormFieldWriter.getValue(this, "fromCode");
        toCode = FormFieldWriter.getValue(this, "toCode");
        isInternationalFrom = Boolean.parseBoolean(FormFieldWriter.getValue(this, "internationalFrom"));
        isInternationalTo = Boolean.parseBoolean(FormFieldWriter.getValue(this, "internationalTo"));
        adultNum = FormFieldWriter.getValue(this, "adtNum");
        childNum = FormFieldWriter.getValue(this, "chdNum");
        // An empty adult count resets both counts to "1" and "0", even if a child count was
        // stored. An empty child count alone becomes "0". The summary reads like "2成人 1儿童".
        if(TextUtils.isEmpty(adultNum)){
            adultNum = "1";
            childNum = "0";
        }
        if(TextUtils.isEmpty(childNum)) {
            childNum = "0";
        }
        passengerText.setText(adultNum + "成人 " + childNum + "儿童");

        // An empty stored cabin becomes "ECONOMY". The label is found by a reverse lookup over
        // cabinMap, for example "BUSINESS" gives "商务舱"; a code not in the map leaves the seat text
        // empty.
        cabinClass = FormFieldWriter.getValue(this, "cabin");

        if(TextUtils.isEmpty(cabinClass)) {
            cabinClass = "ECONOMY";
        }
        String cabinText = "";
        Iterator iterator = cabinMap.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if(cabinClass.equals(entry.getValue())) {
                cabinText = entry.getKey().toString();
                break;
            }
        }
        seatText.setText(cabinText);
        // The same visibility rule as after a city pick: the seat/passenger row for international
        // routes and the child tip for domestic ones.
        if (!isInternationalTo && !isInternationalFrom) {
            seatPassengerLayout.setVisibility(View.GONE);
            childTipRootLayout.setVisibility(View.VISIBLE);
        } else {
            seatPassengerLayout.setVisibility(View.VISIBLE);
            childTipRootLayout.setVisibility(View.GONE);
        }
        Log.d("FlightSearchActivity", "updateUI isInternationalTo = " + isInternationalTo + " isInternationalFrom =" + isInternationalFrom);
        //检测当前city的状态
        if (fromCity.equals("")) {
            //根据定位获取出发城市，直辖市取省名
            String provinceName = LocManager.provinceName;
            // Location fallback. If the located province is one of the four municipalities listed
            // in the literal below, the province name is used, but only when a city name is also
            // present. Otherwise the city name is used.
            String cityName = LocManager.cityName;
            String locatedName = "";

            if ("北京市上海市天津市重庆市".contains(provinceName)){
                if (TextUtils.isEmpty(cityName)) {
                    locatedName = "";
                } else {
                    locatedName = provinceName;
                }
            }else {
                locatedName = LocManager.cityName;
            }

            // A located name needs more than one character, and a trailing "市" is dropped, so
            // "杭州市" becomes "杭州" and is stored as the departure city. Otherwise the "未知"
            // placeholder is shown and stored and the departure code cleared; the search then asks
            // the user to pick a city.
            if (!TextUtils.isEmpty(locatedName) && locatedName.length() > 1) {
                String trimmedName = locatedName;
                if (trimmedName.endsWith("市")) {
                    trimmedName = trimmedName.substring(0, trimmedName.length() - 1);
                }
                fromText.setText(trimmedName);
                fromPinyinText.setText(fromPinyin);
                FormFieldWriter.putValue(FlightSearchActivity.this, "from", trimmedName);
                fromCity = trimmedName;
            } else {
                //未知
                fromText.setText("未知");
                fromPinyinText.setText(fromPinyin);
                FormFieldWriter.putValue(FlightSearchActivity.this, "from", "未知");
                FormFieldWriter.putValue(this, "fromCode", "");
                fromCity = "未知";
            }
        } else {
            fromText.setText(fromCity);
            fromPinyinText.setText(fromPinyin);
        }
        // An empty stored arrival shows blank texts rather than a placeholder, so the search
        // rejects it as an empty arrival city.
        if (!toCity.equals("")) {
            arrivalText.setText(toCity);
            arrivalPinyinText.setText(toPinyin);
        } else {
            arrivalText.setText("");
            arrivalPinyinText.setText("");
        }

        // Applies the restored trip type to the radios, underlines and date blocks, matching the
        // radio click branches.
        if (isSingleTrip) {
            singleRadio.setChecked(true);
            returnRadio.setChecked(false);
            singleLine.setVisibility(View.VISIBLE);
            returnLine.setVisibility(View.GONE);
            singleDateLayout.setVisibility(View.VISIBLE);
            returnDateLayout.setVisibility(View.GONE);
        } else {
            singleRadio.setChecked(false);
            returnRadio.setChecked(true);
            singleLine.setVisibility(View.GONE);
            returnLine.setVisibility(View.VISIBLE);
            singleDateLayout.setVisibility(View.GONE);
            returnDateLayout.setVisibility(View.VISIBLE);
        }
    }

    private View searchCityView;

    /**
     * Enables or disables the four stepper buttons so that the counts stay within range: adults
     * from 1 to 9 and children from 0 upward under the limits below. PassengerCountClickListener
     * keeps each step in range and calls this after every change to either count. If either text
     * does not parse, the buttons keep their previous state.
     */
    final void updatePassengerButtons() {
        try {
            int adultCount = Integer.parseInt(adultNumText.getText().toString());
            if (adultCount <= 1) {
                adultReduceBtn.setEnabled(false);
            } else {
                adultReduceBtn.setEnabled(true);
            }
            if (adultCount >= 9) {
                adultAddBtn.setEnabled(false);
            } else {
                adultAddBtn.setEnabled(true);
            }

            int childCount = Integer.parseInt(childNumText.getText().toString());
            if (childCount <= 0) {
                childReduceBtn.setEnabled(false);
            } else {
                childReduceBtn.setEnabled(true);
            }
            // The add-child button is disabled when children reach twice the adults, when the
            // total reaches 9, or when children reach 8. Example: 3 adults and 5 children give 5 <
            // 6, 8 < 9 and 5 < 8, so it stays enabled; one more child makes 6 ≥ 6 and disables it.
            // With 1 adult, 2 children already disable it.
            if (childCount >= (adultCount * 2) || (adultCount + childCount) >= 9 || childCount >= 8) {
                childAddBtn.setEnabled(false);
            } else {
                childAddBtn.setEnabled(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示或隐藏航班动态和特价入口
     */
    void updateEntrances(boolean showDynamic, boolean showLowPrice) {
        // A click listener is attached only when an entry is shown; hiding an entry leaves any
        // earlier listener on the now-gone view.
        if (showDynamic) {
            dynamicLayout.setVisibility(View.VISIBLE);
            dynamicLayout.setOnClickListener(this);
        } else {
            dynamicLayout.setVisibility(View.GONE);
        }
        if (showLowPrice) {
            lowPriceLayout.setVisibility(View.VISIBLE);
            lowPriceLayout.setOnClickListener(this);
        } else {
            lowPriceLayout.setVisibility(View.GONE);
        }
    }
}
