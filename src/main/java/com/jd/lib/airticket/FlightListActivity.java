/*
 * Shows the search results for one leg of a domestic trip and lets the user re-sort, filter, move
 * the date by a day and pick a flight. onCreate builds a FlightSearchParam from intent extras and
 * the static FlightDetailData and FlightDetailStore. reload then clears the list, locks the bottom
 * controls and sends the first getFlightListNew request, whose FlightListListener receives the
 * answers. Static helpers take the activity as an argument and move view work onto post. Filters
 * go into the FilterParam singleton, sort orders into the static FlightFilterSorter, and a tapped
 * flight is stored in FlightDetailData before FlightClassDetailActivity opens.
 */
package com.jd.lib.airticket;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FilterManager;
import com.jd.lib.airticket.bean.FilterParam;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.FlightInfo;
import com.jd.lib.airticket.bean.FlightSearchParam;
import com.jd.lib.airticket.filter.FilterListAdapter;
import com.jd.lib.airticket.filter.FlightListAdapter;
import com.jd.lib.airticket.util.ActivityStack;
import com.jd.lib.airticket.util.AirTicketNavigator;
import com.jd.lib.airticket.util.DateUtils;
import com.jd.lib.airticket.util.FlightFilterSorter;
import com.jd.lib.airticket.util.WindowUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * 国内航班列表
 *
 * FLIGHT_GO 为 true 时查去程（出发城市 FlightDetailData.getReturnInfoKey，到达 getDepartTag，日期
 * getDepartCalendar），为 false 时查返程（getDepartInfoKey → getReturnTag，getReturnCalendar）。结果由
 * getFlightListNew 轮询得到：FlightListListener 带着上次的 queryuuid 按 interval 再查，直到 isFinished。
 */
public class FlightListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/* constants */
	/** tag */
	private final static String TAG = "FlightListActivity";

	/** states */
	/** true: 去程列表 false: 返程列表 */
	private boolean isGo = true;
	/**
	 * Read from the "IS_ABTEST" extra and passed on to the cabin page; when true, resetFilters
	 * leaves the reset button's background as it is.
	 */
	boolean isAbTest = false;
	/** 已点击航班进入舱位页，之后返回的轮询结果丢弃 */
	boolean itemClicked = false;
	JDJSONObject lastResponse;
	/** 上次应答的 queryuuid，下一次轮询带上 */
	String extraFilter;
	/** 带航班但未查完的应答次数 */
	int pendingCount = 0;
	/** 未点过排序时为 true */
	boolean sortByDefault = true;
	/**
	 * Built once in onCreate; changeDay rewrites depDate, reload clears queryUuid, and the whole
	 * object goes to the cabin page as "query_param".
	 */
	FlightSearchParam searchParam;
	/**
	 * Only one animator drives the bar at a time: updateProgress cancels the old one before
	 * replacing it, and onDestroy cancels and drops it.
	 */
	ValueAnimator progressAnimator;

	/** 筛选 */
	FilterParam filterParams;
	FilterManager filterCriteria;
	/** 类型 1：起飞、到达机场 */
	FilterListAdapter airportFilter;
	/** 类型 2：航空公司（显示在 airlineList） */
	FilterListAdapter deptimeFilter;
	/** 类型 3：起飞时间（显示在 deptimeList） */
	FilterListAdapter airlineFilter;
	/** 类型 4：机型 */
	FilterListAdapter planestyleFilter;
	/** 筛选项选择变化监听 */
	final FilterListAdapter.OnSelectionListener filterChangeListener = new FlightListLoadCallback(this);
	/**
	 * The four lists and the four radio buttons below are matched by position in
	 * onFilterItemClick, in the order airport, airline, departure time, plane type.
	 */
	ListView airportList;
	ListView airlineList;
	ListView deptimeList;
	ListView planestyleList;
	Button airportRadio;
	Button airlineRadio;
	Button deptimeRadio;
	Button planestyleRadio;
	Button filterResetButton;
	/**
	 * Created in initFilterWindow and shown from the screening button; onDestroy dismisses it if
	 * it is still showing.
	 */
	PopupWindow filterWindow;
	View filterScrollView;

	/** views */
	ListView flightListView;
	/**
	 * Holds the loaded flights and the selected row, and does the filtering and sorting; row
	 * positions in flightListView are offset by the header.
	 */
	FlightListAdapter flightAdapter;
	/**
	 * Added as a non-selectable header, so it is not delivered as a list item click but still
	 * takes up position 0 in the list.
	 */
	View headerView;
	/**
	 * Made visible again by each reload and faded out by fadeOutHint once a query has finished.
	 */
	View airTicketHint;
	View footerView;
	TextView footerTipText;
	ProgressBar progressBar;
	View snapToTopView;
	View bottomLayout;
	View sortPriceLayout;
	View sortFlyLayout;
	View beforeDayLayout;
	View beforeDayView;
	View nextDayLayout;
	View nextDayView;
	private View screeningLayout;
	private View loadingView;
	private View emptyView;
	private TextView emptyText;
	private Button retryBtn;
	private TextView currentDayText;
	private TextView sortPriceText;
	private TextView sortFlyText;
	private Drawable roundDrawable;
	/**
	 * Stays -1 until onCreate reads the colour resources, which happens before any code that uses
	 * it.
	 */
	private int colorRed = -1;
	private int colorGray = -1;

	/**
	 * 撤下列表上的加载视图
	 */
	static void hideLoadingView(FlightListActivity activity) {
		activity.loadingView.setVisibility(View.GONE);
	}

	/**
	 * 一轮查询结束（完成、出错或丢弃）：排序、筛选和日期切换恢复可点
	 */
	static void stopLoading(FlightListActivity activity) {
		activity.setControlsClickable(true);
	}

	/**
	 * 发送查询请求。轮询时在网络回调线程上调用，所以这里不碰界面。
	 */
	static void sendRequest(FlightListActivity activity, String functionId, JSONObject params) {
		// Each request gets a new FlightListListener bound to this activity and runs on the
		// activity's async HTTP pool. Nothing here touches a view, so it can be called from a
		// response callback.
		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setUseFastJsonParser(true);
		Log.d(TAG, "sendHttpRequest " + functionId);
		httpSetting.setHost(Configuration.getJDTravelHost());
		httpSetting.setFunctionId(functionId);
		httpSetting.setJsonParams(params);
		httpSetting.setNotifyUser(false);
		// A single attempt with 40-second read and connect timeouts; a failed query is retried
		// through showRetryDialog or the retry button, not by the HTTP layer.
		httpSetting.setAttempts(1);
		httpSetting.setReadTimeout(40 * 1000);
		httpSetting.setConnectTimeout(40 * 1000);
		httpSetting.setEffect(0);
		httpSetting.setIncompatibleWithOkHttp(true);
		httpSetting.setListener(new FlightListListener(activity));
		activity.getHttpGroupaAsynPool().add(httpSetting);
	}

	/**
	 * 顶部进度条从 from 走到 to
	 */
	static void updateProgress(FlightListActivity activity, int from, int to) {
		// For example, reload calls updateProgress(this, 0, 30), so the bar eases from 0 to 30
		// over one second.
		activity.progressBar.setVisibility(View.VISIBLE);
		// Cancelling first stops an older animator from still writing into the bar while the new
		// one runs.
		if (activity.progressAnimator != null) {
			activity.progressAnimator.cancel();
		}
		activity.progressAnimator = ValueAnimator.ofInt(from, to);
		activity.progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		activity.progressAnimator.addUpdateListener(new ProgressAnimatorListener(activity));
		activity.progressAnimator.setDuration(1000L);
		activity.progressAnimator.start();
	}

	/**
	 * 把四个筛选列表的选择写入 FilterParam（机场、航司取名称，起飞时间、机型取代码），再过滤航班，
	 * 过滤之后按选中的排序重排
	 */
	static void applyFilters(FlightListActivity activity) {
		// Each adapter is null-checked because the code shown never assigns the four filter
		// fields.
		FilterParam filterParam = FilterParam.getInstance();
		if (activity.airportFilter != null) {
			// getAirportText(1) fills the departure-airport rule and getAirportText(2) the
			// arrival-airport rule.
			filterParam.setDepAirPortRules(activity.airportFilter.getAirportText(1));
			filterParam.setArrAirPortRules(activity.airportFilter.getAirportText(2));
		}
		if (activity.deptimeFilter != null) {
			// deptimeFilter supplies airline names and airlineFilter supplies departure-time
			// codes, matching the field comments above.
			filterParam.setAirLineRules(activity.deptimeFilter.getSelectedNames());
		}
		if (activity.airlineFilter != null) {
			filterParam.setDepTimeRules(activity.airlineFilter.getSelectedCodes());
		}
		if (activity.planestyleFilter != null) {
			filterParam.setPlaneStyleRules(activity.planestyleFilter.getSelectedCodes());
		}
		activity.flightAdapter.filterFlights();
		// The re-sort is posted, so it runs on the UI thread after the current event has finished,
		// once filterFlights has already narrowed the list.
		activity.post(new ApplySelectedFiltersTask(activity));
	}

	/**
	 * 查询失败时的重试对话框：positive 重新查询，negative 关闭
	 */
	static void showRetryDialog(final FlightListActivity activity, String positive, String negative, String message) {
		// Returning early avoids showing a dialog on an activity that is already closing.
		if (activity.isFinishing()) {
			return;
		}
		final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(activity, message, positive, negative);
		final FilterConfirmDialogController controller = new FilterConfirmDialogController(activity);
		dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The left button counts as positive: the dialog is dismissed first, and then
				// FilterConfirmDialogController gets BUTTON_POSITIVE, which is what starts the new
				// query.
				dialog.dismiss();
				controller.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
			}
		});
		dialog.setOnRightButtonClickListener(new DismissDialogClickListener(activity, dialog));
		dialog.setCancelable(true);
		// Back can close the dialog, but a touch outside it cannot.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 查询全部返回（网络回调线程）：计数复位，顶部的搜索提示淡出
	 */
	static void onQueryFinished(final FlightListActivity activity) {
		// The counter is reset right away on the calling thread; only the view animation has to go
		// through post.
		activity.pendingCount = 0;
		activity.post(new Runnable() {
			@Override
			public void run() {
				activity.fadeOutHint();
			}
		});
	}

	/**
	 * 应答带回航班（网络回调线程）：撤下加载视图，露出列表
	 */
	static void onQueryReturnData(final FlightListActivity activity) {
		// The loading view can only be hidden on the UI thread, so the work is posted instead of
		// done on the callback thread.
		activity.post(new Runnable() {
			@Override
			public void run() {
				hideLoadingView(activity);
			}
		});
	}

	/**
	 * 统计查询加载完成
	 */
	static void sendPV(FlightListActivity activity, String label) {
		// Sends a tracking event; label tells which load result the event stands for.
		JDMtaUtils.onClickWithPageId(activity, "AirTicket_Query_LoadComplete", activity.getClass().getSimpleName(), label, "AirTicket_SearchResult");
	}

	/**
	 * 列表底部提示
	 */
	static void updateFooterView(FlightListActivity activity) {
		activity.footerTipText.setText(ErrorTipsHelper.getDefaultTips());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_list_activity);
		// The base page-view tracking is turned off and replaced by the explicit page event on the
		// next line.
		setUseBasePV(false);
		JDMtaUtils.sendPagePv(this, this, "0", "AirTicket_SearchResult", "");
		Log.d(TAG, "onCreate it is savedInstanceState = " + savedInstanceState);
		// Pushed onto ActivityStack here and removed in onDestroy.
		ActivityStack.getInstance().push(this);

		// 被系统回收后重建时，回到查询页
		if (savedInstanceState != null) {
			// On the rebuilt path every view field stays null, which is why onResume and onDestroy
			// null-check the fields they use.
			AirTicketNavigator.openFlightSearch(this);
			return;
		}
		Intent intent = getIntent();
		// Missing extra means the outbound leg.
		isGo = intent.getBooleanExtra("FLIGHT_GO", true);
		isAbTest = intent.getBooleanExtra("IS_ABTEST", false);
		// This has to run before the calendars are read, because link extras may overwrite them.
		readLinkExtras(intent);

		// Without a date for this leg there is nothing to search, so the user goes back to the
		// search page.
		Calendar calendar = isGo ? FlightDetailData.getDepartCalendar() : FlightDetailData.getReturnCalendar();
		if (calendar == null) {
			AirTicketNavigator.openFlightSearch(this);
			return;
		}
		// 去程：出发城市→到达城市；返程反过来。城市代码由查询页存在 FlightDetailStore。
		searchParam = new FlightSearchParam();
		if (isGo) {
			// readLinkExtras stores depCity under the return keys and arrCity under the depart
			// keys, so the outbound origin is read from getReturnInfoKey.
			searchParam.depCityName = FlightDetailData.getReturnInfoKey();
			searchParam.arrCityName = FlightDetailData.getDepartTag();
			searchParam.depCity = FlightDetailStore.getDepCityCode();
			searchParam.arrCity = FlightDetailStore.getArrCityCode();
		} else {
			searchParam.depCityName = FlightDetailData.getDepartInfoKey();
			searchParam.arrCityName = FlightDetailData.getReturnTag();
			searchParam.depCity = FlightDetailStore.getArrCityCode();
			searchParam.arrCity = FlightDetailStore.getDepCityCode();
		}
		searchParam.depDate = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
		// The intent extra wins; otherwise the stored count is parsed, for example "2" gives 2,
		// and an unparseable value gives 1 adults or 0 children.
		searchParam.adultNum = intent.getIntExtra("ADT", parseCount(FlightDetailStore.getPassengerCount(), 1));
		searchParam.childNum = intent.getIntExtra("CHD", parseCount(FlightDetailStore.getChildCount(), 0));
		searchParam.cabinClass = FlightDetailStore.cabinClass;

		// 筛选条件和排序方式都是静态的，新的列表从默认开始
		FilterParam.getInstance().reset();
		FlightFilterSorter.setPrimarySortOrder("desc");
		FlightFilterSorter.setSecondarySortOrder("desc");

		// The colours are read before initFilterWindow and updateSortLabels, both of which use
		// them.
		colorRed = getResources().getColor(R.color.flight_general_red);
		colorGray = getResources().getColor(R.color.flight_general_gray);

		// ui header
		((TextView) findViewById(R.id.title_from)).setText(searchParam.depCityName);
		((TextView) findViewById(R.id.title_to)).setText(searchParam.arrCityName);
		((ImageView) findViewById(R.id.iv_flight_title_arrow)).setImageResource(isGo ? R.drawable.flight_title_arrow_go : R.drawable.flight_title_arrow_goback);
		currentDayText = (TextView) findViewById(R.id.current_day);
		beforeDayLayout = findViewById(R.id.befor_day_lay);
		beforeDayView = findViewById(R.id.befor_day);
		nextDayLayout = findViewById(R.id.next_day_lay);
		nextDayView = findViewById(R.id.next_day);
		beforeDayLayout.setOnClickListener(this);
		nextDayLayout.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar2);
		loadingView = findViewById(R.id.flight_list_loading);

		emptyView = findViewById(R.id.empty_info);
		emptyText = (TextView) findViewById(R.id.empty_text);
		retryBtn = (Button) findViewById(R.id.flight_retry);
		retryBtn.setOnClickListener(this);

		// ui footer
		bottomLayout = findViewById(R.id.bottom_layout);
		findViewById(R.id.back_arrow_icon).setOnClickListener(this);
		sortPriceLayout = findViewById(R.id.sort_price);
		sortFlyLayout = findViewById(R.id.sort_fly);
		screeningLayout = findViewById(R.id.screening);
		sortPriceText = (TextView) findViewById(R.id.bottom_price);
		sortFlyText = (TextView) findViewById(R.id.bottom_fly);
		sortPriceLayout.setOnClickListener(this);
		sortFlyLayout.setOnClickListener(this);
		screeningLayout.setOnClickListener(this);
		// 默认按价格从低到高
		sortPriceLayout.setSelected(true);
		sortFlyLayout.setSelected(false);

		snapToTopView = findViewById(R.id.snap_to_top);
		snapToTopView.setOnClickListener(new ReturnToTopClickListener(this));

		flightListView = (ListView) findViewById(R.id.fly_search_list);
		flightListView.setOnItemClickListener(this);
		flightListView.setCacheColorHint(0);
		flightListView.setOnScrollListener(new ListScrollVisibilityListener(this));
		flightListView.setOnTouchListener(new ListTouchSlideListener(this));

		// header/footer
		headerView = LayoutInflater.from(this).inflate(R.layout.flight_list_header, null, false);
		headerView.setOnClickListener(new BannerClickListener(this));
		headerView.findViewById(R.id.tv_tip_reminders).setVisibility(View.GONE);
		airTicketHint = headerView.findViewById(R.id.air_ticket_hint);
		((TextView) airTicketHint).setText(R.string.search_list_loading);
		airTicketHint.setOnClickListener(new BannerTipClickListener(this));
		flightListView.addHeaderView(headerView, null, false);
		footerView = LayoutInflater.from(this).inflate(R.layout.flight_list_footer, null, false);
		footerTipText = (TextView) footerView.findViewById(R.id.flight_list_footer_tip);

		flightAdapter = new FlightListAdapter(this, false);
		flightListView.setAdapter(flightAdapter);

		// Must come before reload and updateSortLabels: resetFilters, called inside it, needs the
		// filter buttons and roundDrawable.
		initFilterWindow();

		updateDateLabel();
		updateSortLabels();
		reload();
	}

	/**
	 * 由链接打开时（AirTicketNavigator、舱位页重建）带来的城市、日期和单程标志
	 */
	private void readLinkExtras(Intent intent) {
		// Link extras write into the static FlightDetailData, which onCreate then reads as if the
		// search page had set it.
		String depCity = intent.getStringExtra("depCity");
		String arrCity = intent.getStringExtra("arrCity");
		if (!TextUtils.isEmpty(depCity)) {
			FlightDetailData.setReturnInfoKey(depCity);
			FlightDetailData.setReturnTag(depCity);
		}
		if (!TextUtils.isEmpty(arrCity)) {
			FlightDetailData.setDepartTag(arrCity);
			FlightDetailData.setDepartInfoKey(arrCity);
		}
		String single = intent.getStringExtra("single");
		// Only the exact strings "true" and "false" change the one-way flag; any other value
		// leaves it untouched.
		if ("true".equals(single)) {
			FlightDetailData.setOneWay(true);
		} else if ("false".equals(single)) {
			FlightDetailData.setOneWay(false);
		}
		// Both dates share one try, so if depDate fails to parse, returnDate is never read.
		try {
			String depDate = intent.getStringExtra("depDate");
			if (!TextUtils.isEmpty(depDate)) {
				FlightDetailData.setDepartCalendar(DateUtils.parseCalendar(depDate, "yyyy-MM-dd"));
			}
			String returnDate = intent.getStringExtra("returnDate");
			if (!TextUtils.isEmpty(returnDate)) {
				FlightDetailData.setReturnCalendar(DateUtils.parseCalendar(returnDate, "yyyy-MM-dd"));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any exception falls back to the default; for example, a null or "abc" count gives
	 * defaultCount.
	 */
	private static int parseCount(String count, int defaultCount) {
		try {
			return Integer.parseInt(count);
		} catch (Exception e) {
			return defaultCount;
		}
	}

	/**
	 * 筛选弹窗：机场、航空公司、起飞时间、机型四个分类
	 */
	private void initFilterWindow() {
		View view = getLayoutInflater().inflate(R.layout.flight_filter_window_layout, null);
		// The focusable popup takes key events, which FilterMenuKeyListener handles on its content
		// view.
		filterWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		filterWindow.setTouchable(true);
		filterWindow.setOutsideTouchable(true);
		filterWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		filterWindow.setAnimationStyle(R.style.flight_filter_anim_bottombar);
		filterWindow.getContentView().setFocusableInTouchMode(true);
		filterWindow.getContentView().setFocusable(true);
		filterWindow.getContentView().setOnKeyListener(new FilterMenuKeyListener(this));
		// 打开时窗口变暗到 0.5，关闭时恢复
		filterWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowUtils.setBackgroundAlpha(FlightListActivity.this, 1.0f);
			}
		});

		airportList = (ListView) view.findViewById(R.id.filter_airport_list);
		airlineList = (ListView) view.findViewById(R.id.filter_airline_list);
		deptimeList = (ListView) view.findViewById(R.id.filter_deptime_list);
		planestyleList = (ListView) view.findViewById(R.id.filter_planestyle_list);
		filterScrollView = view.findViewById(R.id.filter_scroll_view);

		airportRadio = (Button) view.findViewById(R.id.filter_radio_airport);
		airlineRadio = (Button) view.findViewById(R.id.filter_radio_airline);
		deptimeRadio = (Button) view.findViewById(R.id.filter_radio_deptime);
		planestyleRadio = (Button) view.findViewById(R.id.filter_radio_planestyle);
		filterResetButton = (Button) view.findViewById(R.id.filter_reset_btn);

		View.OnClickListener panelListener = new FilterPanelClickListener(this);
		airportRadio.setOnClickListener(panelListener);
		airlineRadio.setOnClickListener(panelListener);
		deptimeRadio.setOnClickListener(panelListener);
		planestyleRadio.setOnClickListener(panelListener);
		view.findViewById(R.id.filter_cancel_btn).setOnClickListener(panelListener);
		view.findViewById(R.id.filter_ok_btn).setOnClickListener(panelListener);
		filterResetButton.setOnClickListener(panelListener);

		roundDrawable = getResources().getDrawable(R.drawable.reanking_shape_round_transparent);
		// Both bounds use the minimum width, so the drawable is laid out as a square.
		roundDrawable.setBounds(0, 0, roundDrawable.getMinimumWidth(), roundDrawable.getMinimumWidth());
		// Starts with every filter at its default and the airport tab open.
		resetFilters();
		onFilterItemClick(R.id.filter_radio_airport);
	}

	/**
	 * 切换筛选分类：选中的标签变白变红，只显示它的列表
	 */
	final void onFilterItemClick(int id) {
		// radios[i] and lists[i] belong together; the matching button turns white with red text
		// and only its list stays visible.
		Button[] radios = { airportRadio, airlineRadio, deptimeRadio, planestyleRadio };
		ListView[] lists = { airportList, airlineList, deptimeList, planestyleList };
		for (int i = 0; i < radios.length; i++) {
			boolean selected = radios[i].getId() == id;
			radios[i].setBackgroundColor(Color.parseColor(selected ? "#ffffff" : "#f0f2f5"));
			radios[i].setTextColor(selected ? colorRed : colorGray);
			lists[i].setVisibility(selected ? View.VISIBLE : View.GONE);
		}
		if (filterScrollView != null) {
			// Posted, so the refresh runs after the visibility changes above have been processed.
			post(new RefreshListViewTask(this));
		}
	}

	/**
	 * 筛选恢复默认（全部“不限”）
	 */
	final void resetFilters() {
		// Clears the shared rules first, then reloads each adapter that exists, so its selection
		// returns to the default.
		FilterParam.getInstance().reset();
		if (airportFilter != null) {
			airportFilter.reload();
		}
		if (deptimeFilter != null) {
			deptimeFilter.reload();
		}
		if (airlineFilter != null) {
			airlineFilter.reload();
		}
		if (planestyleFilter != null) {
			planestyleFilter.reload();
		}
		// Starts disabled after a reset.
		filterResetButton.setEnabled(false);
		if (!isAbTest) {
			filterResetButton.setBackgroundResource(R.drawable.flight_filter_butn_disable);
		}
		// Every category button gets the same round drawable on its left edge after a reset.
		airportRadio.setCompoundDrawables(roundDrawable, null, null, null);
		airlineRadio.setCompoundDrawables(roundDrawable, null, null, null);
		deptimeRadio.setCompoundDrawables(roundDrawable, null, null, null);
		planestyleRadio.setCompoundDrawables(roundDrawable, null, null, null);
	}

	/**
	 * 底部排序标签：当前顺序的文字，选中的一项标红
	 */
	final void updateSortLabels() {
		// "desc" 在 FlightFilterSorter 里是数值从小到大
		sortPriceText.setText("desc".equals(FlightFilterSorter.getPrimarySortOrder()) ? "价格从低到高" : "价格从高到低");
		sortFlyText.setText("desc".equals(FlightFilterSorter.getSecondarySortOrder()) ? "起飞从早到晚" : "起飞从晚到早");
		// Only the selected sort item is red; its text shows the current direction of that sort.
		sortPriceText.setTextColor(sortPriceLayout.isSelected() ? colorRed : colorGray);
		sortFlyText.setTextColor(sortFlyLayout.isSelected() ? colorRed : colorGray);
	}

	/**
	 * 重新查询：清空列表，带新的 queryuuid 从头轮询
	 */
	final void reload() {
		// Clearing itemClicked lets poll results be accepted again after the user returns from the
		// cabin page.
		itemClicked = false;
		pendingCount = 0;
		// With both uuids cleared, the next request starts a new query instead of continuing the
		// previous one.
		extraFilter = null;
		searchParam.queryUuid = null;
		flightAdapter.clearFlights();
		flightAdapter.notifyDataSetChanged();
		// The footer is removed only if the list currently has one.
		if (flightListView.getFooterViewsCount() > 0) {
			flightListView.removeFooterView(footerView);
		}
		setResultVisible(false);
		loadingView.setVisibility(View.VISIBLE);
		airTicketHint.clearAnimation();
		airTicketHint.setVisibility(View.VISIBLE);
		// The controls stay locked until stopLoading runs at the end of the query.
		setControlsClickable(false);
		sendRequest(this, "getFlightListNew", searchParam.toRequestParams());
		updateProgress(this, 0, 30);
	}

	/**
	 * 查询无结果或出错时为 true：显示无结果和重试按钮；否则显示列表
	 */
	final void setResultVisible(boolean noResult) {
		// Also records a no-result tracking event. The screening button is disabled, since there
		// is nothing to filter.
		if (noResult) {
			JDMtaUtils.onClickWithPageId(this, "AirTicket_Query_NoSearchResult", getClass().getSimpleName(), "国内", "AirTicket_SearchResult");
			emptyView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.search_list_no_result));
			retryBtn.setVisibility(View.VISIBLE);
			retryBtn.setEnabled(true);
			flightListView.setVisibility(View.GONE);
			screeningLayout.setEnabled(false);
		} else {
			emptyView.setVisibility(View.GONE);
			flightListView.setVisibility(View.VISIBLE);
			screeningLayout.setEnabled(true);
		}
	}

	/**
	 * 筛选结果为空时显示提示
	 */
	public final void showEmptyState(boolean empty) {
		// Unlike the no-result state, the retry button is hidden and screening stays enabled, so
		// the user can loosen the filter.
		if (empty) {
			emptyView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.jdtravel_filter_empty));
			retryBtn.setVisibility(View.GONE);
			flightListView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			flightListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 查询进行中底部排序、筛选和日期切换不可点
	 */
	private void setControlsClickable(boolean clickable) {
		// Sort, filter and both day buttons are switched together.
		sortPriceLayout.setClickable(clickable);
		sortFlyLayout.setClickable(clickable);
		screeningLayout.setClickable(clickable);
		beforeDayLayout.setClickable(clickable);
		nextDayLayout.setClickable(clickable);
	}

	/**
	 * 顶部搜索提示淡出，结束后由 HintAnimationListener 隐藏
	 */
	private void fadeOutHint() {
		// If the hint is already hidden, no new fade starts, so a repeated finish does nothing
		// here.
		if (airTicketHint.getVisibility() != View.VISIBLE) {
			return;
		}
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(1000L);
		animation.setAnimationListener(new HintAnimationListener(this));
		airTicketHint.startAnimation(animation);
	}

	/**
	 * 显示查询日期，并按今天和六个月的可订范围设定前一天、后一天是否可用
	 */
	private void updateDateLabel() {
		// If depDate cannot be parsed, the label and the day buttons are left unchanged.
		Date date;
		try {
			date = DateUtils.parseDateWithPattern(searchParam.depDate, "yyyy-MM-dd");
		} catch (ParseException e) {
			e.printStackTrace();
			return;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		currentDayText.setText(DateUtils.formatShortDate(calendar));
		// minus 为今天与所示日期前一天相差的天数，toNext 为所示日期后一天与六个月后相差的天数
		Calendar today = Calendar.getInstance();
		Calendar dayBefore = Calendar.getInstance();
		// The day before is found by subtracting 24 hours in milliseconds; for a shown date of
		// tomorrow, dayBefore falls on today.
		dayBefore.setTime(new Date(date.getTime() - 1000L * 60 * 60 * 24));
		int minus = DateUtils.daysBetween(today, dayBefore);
		Calendar limit = Calendar.getInstance();
		limit.add(Calendar.MONTH, 6);
		Calendar dayAfter = Calendar.getInstance();
		dayAfter.setTime(date);
		dayAfter = DateUtils.nextDay(dayAfter);
		int toNext = DateUtils.daysBetween(dayAfter, limit);
		// Posted, so the two day buttons are updated on the UI queue from these two differences.
		post(new FilterPagingStateTask(this, minus, toNext));
	}

	/**
	 * 前一天 / 后一天：改本程的日期后重新查询
	 */
	private void changeDay(int days) {
		// The calendar is cloned and moved, then stored back; the original object is not changed
		// in place.
		Calendar calendar = (Calendar) (isGo ? FlightDetailData.getDepartCalendar() : FlightDetailData.getReturnCalendar()).clone();
		calendar.add(Calendar.DATE, days);
		if (isGo) {
			FlightDetailData.setDepartCalendar(calendar);
			// The outbound leg also updates the ticket calendar.
			FlightDetailData.setTicketCalendar(calendar);
		} else {
			FlightDetailData.setReturnCalendar(calendar);
		}
		searchParam.depDate = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
		updateDateLabel();
		// Filters are cleared before the new day's query is sent.
		resetFilters();
		reload();
	}

	/**
	 * 点同一排序项切换顺序，点另一项改按它排序
	 */
	private void sortBy(boolean byPrice) {
		// Any sort tap turns off default sorting.
		sortByDefault = false;
		View layout = byPrice ? sortPriceLayout : sortFlyLayout;
		// Tapping the item that is already selected flips its order: with price selected and
		// "desc", the order becomes "asc" and the label reads 价格从高到低. Tapping the other item only
		// selects it and keeps its current order.
		if (layout.isSelected()) {
			if (byPrice) {
				FlightFilterSorter.setPrimarySortOrder("desc".equals(FlightFilterSorter.getPrimarySortOrder()) ? "asc" : "desc");
			} else {
				FlightFilterSorter.setSecondarySortOrder("desc".equals(FlightFilterSorter.getSecondarySortOrder()) ? "asc" : "desc");
			}
		}
		sortPriceLayout.setSelected(byPrice);
		sortFlyLayout.setSelected(!byPrice);
		if (byPrice) {
			flightAdapter.sortByPrice(FlightFilterSorter.getPrimarySortOrder());
		} else {
			flightAdapter.sortByTime(FlightFilterSorter.getSecondarySortOrder());
		}
		updateSortLabels();
		// Jumps back to the first row after re-sorting.
		flightListView.setSelection(0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_arrow_icon) {
			finish();
		} else if (id == R.id.befor_day_lay) {
			changeDay(-1);
		} else if (id == R.id.next_day_lay) {
			changeDay(1);
		} else if (id == R.id.flight_retry) {
			JDMtaUtils.onClickWithPageId(this, "AirTicket_Query_ReloadButton", getClass().getSimpleName(), "国内", "AirTicket_SearchResult");
			reload();
		} else if (id == R.id.sort_price) {
			sortBy(true);
		} else if (id == R.id.sort_fly) {
			sortBy(false);
		} else if (id == R.id.screening) {
			// The background is dimmed before the popup opens; the dismiss listener restores it.
			WindowUtils.setBackgroundAlpha(this, 0.5f);
			filterWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			filterWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// The popup is anchored to current_view at the bottom of the screen.
			filterWindow.showAtLocation((View) findViewById(R.id.current_view), Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 位置包含列表头
		int index = position - flightListView.getHeaderViewsCount();
		// With one header, position 0 gives index -1 and a position past the last flight gives
		// index == getCount(); both are ignored.
		if (index < 0 || index >= flightAdapter.getCount()) {
			return;
		}
		JDMtaUtils.onClickWithPageId(this, "AirTicket_Query_FlightClick", getClass().getSimpleName(), "国内", "AirTicket_SearchResult");
		// From here on, poll results that come back are dropped until reload runs again.
		itemClicked = true;
		FlightInfo flight = flightAdapter.getFlight(index);
		// Only one row is selected at a time: the old selection is cleared before the new one is
		// set.
		flightAdapter.clearSelection();
		flightAdapter.selectItem(index);
		flightAdapter.notifyDataSetChanged();
		if (isGo) {
			// The chosen flight goes into static FlightDetailData for this leg, so the cabin page
			// can read it.
			FlightDetailData.setDepartFlightData(flight);
		} else {
			FlightDetailData.setReturnFlightData(flight);
		}
		Intent intent = new Intent(this, FlightClassDetailActivity.class);
		intent.putExtra("FLIGHT_GO", isGo);
		intent.putExtra("IS_ABTEST", isAbTest);
		intent.putExtra("query_param", searchParam);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (flightAdapter != null) {
			// Redraws the rows on return, since the selection or shared data may have changed.
			flightAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		// Removed from ActivityStack first, mirroring the push in onCreate.
		ActivityStack.getInstance().remove(this);
		if (progressAnimator != null) {
			progressAnimator.cancel();
			progressAnimator = null;
		}
		if (filterWindow != null && filterWindow.isShowing()) {
			filterWindow.dismiss();
		}
		super.onDestroy();
	}
}
