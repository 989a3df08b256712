/*
 * Shows the results of an international flight search and lets the user filter, sort, shift the
 * date and open a flight's detail screen. onCreate copies the launch extras into the shared
 * FlightDetailStore, builds the list, its header and footers, and the progress, filter and sort
 * popups. It then fills searchParams through loadSearchParams and sends a getIntFlightList request
 * plus a getIntProgramme request, each handled by its own listener object that is given this
 * activity. The static helpers that take an activity argument work on this instance's
 * package-visible fields. Filter choices flow from the FlightFilterAdapter lists through
 * applyFilter into filterBean and then resultAdapter, and date changes clear the list, reset the
 * filters and query again.
 */
package com.jd.lib.airticket;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.AirTicketProduct;
import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.FlightErrorTipsBean;
import com.jd.lib.airticket.bean.FlightFilterMap;
import com.jd.lib.airticket.bean.FlightSearchParam2;
import com.jd.lib.airticket.bean.IntFilterParam;
import com.jd.lib.airticket.filter.FlightFilterAdapter;
import com.jd.lib.airticket.util.ActivityStack;
import com.jd.lib.airticket.util.AirTicketNavigator;
import com.jd.lib.airticket.util.AirlineLogoCache;
import com.jd.lib.airticket.util.DateUtils;
import com.jd.lib.airticket.util.ErrorTipsLoader;
import com.jd.lib.airticket.util.FlightInfoManager;
import com.jd.lib.airticket.util.SecurityUtils;
import com.jd.lib.airticket.util.WindowUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.Interpolator.AccelerateDecelerateInterpolator;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.text.Collator;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国际航班列表
 *
 */
@SuppressLint("NewApi")
public class IntFlightListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/* constants */
	/** tag */
	private final static String TAG = "IntFlightListActivity";
	/** 排序方式 */
	static String sortRecommend = "推荐排序";
	/**
	 * These label strings also serve as sort keys: currentSort holds one of them,
	 * refreshSortLabels prints it in the bottom bar, and onCreate compares currentSort with each
	 * label to colour the matching option in the sort popup red.
	 */
	static String sortDirect = "直飞优先";
	static String sortPrice = "低价优先";
	static String sortDuration = "耗时短优先";

	/** states */
    private String adultCount;
    /**
     * adultCount, childCount and cabinType hold launch values as strings; loadSearchParams treats
     * an empty value as "read from FlightDetailStore" and a non-empty one as "write into
     * FlightDetailStore".
     */
    private String childCount;
    private String cabinType;
	JDJSONObject filterJson = null;
	JDJSONArray jsonArray = null;
	int loadCount = 0;
	/**
	 * Bottom popup holding progressBar; showLoadingProgress shows it and the retry branch of
	 * onClick dismisses it.
	 */
	PopupWindow progressPopup;
	ProgressBar progressBar;
	/**
	 * Infinitely repeating animator created by showLoadingProgress; any earlier one is cancelled
	 * before it is replaced, and onDestroy cancels it and clears the reference.
	 */
	ValueAnimator loadAnimator;

    /**
     * Footer carrying a retry button; it is added and removed only through addIntFooter,
     * removeIntFooter, the retry branch and prepareDateChange, separately from the plain footer.
     */
    View intFooter;

	/**
	 * Single request object reused for every getIntFlightList call: fields such as goDate,
	 * returnDate and directOnly are changed in place and toJson is taken at send time, so the last
	 * write before sendRequest wins.
	 */
	final FlightSearchParam2 searchParams = new FlightSearchParam2();

	/** views */
	private View footer;
	/** header */
	View headerView;
	/**
	 * snap to top
	 */
	View snapToTopView;
	/** 标题箭头 */
	private SimpleDraweeView titleArrow;
	/** 单 & 往返 */
	private LinearLayout goReturnLayout;
	/**
	 * Round-trip header: tapping the departure or return half opens the calendar web page with
	 * flag depature or flag return, and the whole block is visible only for round trips.
	 */
	private LinearLayout goLayout;
	private LinearLayout returnLayout;
	private TextView goDayText;
	private TextView returnDayText;
	private TextView goWeekText;
	private TextView returnWeekText;
	private TextView durationText;

	/**
	 * Single-day date bar, visible only for one-way searches.
	 */
	private RelativeLayout calendarLayout;
	/** 日期 */
	private View lowPriceView;
	private TextView currentDayText;
	/**
	 * Previous/next-day controls; updateDateLabel computes day distances for them and hands these
	 * to ButtonStateRunnable.
	 */
	View beforeDayLayout;
	View beforeDayView;
	View nextDayLayout;
	View nextDayView;
	/** 底部view */
	private ImageView backArrowIcon;
	/**
	 * bottomFlyText shows currentSort, and bottomDynamicText shows the tax-included or
	 * tax-excluded label chosen by FlightDetailStore.getAutoSelect.
	 */
	private TextView bottomFlyText;
	private TextView bottomDynamicText;

	private ImageView flyIcon;
	private ImageView priceIcon;
	private ImageView filterIcon;

	/** no filterResult */
	private View emptyView;
	/**
	 * emptyText is shared by showNoResult and setEmptyVisible, which set different messages; only
	 * the no-result case shows retryBtn.
	 */
	private TextView emptyText;
	private Button retryBtn;
	/**
	 * applyFilter reads and writes this object before any of its null checks, so it must be
	 * assigned before applyFilter runs.
	 */
	IntFilterParam filterBean;
	FlightFilterMap filterData;

	/**
	 * These adapters can be null until the filter options are built, which is why applyFilter and
	 * resetFilter check each one before use.
	 */
	FlightFilterAdapter depTimeFilter;
	FlightFilterAdapter arrTimeFilter;
	FlightFilterAdapter turnCityFilter;
	FlightFilterAdapter airlineFilter;
	FlightFilterAdapter cabinFilter;
	/** 筛选项选择变化监听 */
	final FlightFilterAdapter.OnSelectionChangedListener adapterListener = new FilterResultsChangedListener(this);
	/** 筛选点击事件 */
	private final View.OnClickListener filterClickListener = new FilterClickListener(this);
	/**
	 * Five option lists inside the filter popup; selectFilterTab hides all of them and then shows
	 * the one matching the tapped tab.
	 */
	ListView airlineList;
	ListView depTimeList;
	ListView arrTimeList;
	ListView turnCityList;
	ListView flightClassList;
	/** 筛选 飞机公司-单选按钮 */
	Button airlineRadio;
	/** 筛选 出发时间-- 单选按钮 */
	Button depTimeRadio;
	/** 筛选 到达时间-- 单选按钮 */
	Button arrTimeRadio;
	/** 筛选中转城市 -- 单选按钮 */
	Button turnCityRadio;
	/** 舱位 = 筛选 机星-- 单选按钮 */
	Button flightClassRadio;
	/** 筛选 飞机公司 */
	LinearLayout airlineLayout;
	/** 筛选 出发时间 */
	LinearLayout depTimeLayout;
	/** 筛选 到达时间 */
	LinearLayout arrTimeLayout;
	/** 筛选 中转城市 */
	LinearLayout turnCityLayout;
	/** 舱位 = 筛选 机星 */
	LinearLayout flightClassLayout;
	/** header */
	private TextView fromText;
	private TextView toText;
	/**
	 * The header view sits at position 0, so onItemClick subtracts one to get an adapter index.
	 */
	ListView resultList;
	com.jd.lib.airticket.filter.FlightListAdapter2 resultAdapter;
	/**
	 * Bottom bar items: setFilterEnabled toggles their enabled state and setControlsClickable
	 * toggles their clickability during requests.
	 */
	private LinearLayout screeningBarLayout;
	private LinearLayout flyBarLayout;
	private LinearLayout priceBarLayout;
	/** PopupWindow */
	PopupWindow filterPopup;
	/**
	 * Popup action buttons, all routed to filterClickListener; the reset button starts disabled
	 * and is enabled once a non-default filter is seen.
	 */
	private Button filterCancelBtn;
	private Button filterOkBtn;
	Button filterResetBtn;
	/** ScrollView --view */
	View filterScrollView;
	/** 标题栏 */
	private View titleBar;
	/** 筛选 -仅直飞 */
	LinearLayout directCheckLayout;
	/**
	 * Sort popup with four options; it is configured like filterPopup and dismissal restores the
	 * window alpha.
	 */
	PopupWindow sortPopup;
	/** 排序 --控制布局（推荐排序、直飞优先、低价优先、耗时短优先） */
	private LinearLayout sortRecommendLayout;
	/** 直飞优先 */
	private LinearLayout sortDirectLayout;
	/** 低价优先 */
	private LinearLayout sortPriceLayout;
	/** 低耗时优先 */
	private LinearLayout sortTimeLayout;
	/** 排序 --显示 文本text (推荐排序、直飞优先、低价优先、耗时短优先) */
	TextView sortRecommendText;
	/** 直飞优先 */
	TextView sortDirectText;
	/** 低价优先 */
	TextView sortPriceText;
	/** 低耗时优先 */
	TextView sortTimeText;
	/**
	 * These default to the empty string rather than null, so the TextUtils.isEmpty checks in
	 * loadSearchParams treat "not supplied" and "blank" alike.
	 */
	private String depCity = "", arrCity = "";
	private String depCityCode = "", arrCityCode = "";
	private String depDate = "", returnDate = "";
	private String carrier = "";
	private final boolean fromCache = false;
	private boolean dataLoaded = false;

	boolean reloadFlag = false;
	/**
	 * colors
	 */
	int colorRed = -1;
	/**
	 * The colour fields stay -1 until onCreate reads them from resources, so the tab and sort
	 * highlighting must not run before that.
	 */
	int colorGray = -1;
	int colorBlack = -1;
	String currentSort = sortRecommend;
	/**
	 * Transparent round marker set as the left compound drawable of all five tab buttons;
	 * resetFilter puts it back, and onClick swaps in the filled version on the cabin tab when the
	 * cabin is not economy.
	 */
	Drawable roundDrawable = null;

	/**
	 * 统计查询加载完成
	 */
	static void trackLoadComplete(IntFlightListActivity activity, String label) {
		// Sends the load-complete analytics event with the caller's label, using the activity's
		// simple class name as the page name.
		JDMtaUtils.onClickWithPageId(activity, "AirTicket_Query_LoadComplete", activity.getClass().getSimpleName(), label, "AirTicket_SearchResult");
	}

	/**
	 * 转义后用于拼接JSON字符串的文本（不含两侧引号）
	 */
	private static String jsonText(Object text) {
		// JSONObject.quote escapes quotes, backslashes and control characters and wraps the result
		// in quotes, and the substring drops those two outer quotes. For example, a"b becomes
		// "a\"b" and then a\"b, ready to go inside a literal. A null argument becomes the text
		// null.
		String quoted = JSONObject.quote(String.valueOf(text));
		return quoted.substring(1, quoted.length() - 1);
	}

	/**
	 * 发送不显示加载效果的网络请求
	 */
	static void sendBackgroundRequest(IntFlightListActivity activity, String serviceName, JSONObject json) {
		// Same settings as sendRequest except that the effect is 0 and the reply goes to
		// FlightSearchListener; it also disables the bottom bar and date controls.
		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setUseFastJsonParser(true);
		Log.d(TAG, "sendHttpRequest2 ");
		httpSetting.setHost(Configuration.getJDTravelHost());
		httpSetting.setFunctionId(serviceName);
		httpSetting.setJsonParams(json);
		httpSetting.setNotifyUser(false);
		httpSetting.setAttempts(1);
		httpSetting.setReadTimeout(40 * 1000);
		httpSetting.setConnectTimeout(40 * 1000);
		httpSetting.setEffect(0);
		httpSetting.setIncompatibleWithOkHttp(true);
		httpSetting.setListener(new FlightSearchListener(activity));
		activity.getHttpGroupaAsynPool().add(httpSetting);
		activity.setControlsClickable(false);
	}

	/**
	 * 根据航班列表生成筛选项（舱位、航空公司、中转城市、起降时间）
	 */
	static void buildFilterOptions(IntFlightListActivity activity, List list) {
		// Assembles the filter map as JSON text with five entries (cabin, airline, transfer city,
		// departure time, arrival time) and parses it into FlightFilterMap. The cabin options come
		// from ErrorTipsHelper and the time options are fixed, so only the airline and
		// transfer-city options depend on the flight list. Every list element is cast to
		// AirTicketProduct, and each journey must have at least one option.
		Object[] turnCities = null;
		Map airlineMap = new HashMap<>();
		Map turnCityMap = new HashMap<>();
		Object[] airlineNames = null;
		// Only the first trip of each route is read. Airline entries are keyed by code with the
		// name as value (the filter row shows the value and filters by it), so a code keeps the first name seen.
		for (int i = 0; i < list.size(); i++) {
			// Uses the product's journeys: one for a one-way trip, more for a round trip, and each
			// is scanned separately.
			List routes = ((AirTicketProduct) list.get(i)).journeys;
			for (int j = 0; j < routes.size(); j++) {
				List<AirTicketProduct.FlightSegment> segments = ((AirTicketProduct.Journey) routes.get(j))
						.getOptions().get(0).segments;
				for (int k = 0; k < segments.size(); k++) {
					if (!airlineMap.containsKey(segments.get(k).airLine)) {
						airlineMap.put(segments.get(k).airLine, segments.get(k).airLineName);
					}
				}
			}
			// 第一段之后各航段的出发城市即为中转城市
			for (int j = 0; j < routes.size(); j++) {
				List<AirTicketProduct.FlightSegment> segments = ((AirTicketProduct.Journey) routes.get(j))
						.getOptions().get(0).segments;
				// Starting at index 1 skips the origin. For the segments A→B and B→C, only the
				// second segment's departure city B is recorded; a nonstop, single-segment journey
				// adds nothing.
				for (int k = 1; k < segments.size(); k++) {
					if (!turnCityMap.containsKey(segments.get(k).depCityName)) {
						turnCityMap.put(segments.get(k).depCityName, segments.get(k).depCityName);
					}
				}
			}
			// Sorting happens inside the outer loop, and both arrays are rebuilt from the
			// accumulated maps on each pass, so the last pass reflects every product. Airline
			// codes are sorted with the Chinese collator; transfer cities keep HashMap order.
			Collator collator = Collator.getInstance(Locale.CHINA);
			if (airlineMap.size() > 0) {
				airlineNames = airlineMap.keySet().toArray();
				Arrays.sort(airlineNames, collator);
			}
			// An empty map keeps the previous array, which stays null if no product ever had a
			// transfer.
			turnCities = turnCityMap.size() > 0 ? turnCityMap.keySet().toArray() : turnCities;
		}
		// Cabin options use whatever list ErrorTipsHelper holds; when it is null the flightClass
		// entry gets an empty FlightFilter array.
		StringBuilder cabinBuilder = new StringBuilder();
		List<FlightErrorTipsBean.PhysicalCabinInfo> cabins = ErrorTipsHelper.getPhysicalCabins();
		if (cabins != null) {
			for (int i = 0; i < cabins.size(); i++) {
				String physicalCabinName = cabins.get(i).physicalCabinName;
				String physicalCabinType = cabins.get(i).physicalCabinType;
				// Names and values are escaped before they are inserted into the JSON text.
				cabinBuilder.append("{\"name\":\"");
				cabinBuilder.append(jsonText(physicalCabinName));
				cabinBuilder.append("\",\"value\":\"");
				cabinBuilder.append(jsonText(physicalCabinType));
				cabinBuilder.append("\"}");
				// The comma goes only between items: three cabins give item,item,item with no
				// trailing comma inside the array.
				if (i < cabins.size() - 1) {
					cabinBuilder.append(",");
				}
			}
		}
		// Each entry ends with a comma because the turnCity, depTime and arrTime entries follow;
		// the arrTime literal closes all the brackets.
		StringBuilder cabinEntry = new StringBuilder().append("{\"string\":\"flightClass\",\"set\":[{\"FlightFilter\":[")
				.append(cabinBuilder.toString()).append("]}]},");
		StringBuilder airlineBuilder = new StringBuilder();
		// airlineNames stays null when no product had segments, which gives an empty airline
		// array.
		if (airlineNames != null) {
			for (int i = 0; i < airlineNames.length; i++) {
				String name = (String) airlineNames[i];
				// The sorted keys are airline codes, and the value looked up is the first name
				// recorded for that code.
				String value = (String) airlineMap.get(name);
				airlineBuilder.append("{\"name\":\"");
				airlineBuilder.append(jsonText(name));
				airlineBuilder.append("\",\"value\":\"");
				airlineBuilder.append(jsonText(value));
				airlineBuilder.append("\"}");
				if (i < airlineNames.length - 1) {
					airlineBuilder.append(",");
				}
			}
		}
		StringBuilder airlineEntry = new StringBuilder().append("{\"string\":\"airLine\",\"set\":[{\"FlightFilter\":[")
				.append(airlineBuilder.toString()).append("]}]},");
		StringBuilder turnCityBuilder = new StringBuilder();
		if (turnCities != null) {
			for (int i = 0; i < turnCities.length; i++) {
				String name = (String) turnCities[i];
				String value = (String) turnCityMap.get(name);
				turnCityBuilder.append("{\"name\":\"");
				turnCityBuilder.append(jsonText(name));
				turnCityBuilder.append("\",\"value\":\"");
				turnCityBuilder.append(jsonText(value));
				turnCityBuilder.append("\"}");
				if (i < turnCities.length - 1) {
					turnCityBuilder.append(",");
				}
			}
		}
		String turnCityOptions = turnCityBuilder.toString();
		StringBuilder filterBuilder = new StringBuilder();
		filterBuilder.append("{\"filterMap\":[{\"entry\":[");
		filterBuilder.append(cabinEntry.toString());
		filterBuilder.append(airlineEntry.toString());
		// A route with no transfers anywhere gives an empty option array here, but the entry
		// itself is still written.
		filterBuilder.append("{\"string\":\"turnCity\",\"set\":[{\"FlightFilter\":[" + turnCityOptions + "]}]},");
		// Departure and arrival time options are the same fixed four name/value pairs, listed in
		// this order; the trailing brackets close the entry list, the filterMap array and the root
		// object.
		filterBuilder.append("{\"string\":\"depTime\",\"set\":[{\"FlightFilter\":[{\"name\":\"中午\",\"value\":\"2\"},{\"name\":\"上午\",\"value\":\"1\"},{\"name\":\"晚上\",\"value\":\"0\"},{\"name\":\"下午\",\"value\":\"3\"}]}]},{\"string\":\"arrTime\",\"set\":[{\"FlightFilter\":[{\"name\":\"中午\",\"value\":\"2\"},{\"name\":\"上午\",\"value\":\"1\"},{\"name\":\"晚上\",\"value\":\"0\"},{\"name\":\"下午\",\"value\":\"3\"}]}]}]}]}");
		Log.d("ddd", filterBuilder.toString());
		if (!TextUtils.isEmpty(filterBuilder.toString())) {
			try {
				JSONObject json = new JSONObject(filterBuilder.toString());
				// The parsed options go into the FlightFilterMap singleton. FilterAdapterInitializer
				// runs only when parsing succeeds, and before applyFilter below reads filterBean.
				FlightFilterMap.getInstance().parseFilterMap(new JSONObjectProxy(json));
				new FilterAdapterInitializer(activity).run();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Filtering is reapplied against the new options and the list is scrolled back to its
		// first row.
		activity.applyFilter();
		activity.resultList.setSelection(0);
	}

	/**
	 * 切换筛选分类标签
	 */
	static void selectFilterTab(IntFlightListActivity activity, int id) {
		// Puts all five tabs back in their unselected look (grey background, normal drawable, grey
		// text, list hidden) and then highlights only the tab whose id matches. An unknown id
		// leaves every list hidden.
		activity.flightClassRadio.setBackgroundColor(Color.parseColor("#f0f2f5"));
		activity.turnCityRadio.setBackgroundColor(Color.parseColor("#f0f2f5"));
		activity.airlineRadio.setBackgroundColor(Color.parseColor("#f0f2f5"));
		activity.depTimeRadio.setBackgroundColor(Color.parseColor("#f0f2f5"));
		activity.arrTimeRadio.setBackgroundColor(Color.parseColor("#f0f2f5"));
		activity.flightClassLayout.setBackgroundResource(R.drawable.flight_filter_btn_normal);
		activity.turnCityLayout.setBackgroundResource(R.drawable.flight_filter_btn_normal);
		activity.airlineLayout.setBackgroundResource(R.drawable.flight_filter_btn_normal);
		activity.depTimeLayout.setBackgroundResource(R.drawable.flight_filter_btn_normal);
		activity.arrTimeLayout.setBackgroundResource(R.drawable.flight_filter_btn_normal);
		activity.flightClassRadio.setTextColor(activity.colorGray);
		activity.turnCityRadio.setTextColor(activity.colorGray);
		activity.airlineRadio.setTextColor(activity.colorGray);
		activity.depTimeRadio.setTextColor(activity.colorGray);
		activity.arrTimeRadio.setTextColor(activity.colorGray);
		activity.flightClassList.setVisibility(View.GONE);
		activity.turnCityList.setVisibility(View.GONE);
		activity.airlineList.setVisibility(View.GONE);
		activity.depTimeList.setVisibility(View.GONE);
		activity.arrTimeList.setVisibility(View.GONE);
		// With direct-only selected, the transfer-city tab text is drawn in a lighter grey than
		// the others.
		if (activity.directCheckLayout.isSelected()) {
			activity.turnCityRadio.setTextColor(Color.parseColor("#bbbbbb"));
		}
		if (id == R.id.filter_radio_flightclass) {
			activity.flightClassLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			activity.flightClassRadio.setCompoundDrawablePadding(activity.getResources()
					.getDimensionPixelOffset(R.dimen.ranklist_red_point_offset));
			activity.flightClassRadio.setTextColor(activity.colorRed);
			activity.flightClassRadio.setBackgroundColor(Color.parseColor("#ffffff"));
			activity.flightClassList.setVisibility(View.VISIBLE);
		} else if (id == R.id.filter_radio_turncity) {
			activity.turnCityLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			activity.turnCityRadio.setCompoundDrawablePadding(activity.getResources()
					.getDimensionPixelOffset(R.dimen.ranklist_red_point_offset));
			activity.turnCityRadio.setTextColor(activity.colorRed);
			activity.turnCityRadio.setBackgroundColor(Color.parseColor("#ffffff"));
			activity.turnCityList.setVisibility(View.VISIBLE);
		} else if (id == R.id.filter_radio_airline) {
			activity.airlineLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			activity.airlineRadio.setCompoundDrawablePadding(activity.getResources()
					.getDimensionPixelOffset(R.dimen.ranklist_red_point_offset));
			activity.airlineRadio.setTextColor(activity.colorRed);
			activity.airlineRadio.setBackgroundColor(Color.parseColor("#ffffff"));
			activity.airlineList.setVisibility(View.VISIBLE);
		} else if (id == R.id.filter_radio_deptime) {
			activity.depTimeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			activity.depTimeRadio.setCompoundDrawablePadding(activity.getResources()
					.getDimensionPixelOffset(R.dimen.ranklist_red_point_offset));
			activity.depTimeRadio.setTextColor(activity.colorRed);
			activity.depTimeRadio.setBackgroundColor(Color.parseColor("#ffffff"));
			activity.depTimeList.setVisibility(View.VISIBLE);
		} else if (id == R.id.filter_radio_arrtime) {
			activity.arrTimeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			activity.arrTimeRadio.setCompoundDrawablePadding(activity.getResources()
					.getDimensionPixelOffset(R.dimen.ranklist_red_point_offset));
			activity.arrTimeRadio.setTextColor(activity.colorRed);
			activity.arrTimeRadio.setBackgroundColor(Color.parseColor("#ffffff"));
			activity.arrTimeList.setVisibility(View.VISIBLE);
		}
		if (activity.filterScrollView != null) {
			// The list refresh is posted with a 10 ms delay, and only when the popup's scroll view
			// exists.
			activity.post(new ListRefreshRunnable(activity), 10);
		}
	}

	/**
	 * 显示底部加载进度
	 */
	static void showLoadingProgress(IntFlightListActivity activity) {
		// The progress popup is anchored to the bottom of the current_view root.
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.progressPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		activity.progressPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		activity.progressPopup.showAtLocation((View) activity.findViewById(R.id.current_view), Gravity.BOTTOM, 0, 0);
		// Each call cancels any previous animator and replaces loadAnimator with a new one. It
		// counts 0 to 100 over 5 s after a 200 ms delay and restarts forever, until something
		// calls end() on it, as the retry branch does.
		if (activity.loadAnimator != null) {
			activity.loadAnimator.cancel();
		}
		activity.loadAnimator = ValueAnimator.ofInt(0, 100);
		activity.loadAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		activity.loadAnimator.addUpdateListener(new ProgressAnimatorListener2(activity));
		activity.loadAnimator.setRepeatCount(ValueAnimator.INFINITE);
		activity.loadAnimator.setRepeatMode(ValueAnimator.RESTART);
		activity.loadAnimator.setStartDelay(200L);
		activity.loadAnimator.setDuration(5000L);
		activity.loadAnimator.start();
	}

	/**
	 * setAdapter is called again after the footer change so the ListView wraps the adapter
	 * together with the current header and footer set; this rebinds the list.
	 */
	static void addIntFooter(IntFlightListActivity activity) {
		if (activity.resultList != null) {
			activity.resultList.addFooterView(activity.intFooter);
			if (activity.resultAdapter != null) {
				activity.resultList.setAdapter(activity.resultAdapter);
			}
		}
	}

	/**
	 * Mirror of addIntFooter. Removing a footer that is not attached leaves the list as it was,
	 * apart from the adapter being set again.
	 */
	static void removeIntFooter(IntFlightListActivity activity) {
		if (activity.resultList != null) {
			activity.resultList.removeFooterView(activity.intFooter);
			if (activity.resultAdapter != null) {
				activity.resultList.setAdapter(activity.resultAdapter);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setup runs only for a fresh start. The order matters: the store is filled from the
		// intent, views are bound, the header is added before the adapter is set, and only then
		// are the requests sent.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_list_activity_int);
		// The base page-view tracking is turned off and this screen sends its own page view event
		// just after.
		setUseBasePV(false);
		JDMtaUtils.sendPagePv(this, this, "1", "AirTicket_SearchResult", "");
		Log.d(TAG, "onCreate it is savedInstanceState = " + savedInstanceState);
		// Registered in ActivityStack here and removed in onDestroy.
		ActivityStack.getInstance().push(this);

		// When the activity is recreated from saved state it only calls
		// AirTicketNavigator.openFlightSearch, so none of the views, popups or adapters below are
		// initialised in that case.
		if (savedInstanceState != null) {
			AirTicketNavigator.openFlightSearch(this);
		} else {
			// The store is cleared and reset before any launch value is copied in.
			FlightDetailStore.clearAll();
			FlightDetailStore.reset();
			if (getIntent() != null && getIntent().getExtras() != null) {
				Bundle bundle = getIntent().getExtras();
				// Missing ADT and CHD extras default to one adult and no children, and both are
				// kept as strings.
				int adtCount = bundle.getInt("ADT", 1);
				int chdCount = bundle.getInt("CHD", 0);

                adultCount= String.valueOf(adtCount);
                childCount= String.valueOf(chdCount);

				depCity = bundle.getString("depCity");
				arrCity = bundle.getString("arrCity");
				depCityCode = bundle.getString("depCityCode");
				arrCityCode = bundle.getString("arrCityCode");

				depDate = bundle.getString("depDate");
				returnDate = bundle.getString("returnDate");
				// A missing physicalCabin extra falls back to the cabin class already in the
				// store.
				cabinType = bundle.getString("physicalCabin", FlightDetailStore.cabinClass);
				carrier = bundle.getString("carrier", "");
				// Only the exact strings true and false change the trip type; any other value
				// leaves the store's setting as it is.
				String single = bundle.getString("single");
				if (!TextUtils.isEmpty(single)) {
					if ("true".equals(single)) {
						FlightDetailStore.setOneWay(true);
					} else if ("false".equals(single)) {
						FlightDetailStore.setOneWay(false);
					}
				}
				if (!TextUtils.isEmpty(depCity)) {
					FlightDetailStore.setDepCity(depCity);
				}
				if (!TextUtils.isEmpty(arrCity)) {
					FlightDetailStore.setArrCity(arrCity);
				}
				if (!TextUtils.isEmpty(depCityCode)) {
					FlightDetailStore.setDepCityCode(depCityCode);
				}
				if (!TextUtils.isEmpty(arrCityCode)) {
					FlightDetailStore.setArrCityCode(arrCityCode);
				}
				if (!TextUtils.isEmpty(cabinType)) {
					FlightDetailStore.cabinClass = cabinType;
				}
				if (!TextUtils.isEmpty(carrier)) {
					FlightDetailStore.searchKey = carrier;
				}

				// calendar2 is a clone so the two dates stay independent. Because both parses
				// share one try, a bad departure date also skips the return date.
				Calendar calendar1 = Calendar.getInstance();
				Calendar calendar2 = (Calendar) calendar1.clone();
				try {
					if (!TextUtils.isEmpty(depDate)) {
						calendar1.setTime(DateUtils.parseDateWithPattern(depDate, "yyyy-MM-dd"));
						FlightDetailStore.setDepartCalendar(calendar1);
					}
					if (!TextUtils.isEmpty(returnDate)) {
						calendar2.setTime(DateUtils.parseDateWithPattern(returnDate, "yyyy-MM-dd"));
						FlightDetailStore.setReturnCalendar(calendar2);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				putBooleanToPreference("flight_search_is_int", true);
			}

			Resources resources = getResources();
			colorGray = resources.getColor(R.color.flight_general_gray);
			colorRed = resources.getColor(R.color.flight_general_red);
			colorBlack = resources.getColor(R.color.flight_general_black);

			// ui header
			titleBar = findViewById(R.id.fly_res_title);
			// Title bar and date bar depend on the trip type: one-way shows the single-day bar,
			// and round trip hides it and shows the two-date header instead.
			if (FlightDetailStore.getOneWay()) {
				titleBar.setBackgroundResource(R.drawable.common_title_background);
			} else {
				titleBar.setBackgroundResource(R.drawable.common_title_background_with_no_bottom_line);
			}
			calendarLayout = (RelativeLayout) findViewById(R.id.calendar_layout);
			if (FlightDetailStore.getOneWay()) {
				calendarLayout.setVisibility(View.VISIBLE);
			} else {
				calendarLayout.setVisibility(View.GONE);
			}
			lowPriceView = findViewById(R.id.low_history_price);
			currentDayText = (TextView) findViewById(R.id.current_day);
			beforeDayLayout = findViewById(R.id.befor_day_lay);
			beforeDayView = findViewById(R.id.befor_day);
			nextDayLayout = findViewById(R.id.next_day_lay);
			nextDayView = findViewById(R.id.next_day);
			lowPriceView.setOnClickListener(this);
			nextDayLayout.setOnClickListener(this);
			beforeDayLayout.setOnClickListener(this);
			goReturnLayout = (LinearLayout) findViewById(R.id.int_flight_go_return_layout);
			goReturnLayout.setOnClickListener(this);
			goLayout = (LinearLayout) findViewById(R.id.int_flight_go_layout);
			goLayout.setOnClickListener(this);
			returnLayout = (LinearLayout) findViewById(R.id.int_flight_return_layout);
			returnLayout.setOnClickListener(this);
			goDayText = (TextView) findViewById(R.id.int_flight_go_day_text);
			returnDayText = (TextView) findViewById(R.id.int_flight_return_day_text);
			goWeekText = (TextView) findViewById(R.id.int_flight_go_week_text);
			returnWeekText = (TextView) findViewById(R.id.int_flight_return_week_text);
			durationText = (TextView) findViewById(R.id.int_flight_duration_text);
			titleArrow = (SimpleDraweeView) findViewById(R.id.iv_flight_title_arrow);
			// Round-trip header labels come from the store's calendars, which the intent may have
			// just set.
			if (!FlightDetailStore.getOneWay()) {
				goDayText.setText(DateUtils.formatMonthDayDash(FlightDetailStore.getDepartCalendar()));
				goWeekText.setText(DateUtils.weekdayName(FlightDetailStore.getDepartCalendar()));
				returnDayText.setText(DateUtils.formatMonthDayDash(FlightDetailStore.getReturnCalendar()));
				returnWeekText.setText(DateUtils.weekdayName(FlightDetailStore.getReturnCalendar()));
				// daysBetween takes the return calendar first and the departure calendar second.
				durationText.setText(String.valueOf(DateUtils.daysBetween(FlightDetailStore.getReturnCalendar(), FlightDetailStore.getDepartCalendar())) + "天");
				goReturnLayout.setVisibility(View.VISIBLE);
				titleArrow.setImageResource(R.drawable.flight_title_arrow_goback);
			} else {
				goReturnLayout.setVisibility(View.GONE);
				titleArrow.setImageResource(R.drawable.flight_title_arrow_go);
			}

			// ui footer
			bottomFlyText = (TextView) findViewById(R.id.bottom_fly);
			bottomDynamicText = (TextView) findViewById(R.id.bottom_dynamic);

			filterIcon = (ImageView) findViewById(R.id.filter_icon);
			flyIcon = (ImageView) findViewById(R.id.fly_icon);
			priceIcon = (ImageView) findViewById(R.id.price_icon);
			priceIcon.setImageResource(R.drawable.flight_b_tab_price_tax_selector);
			backArrowIcon = (ImageView) findViewById(R.id.back_arrow_icon);
			backArrowIcon.setOnClickListener(this);

			emptyView = findViewById(R.id.empty_info);
			emptyText = (TextView) findViewById(R.id.empty_text);
			retryBtn = (Button) findViewById(R.id.flight_retry);
			retryBtn.setOnClickListener(this);

			// find views
			fromText = (TextView) findViewById(R.id.title_from);
			toText = (TextView) findViewById(R.id.title_to);

			screeningBarLayout = (LinearLayout) findViewById(R.id.screening);
			screeningBarLayout.setOnClickListener(this);
			// All three bottom-bar items start in the selected state.
			screeningBarLayout.setSelected(true);

			flyBarLayout = (LinearLayout) findViewById(R.id.sort_fly);
			flyBarLayout.setOnClickListener(this);
			flyBarLayout.setSelected(true);

			priceBarLayout = (LinearLayout) findViewById(R.id.sort_price);
			priceBarLayout.setOnClickListener(this);
			priceBarLayout.setSelected(true);

			resultList = (ListView) findViewById(R.id.fly_search_list);
			resultList.setOnItemClickListener(this);
			resultList.setCacheColorHint(0);

			// header/footer
			headerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.flight_list_header, null, false);
			((TextView) headerView.findViewById(R.id.tv_tip_reminders)).setText(ErrorTipsHelper.getIntTakeoffLandingTimeTips());
			resultList.addHeaderView(headerView);

			// Both footers are inflated here but not attached: intFooter goes on through
			// addIntFooter and footer through addBottomFooter.
			intFooter = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.flight_list_footer_layout_int, null, false);

            footer = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.flight_list_footer, null,false);



			((TextView) intFooter.findViewById(R.id.flight_list_footer_tip)).setText(ErrorTipsHelper.getDefaultTips());
			((TextView) footer.findViewById(R.id.flight_list_footer_tip)).setText(ErrorTipsHelper.getDefaultTips());

            // The intFooter root and its retry button get their own listeners, and the retry
            // button goes to LoadMoreClickListener.
            LinearLayout layoutFooter =(LinearLayout) intFooter.findViewById(R.id.int_flight_footer_root);
			layoutFooter.setOnClickListener(new EmptyClickListener3(this));

            ((LinearLayout)intFooter.findViewById(R.id.int_flight_retry_btn)).setOnClickListener(new LoadMoreClickListener(this));

			View progressView = getLayoutInflater().inflate(R.layout.flight_progress_window_layout, null);
			progressBar = (ProgressBar) progressView.findViewById(R.id.progressBar2);

			// The popup is not focusable, so the list below keeps receiving touches; its height is
			// 55 dp converted to pixels, for example 110 px at a density of 2.0.
			progressPopup = new PopupWindow(progressView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
			progressPopup.setAnimationStyle(R.style.flight_filter_anim_bottombar);
			progressPopup.setHeight((int) (55 * getResources().getDisplayMetrics().density));
			// Must run after bottomFlyText and bottomDynamicText are found above.
			refreshSortLabels();

			snapToTopView = findViewById(R.id.snap_to_top);
			snapToTopView.setOnClickListener(new ReturnToTopClickListener2(this));
			resultList.setOnScrollListener(new ScrollVisibilityListener(this));

			View view = getLayoutInflater().inflate(R.layout.int_filter_window_layout, null);

			// Focusable, with a white background drawable, so outside touches and the back key can
			// dismiss it; the content view is made focusable so that its key listener receives key
			// events.
			filterPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			filterPopup.setTouchable(true);
			filterPopup.setOutsideTouchable(true);
			filterPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			filterPopup.setAnimationStyle(R.style.flight_filter_anim_bottombar);

			filterPopup.getContentView().setFocusableInTouchMode(true);
			filterPopup.getContentView().setFocusable(true);
			filterPopup.getContentView().setOnKeyListener(new MenuKeyDismissListener(this));
			// Dismissal restores the window alpha that onClick lowered to 0.5 before showing the
			// popup.
			filterPopup.setOnDismissListener(new BackgroundRestoreListener());

			directCheckLayout = (LinearLayout) view.findViewById(R.id.show_direct_check);

			flightClassList = (ListView) view.findViewById(R.id.filter_flightclass_list);
			airlineList = (ListView) view.findViewById(R.id.filter_airline_list);
			depTimeList = (ListView) view.findViewById(R.id.filter_deptime_list);
			arrTimeList = (ListView) view.findViewById(R.id.filter_arrtime_list);
			turnCityList = (ListView) view.findViewById(R.id.filter_turncity_list);

			filterScrollView = view.findViewById(R.id.filter_scroll_view);
			flightClassRadio = (Button) view.findViewById(R.id.filter_radio_flightclass);
			airlineRadio = (Button) view.findViewById(R.id.filter_radio_airline);
			depTimeRadio = (Button) view.findViewById(R.id.filter_radio_deptime);
			arrTimeRadio = (Button) view.findViewById(R.id.filter_radio_arrtime);
			turnCityRadio = (Button) view.findViewById(R.id.filter_radio_turncity);
			flightClassLayout = (LinearLayout) view.findViewById(R.id.ll_filter_radio_flightclass);
			airlineLayout = (LinearLayout) view.findViewById(R.id.ll_filter_radio_airline);
			depTimeLayout = (LinearLayout) view.findViewById(R.id.ll_filter_radio_deptime);
			arrTimeLayout = (LinearLayout) view.findViewById(R.id.ll_filter_radio_arrtime);
			turnCityLayout = (LinearLayout) view.findViewById(R.id.ll_filter_radio_turncity);

			// Initial look: the cabin tab gets the white background and every other tab the grey
			// one; all text starts grey.
			flightClassRadio.setBackgroundColor(Color.parseColor("#ffffff"));
			airlineRadio.setBackgroundColor(Color.parseColor("#f0f2f5"));
			depTimeRadio.setBackgroundColor(Color.parseColor("#f0f2f5"));
			arrTimeRadio.setBackgroundColor(Color.parseColor("#f0f2f5"));
			turnCityRadio.setBackgroundColor(Color.parseColor("#f0f2f5"));

			flightClassLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			airlineLayout.setBackgroundResource(R.drawable.flight_filter_btn_normal);
			depTimeLayout.setBackgroundResource(R.drawable.flight_filter_btn_normal);
			arrTimeLayout.setBackgroundResource(R.drawable.flight_filter_btn_normal);
			turnCityLayout.setBackgroundResource(R.drawable.flight_filter_btn_normal);

			flightClassRadio.setOnClickListener(filterClickListener);
			airlineRadio.setOnClickListener(filterClickListener);
			depTimeRadio.setOnClickListener(filterClickListener);
			arrTimeRadio.setOnClickListener(filterClickListener);
			turnCityRadio.setOnClickListener(filterClickListener);

			flightClassRadio.setTextColor(colorGray);
			airlineRadio.setTextColor(colorGray);
			depTimeRadio.setTextColor(colorGray);
			arrTimeRadio.setTextColor(colorGray);
			turnCityRadio.setTextColor(colorGray);

			// The drawable's minimum width is used for both sides, so the marker is square.
			roundDrawable = getResources().getDrawable(R.drawable.reanking_shape_round_transparent);
			roundDrawable.setBounds(0, 0, roundDrawable.getMinimumWidth(), roundDrawable.getMinimumWidth());
			flightClassRadio.setCompoundDrawables(roundDrawable, null, null, null);
			airlineRadio.setCompoundDrawables(roundDrawable, null, null, null);
			depTimeRadio.setCompoundDrawables(roundDrawable, null, null, null);
			arrTimeRadio.setCompoundDrawables(roundDrawable, null, null, null);
			turnCityRadio.setCompoundDrawables(roundDrawable, null, null, null);

			filterCancelBtn = (Button) view.findViewById(R.id.filter_cancel_btn);
			filterOkBtn = (Button) view.findViewById(R.id.filter_ok_btn);
			filterResetBtn = (Button) view.findViewById(R.id.filter_reset_btn);
			filterCancelBtn.setOnClickListener(filterClickListener);
			filterOkBtn.setOnClickListener(filterClickListener);
			filterResetBtn.setOnClickListener(filterClickListener);

			// Reset starts disabled because no non-default filter exists yet.
			filterResetBtn.setEnabled(false);
			filterResetBtn.setBackgroundResource(R.drawable.flight_filter_butn_disable);

			directCheckLayout.setOnClickListener(filterClickListener);

			View sortView = getLayoutInflater().inflate(R.layout.int_sort_window_layout, null);

			sortPopup = new PopupWindow(sortView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			sortPopup.setTouchable(true);
			sortPopup.setOutsideTouchable(true);
			sortPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			sortPopup.setAnimationStyle(R.style.flight_filter_anim_bottombar);
			sortPopup.getContentView().setFocusableInTouchMode(true);
			sortPopup.getContentView().setFocusable(true);
			sortPopup.getContentView().setOnKeyListener(new SecondMenuKeyDismissListener(this));
			sortPopup.setOnDismissListener(new BackgroundRestoreListener());

			sortRecommendLayout = (LinearLayout) sortView.findViewById(R.id.ll_sort_recommend);
			sortDirectLayout = (LinearLayout) sortView.findViewById(R.id.ll_sort_direct);
			sortPriceLayout = (LinearLayout) sortView.findViewById(R.id.ll_sort_price);
			sortTimeLayout = (LinearLayout) sortView.findViewById(R.id.ll_sort_time);

			sortRecommendText = (TextView) sortView.findViewById(R.id.tv_sort_recommend);
			sortDirectText = (TextView) sortView.findViewById(R.id.tv_sort_direct);
			sortPriceText = (TextView) sortView.findViewById(R.id.tv_sort_price);
			sortTimeText = (TextView) sortView.findViewById(R.id.tv_sort_time);

			// Only the option equal to currentSort is coloured; the others keep their layout
			// colour.
			if (sortRecommend.equals(currentSort)) {
				sortRecommendText.setTextColor(colorRed);
			} else if (sortDirect.equals(currentSort)) {
				sortDirectText.setTextColor(colorRed);
			} else if (sortPrice.equals(currentSort)) {
				sortPriceText.setTextColor(colorRed);
			} else if (sortDuration.equals(currentSort)) {
				sortTimeText.setTextColor(colorRed);
			}

			sortRecommendLayout.setOnClickListener(new SortOptionClickListener(this));
			sortDirectLayout.setOnClickListener(new SortOptionSecondClickListener(this));
			sortPriceLayout.setOnClickListener(new SortOptionThirdClickListener(this));
			sortTimeLayout.setOnClickListener(new SortOptionFourthClickListener(this));

			// The adapter is set after addHeaderView, which older ListView versions need for the
			// header to appear.
			resultAdapter = new com.jd.lib.airticket.filter.FlightListAdapter2(this);
			resultList.setAdapter(resultAdapter);

			// Loads the tips and airline logos used by the list and the filter options.
			ErrorTipsLoader.loadErrorTips();
			AirlineLogoCache.getInstance().requestLogos();

			// loadSearchParams can call finish when no departure date is available, but onCreate
			// carries on and still sends both requests.
			loadSearchParams();
			searchParams.directOnly=true;
			sendRequest("getIntFlightList", searchParams.toJson());
			// 实体板块信息
			HttpSetting httpSetting = new HttpSetting();
			httpSetting.setUseFastJsonParser(true);
			String host = Configuration.getJDTravelHost();
			httpSetting.setHost(host);
			httpSetting.setFunctionId("getIntProgramme");
			JSONObject json = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			try {
				jsonArray.put("1002");
				json.put("programeId", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			httpSetting.setJsonParams(json);
			httpSetting.setNotifyUser(false);
			httpSetting.setEffect(1);
			httpSetting.setAttempts(1);
			httpSetting.setReadTimeout(40 * 1000);
			httpSetting.setConnectTimeout(40 * 1000);
			httpSetting.setIncompatibleWithOkHttp(true);
			httpSetting.setListener(new ProgrammeInfoListener(this));
			getHttpGroupaAsynPool().add(httpSetting);
		}
	}
	/**
	 * 初始化查询参数
	 */
	private void loadSearchParams() {
		// Syncs each value in both directions. If the intent gave a departure city it is written
		// to the store; if not, the stored city is read back. The same rule applies to every field
		// down to carrier.
		if (TextUtils.isEmpty(depCity)) {
			depCity = FlightDetailStore.getDepCity();
		} else {
			FlightDetailStore.setDepCity(depCity);
		}
		if (TextUtils.isEmpty(depCityCode)) {
			depCityCode = FlightDetailStore.getDepCityCode();
		} else {
			FlightDetailStore.setDepCityCode(depCityCode);
		}
		if (TextUtils.isEmpty(arrCity)) {
			arrCity = FlightDetailStore.getArrCity();
		} else {
			FlightDetailStore.setArrCity(arrCity);
		}
		if (TextUtils.isEmpty(arrCityCode)) {
			arrCityCode = FlightDetailStore.getArrCityCode();
		} else {
			FlightDetailStore.setArrCityCode(arrCityCode);
		}
		if (TextUtils.isEmpty(adultCount)) {
			adultCount = FlightDetailStore.getPassengerCount();
		} else {
			FlightDetailStore.setPassengerCount(adultCount);
		}
		if (TextUtils.isEmpty(childCount)) {
			childCount = FlightDetailStore.getChildCount();
		} else {
			FlightDetailStore.setChildCount(childCount);
		}
		if (TextUtils.isEmpty(cabinType)) {
			cabinType = FlightDetailStore.cabinClass;
		} else {
			FlightDetailStore.cabinClass = cabinType;
		}
		if (TextUtils.isEmpty(carrier)) {
			carrier = FlightDetailStore.searchKey;
		} else {
			FlightDetailStore.searchKey = carrier;
		}

		Calendar calendar1 = FlightDetailStore.getDepartCalendar();
		Calendar calendar2 = FlightDetailStore.getReturnCalendar();

		// Without a departure calendar the screen finishes and searchParams is left untouched.
		if (calendar1 == null) {

			finish();

		} else {
			depDate = DateUtils.formatDate(calendar1.getTime(), "yyyy-MM-dd");

			searchParams.goDate = depDate;
			//判断是单程还是往返
			if (FlightDetailStore.getOneWay()) {

				// OW or RT goes to the server; a round trip with no return calendar finishes and
				// returns before the city codes and cabin are filled in.
				searchParams.journeyType = "OW";

			} else {
				searchParams.journeyType = "RT";

				if (calendar2 == null) {
					finish();
					return;
				}
				returnDate = DateUtils.formatDate(calendar2.getTime(), "yyyy-MM-dd");
				searchParams.returnDate = returnDate;

			}
			// These setters are static on FlightSearchParam2, so the passenger counts are shared
			// rather than stored on searchParams.
			FlightSearchParam2.setAdultCount(FlightDetailStore.getPassengerCount());
			FlightSearchParam2.setChildCount(FlightDetailStore.getChildCount());

			searchParams.depCityCode = depCityCode;
			searchParams.arrCityCode = arrCityCode;
			searchParams.directOnly = true;
			fromText.setText(depCity);
			toText.setText(arrCity);

			try {

				// The label is rebuilt from goDate, so a parse failure only leaves the date bar
				// text unchanged.
				Date depature = DateUtils.parseDateWithPattern(searchParams.goDate, "yyyy-MM-dd");
				updateDateLabel(depature);

			} catch (ParseException e) {
				e.printStackTrace();
			}


			// Cabin and carrier are read from the store after the sync above, so they reflect the
			// intent values when these were given.
			searchParams.physicalCabin = FlightDetailStore.cabinClass;

			searchParams.carrier = FlightDetailStore.searchKey;

		}
	}
	/**
	 * 请求数据为空 或则网络出现问题-- 按钮不可点击，不能筛选机票
	 *
	 * @param noResult 为true时显示无结果，否则显示列表
	 */
	final void showNoResult(boolean noResult) {
		// The no-result state sends an analytics event, disables the bottom bar and offers retry.
		// The other branch re-enables the bar and hides the empty view, but leaves emptyText and
		// retryBtn as they were.
		if (noResult) {
			JDMtaUtils.onClickWithPageId(this, "AirTicket_Query_NoSearchResult", getClass().getSimpleName(), "国际", "AirTicket_SearchResult");
			setFilterEnabled(false);
			emptyView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.search_list_no_result));
			retryBtn.setVisibility(View.VISIBLE);
			retryBtn.setEnabled(true);
			resultList.setVisibility(View.GONE);
		} else {
			setFilterEnabled(true);
			emptyView.setVisibility(View.GONE);
			resultList.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 筛选结果为空时显示提示
	 */
	public final void setEmptyVisible(boolean visible) {
		// Unlike showNoResult, this leaves the bottom bar enabled so the user can change the
		// filters, and it hides the retry button.
		if(visible){
			emptyView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.jdtravel_filter_empty));
			resultList.setVisibility(View.GONE);
			retryBtn.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			resultList.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * 发送网络请求
	 */
	private void sendRequest(String serviceName, JSONObject json) {
		// Differs from sendBackgroundRequest by using effect 1 and FlightListResponseListener as
		// the reply handler.
		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setUseFastJsonParser(true);
		Log.d(TAG, "sendHttpRequest ");
		String host = Configuration.getJDTravelHost();

		httpSetting.setHost(host);
		httpSetting.setFunctionId(serviceName);
		httpSetting.setJsonParams(json);
		httpSetting.setNotifyUser(false);
		httpSetting.setAttempts(1);
		httpSetting.setReadTimeout(40 * 1000);
		httpSetting.setConnectTimeout(40 * 1000);
		httpSetting.setIncompatibleWithOkHttp(true);
		httpSetting.setEffect(1);

		httpSetting.setListener(new FlightListResponseListener(this));
		getHttpGroupaAsynPool().add(httpSetting);

		setControlsClickable(false);//网络请求过程中控件不可点击
	}


	/**
	 * 设置底部排序、筛选按钮是否可用
	 */
	private void setFilterEnabled(boolean enabled) {
		// Uses setEnabled, unlike setControlsClickable, which only changes clickability on a wider
		// set of controls.
		priceBarLayout.setEnabled(enabled);
		flyBarLayout.setEnabled(enabled);
		screeningBarLayout.setEnabled(enabled);
	}
	/**
	 * 应用筛选条件
	 */
	final void applyFilter() {

		// isdefault ends up false if any condition below departs from the default, and it decides
		// whether the reset button is enabled.
		boolean isdefault = true;

		filterBean.roundTrip = directCheckLayout.isSelected();

		// Direct-only counts as non-default, clears the transfer-city rule and reloads the airline
		// adapter.
		if (filterBean.roundTrip) {

			isdefault = false;

			if (filterBean != null) {

				filterBean.setTurnCityRules("");

			}

			if (airlineFilter != null) {

				airlineFilter.reload();
			}
		}
		//获取选中舱位座次
		String flightClass = "";

		// An empty cabin selection falls back to the store's cabin, so no new request follows; if
		// cabinFilter is null, flightClass stays empty and counts as non-default.
		if (cabinFilter != null) {

			flightClass = cabinFilter.getSelectedText();
			//舱位  如果是""-则为默认舱位
			if (TextUtils.isEmpty(flightClass)) {

				flightClass = FlightDetailStore.cabinClass;
			}
		}

		if (!flightClass.equals("ECONOMY")) {

			isdefault = false;
		}

		// A cabin different from the stored one updates the store and cabinType, resyncs
		// searchParams and queries again, because cabin is a server-side parameter. The remaining
		// filters still run on the current list.
		if (filterBean != null && !flightClass.equals(FlightDetailStore.cabinClass)) {

			filterBean.setFlightClassRules(flightClass);
			FlightDetailStore.cabinClass=cabinType=flightClass;
			loadSearchParams();
			searchParams.directOnly=true;
			sendRequest("getIntFlightList", searchParams.toJson());

		}
		//飞行公司
		String airine = flightClass;

		// Each of the four blocks that follow takes its adapter's selected text, falls back to a
		// rule already stored in filterBean when that text is empty, and keeps the previous
		// block's value when its adapter is null. Any result that does not contain 不限 marks the
		// filter as non-default.
		if (airlineFilter != null) {

			airine = airlineFilter.getSelectedText();

			if (TextUtils.isEmpty(airine)) {

				airine = filterBean.turnCityRules;

			}
		}
		//不限 判断
		if (!airine.contains("不限")) {

			isdefault = false;
		}
		if (filterBean != null) {

			filterBean.setTurnCityRules(airine);

		}
		//起飞时间
		String depTime = airine;

		if (depTimeFilter != null) {

			depTime = depTimeFilter.getSelectedText();

			if (TextUtils.isEmpty(depTime)) {

				depTime = filterBean.airLineRules;

			}
		}

		if (!depTime.contains("不限")) {

			isdefault = false;
		}
		//起飞时间
		if (filterBean != null) {

			filterBean.setAirLineRules(depTime);

		}
		//降落时间
		String arrTime = depTime;

		if (arrTimeFilter != null) {

			arrTime = arrTimeFilter.getSelectedText();

			if (TextUtils.isEmpty(arrTime)) {

				arrTime = filterBean.depTimeRules;

			}
		}

		if (!arrTime.contains("不限")) {

			isdefault = false;
		}
		//降落时间
		if (filterBean != null) {

			filterBean.setDepTimeRules(arrTime);
		}
		//经停城市
		String turnCity = arrTime;

		if (turnCityFilter != null) {

			turnCity = turnCityFilter.getSelectedText();

			if (TextUtils.isEmpty(turnCity)) {
				turnCity = filterBean.arrTimeRules;
			}
		}

		if (!turnCity.contains("不限")) {

			isdefault = false;

		}
		//经停城市
		if (filterBean != null) {

			filterBean.setArrTimeRules(turnCity);

		}
		//有非默认筛选条件时可重置
		if (!isdefault) {
			filterResetBtn.setEnabled(true);
			filterResetBtn.setBackgroundResource(R.drawable.flight_filter_reset_selector);

		} else {

			filterResetBtn.setEnabled(false);
			filterResetBtn.setBackgroundResource(R.drawable.flight_filter_butn_disable);
		}

		// The adapter filters its list first, and FilterApplyRunnable is then posted to run after
		// the current UI message.
		resultAdapter.refreshFilteredList();//筛选处理

		post(new FilterApplyRunnable(this));
	}
	private void refreshFilterState() {
		// Used after a date change: filters go back to their defaults and the sort and tax labels
		// are redrawn.
		resetFilter();
		refreshSortLabels();

	}
	/**
	 * 筛选恢复默认筛选规则
	 */
	final void resetFilter() {

			// Restores the transfer-city tab to enabled, clickable and grey before the rules and
			// adapters are reset.
			turnCityRadio.setEnabled(true);
			turnCityLayout.setBackgroundResource(R.drawable.flight_filter_btn_normal);
			turnCityRadio.setTextColor(colorGray);
			turnCityRadio.setClickable(true);
		if (filterBean != null) {

			filterBean.reset();

		}

		if (cabinFilter != null) {

			cabinFilter.reload();
		}

		if (depTimeFilter != null) {

			depTimeFilter.reload();

		}

		if (arrTimeFilter != null) {

			arrTimeFilter.reload();

		}

		if (turnCityFilter != null) {

			turnCityFilter.reload();

		}

		if (airlineFilter != null) {

			airlineFilter.reload();

		}

		// Once everything is back at its defaults, the reset button, the tab markers and the
		// direct-only check return to their initial state.
		filterResetBtn.setEnabled(false);
		filterResetBtn.setBackgroundResource(R.drawable.flight_filter_butn_disable);

		flightClassRadio.setCompoundDrawables(roundDrawable, null, null, null);
		airlineRadio.setCompoundDrawables(roundDrawable, null, null, null);
		depTimeRadio.setCompoundDrawables(roundDrawable, null, null, null);
		arrTimeRadio.setCompoundDrawables(roundDrawable, null, null, null);
		turnCityRadio.setCompoundDrawables(roundDrawable, null, null, null);
		directCheckLayout.setSelected(false);
	}
	/**
	 * 移除列表底部footer
	 */
	final void removeBottomFooter() {
		if (resultList != null) {

			resultList.removeFooterView(footer);

			if (resultAdapter != null) {

				resultList.setAdapter(resultAdapter);
			}
		}
	}
	/**
	 * 列表底部添加footer
	 */
	final void addBottomFooter() {

		if (resultList != null) {

			// The footer is added as not selectable, so taps on it are not passed to onItemClick.
			resultList.addFooterView(footer, null, false);

			if (resultAdapter != null) {

				resultList.setAdapter(resultAdapter);

			}
		}
	}
	/**
	 * 刷新列表排序标题
	 */
	final void refreshSortLabels() {
		// Reads the store's tax flag, which the sort_price branch of onClick toggles.
		if (FlightDetailStore.getAutoSelect()) {

			bottomDynamicText.setText("含税价");

		} else {

			bottomDynamicText.setText("不含税价");
		}

		bottomFlyText.setText(currentSort);

	}

	@Override
	protected void onDestroy() {
		// Sets the price and time sort strings back to desc, cancels the progress animation and
		// drops its reference.
		super.onDestroy();
		ActivityStack.getInstance().remove(this);

		FlightInfoManager.setPriceSortStr("desc");
		FlightInfoManager.setTimeSortStr("desc");
		if (loadAnimator != null) {
			loadAnimator.cancel();
		}
		loadAnimator = null;
	}
	/**
	 * Turns clickability on the bottom bar, retry and date controls on or off; sendRequest and
	 * sendBackgroundRequest pass false here.
	 */
	final void setControlsClickable(boolean enabled) {
		priceBarLayout.setClickable(enabled);
		flyBarLayout.setClickable(enabled);
		screeningBarLayout.setClickable(enabled);
		retryBtn.setClickable(enabled);//重试
		lowPriceView.setClickable(enabled);
		beforeDayLayout.setClickable(enabled);
		nextDayLayout.setClickable(enabled);
		goReturnLayout.setClickable(enabled);

	}
	@Override
	public void onClick(View v) {

		int id = v.getId();

		// Toggles the store's tax-included flag, redraws the rows and swaps the bottom label; no
		// new request is sent.
		if (id == R.id.sort_price) {//切换含税价显示

			Log.d(TAG, "sort price " + "FlightInfoManager.getPriceSortStr() =" + FlightInfoManager.getPriceSortStr());

			boolean select = FlightDetailStore.getAutoSelect();

			FlightDetailStore.setAutoSelect(!select);

			resultAdapter.notifyDataSetChanged();

			refreshSortLabels();
		} else if (id == R.id.sort_fly) {

			// Dims the window to 0.5 before showing the popup, and BackgroundRestoreListener sets
			// it back to 1.0 on dismiss.
			WindowUtils.setBackgroundAlpha(this, 0.5f);
			sortPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			sortPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			sortPopup.showAtLocation((View) findViewById(R.id.current_view), Gravity.BOTTOM, 0, 0);
		} else if (id == R.id.screening) {

			WindowUtils.setBackgroundAlpha(this, 0.5f);
			filterPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			filterPopup.showAtLocation((View) findViewById(R.id.current_view), Gravity.BOTTOM, 0, 0);

			//非经济舱时标记舱位筛选并允许重置
			if (!"ECONOMY".equals(FlightDetailStore.cabinClass)) {

				// The filled marker shows that the cabin filter is active, and the reset button is
				// enabled to match.
				Drawable checkedDrawable = getResources().getDrawable(R.drawable.reanking_shape_round);

				checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(),checkedDrawable.getMinimumWidth());

				flightClassRadio.setCompoundDrawables(checkedDrawable, null, null, null);

				flightClassRadio.setBackgroundColor(Color.parseColor("#ffffff"));
				filterResetBtn.setEnabled(true);
				filterResetBtn.setBackgroundResource(R.drawable.flight_filter_reset_selector);

			}
		} else if (id == R.id.flight_retry) {

			// Retry removes the retry footer, sends the list request again, shows the list area
			// and stops the bottom progress popup and its animation.
			JDMtaUtils.onClickWithPageId(this, "AirTicket_Query_ReloadButton", getClass().getSimpleName(), "国际", "AirTicket_SearchResult");
			resultList.removeFooterView(intFooter);

			if (resultAdapter != null) {

				resultList.setAdapter(resultAdapter);

			}

			reloadFlag=false;
			searchParams.directOnly=true;
			sendRequest("getIntFlightList", searchParams.toJson());
			showNoResult(false);
			progressPopup.dismiss();
			progressBar.setVisibility(View.GONE);
			if (loadAnimator != null) {
				loadAnimator.end();
			}
		} else if (id == R.id.back_arrow_icon) {
			finish();
		} else if (id == R.id.befor_day_lay) {
			// Clears the list, moves goDate by one day, which also updates the label and the
			// store, sends the request and then resets the filters. Resetting after sending leaves
			// the request parameters as they are.
			prepareDateChange();
			String stringDate =previousDay();
			searchParams.goDate=stringDate;
			sendRequest("getIntFlightList", searchParams.toJson());
			refreshFilterState();
		} else if (id == R.id.next_day_lay) {
			prepareDateChange();
			String stringDate =nextDay();
			searchParams.goDate=stringDate;
			sendRequest("getIntFlightList", searchParams.toJson());
			refreshFilterState();
		} else if (id == R.id.low_history_price) {
			// Builds the calendar page address from the base URL, the departure date, the two city
			// names and an encrypted user pin passed as cpin. Request code 100 routes the picked
			// date back to onActivityResult.
			Calendar goCalendar = FlightDetailStore.getDepartCalendar();
			StringBuffer sb_Url = new StringBuffer();
			String depatureDate = "";

			if (goCalendar != null) {

				depatureDate = DateUtils.formatDate(goCalendar.getTime(), "yyyy-MM-dd");
			}

			sb_Url.
					append(ErrorTipsHelper.getCalendarUrl())
					.append("?flag=depature&isReturn=false&depatureDate=")
					.append(depatureDate)
					.append("&depatureCity=")
					.append(FlightDetailStore.getDepCity())
					.append("&returnCity=")
					.append(FlightDetailStore.getArrCity());

			String encrypt = SecurityUtils.encrypt(LoginUserBase.getUserPin(), "YOUR_CPIN_KEY");

			sb_Url.append("&cpin=").append(encrypt);
			String url = sb_Url.toString();

			Intent intent = new Intent();
			intent.putExtra("url", url);
			String activityUrl = "webactivity";
			DeepLinkCommonHelper.startActivityForResult(this, activityUrl, intent.getExtras(), 100);

		} else if (id == R.id.int_flight_go_layout) {
			// The same page opened for the departure half of a round trip: isReturn=true with both
			// dates included.
			StringBuffer sb_Url = new StringBuffer();
			String goDate = "";
			Calendar goCalendar = FlightDetailStore.getDepartCalendar();
			String returnDate = "";
			Calendar returnCalendar = FlightDetailStore.getReturnCalendar();
			if (goCalendar != null) {
				goDate = DateUtils.formatDate(goCalendar.getTime(), "yyyy-MM-dd");
			}
			if (returnCalendar != null) {
				returnDate = DateUtils.formatDate(returnCalendar.getTime(), "yyyy-MM-dd");
			}
			sb_Url.
					append(ErrorTipsHelper.getCalendarUrl())
					.append("?flag=depature&isReturn=true&depatureDate=")
					.append(goDate)
					.append("&returnDate=")
					.append(returnDate)
					.append("&depatureCity=")
					.append(FlightDetailStore.getDepCity())
					.append("&returnCity=")
					.append(FlightDetailStore.getArrCity());
			String encrypt = SecurityUtils.encrypt(LoginUserBase.getUserPin(), "YOUR_CPIN_KEY");
			sb_Url.append("&cpin=").append(encrypt);
			String url = sb_Url.toString();
			Intent intent = new Intent();
			intent.putExtra("url", url);
			String activityUrl = "webactivity";
			DeepLinkCommonHelper.startActivityForResult(this, activityUrl, intent.getExtras(), 100);
		} else if (id == R.id.int_flight_return_layout) {
			// Same as the departure half except flag=return, so the page edits the return date.
			StringBuffer sb_Url = new StringBuffer();
			String goDate = "";
			Calendar goCalendar = FlightDetailStore.getDepartCalendar();
			String returnDate = "";
			Calendar returnCalendar = FlightDetailStore.getReturnCalendar();
			if (goCalendar != null) {
				goDate = DateUtils.formatDate(goCalendar.getTime(), "yyyy-MM-dd");
			}
			if (returnCalendar != null) {
				returnDate = DateUtils.formatDate(returnCalendar.getTime(), "yyyy-MM-dd");
			}
			sb_Url.
					append(ErrorTipsHelper.getCalendarUrl())
					.append("?flag=return&isReturn=true&depatureDate=")
					.append(goDate)
					.append("&returnDate=")
					.append(returnDate)
					.append("&depatureCity=")
					.append(FlightDetailStore.getDepCity())
					.append("&returnCity=")
					.append(FlightDetailStore.getArrCity());
			String encrypt = SecurityUtils.encrypt(LoginUserBase.getUserPin(), "YOUR_CPIN_KEY");
			sb_Url.append("&cpin=").append(encrypt);
			String url = sb_Url.toString();
			Intent intent = new Intent();
			intent.putExtra("url", url);
			String activityUrl = "webactivity";
			DeepLinkCommonHelper.startActivityForResult(this, activityUrl, intent.getExtras(), 100);
		}
	}
	/**
	 * 清空列表数据并移除底部footer
	 */
	private void prepareDateChange() {
		// Empties the adapter and redraws the list before a new date is queried, and drops the
		// retry footer if it exists.
		resultAdapter.clearFlights();
		resultAdapter.notifyDataSetChanged();
		if(intFooter!=null){
			resultList.removeFooterView(intFooter);
		}
	}
	/**
	 * 前一天
	 */
	private String previousDay() {
		// Parses goDate and subtracts 86,400,000 ms (one day), then updates the label, the store's
		// departure calendar and goDate. On a parse failure nothing changes and the old goDate is
		// returned.
		try {
			Date depature = DateUtils.parseDateWithPattern(searchParams.goDate, "yyyy-MM-dd");
			Date previous = new Date(depature.getTime() - 1000L * 60 * 60 * 24);
			updateDateLabel(previous);

			Calendar c=Calendar.getInstance();
			c.setTime(previous);
			FlightDetailStore.setDepartCalendar(c);
			String dateLabel=DateUtils.formatShortDate(c);
			currentDayText.setText(dateLabel);

			searchParams.goDate = DateUtils.formatDate(previous, "yyyy-MM-dd");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return searchParams.goDate;
	}
	/**
	 * 下日
	 */
	private String nextDay() {
		try {
			Date depature = DateUtils.parseDateWithPattern(searchParams.goDate, "yyyy-MM-dd");
			// Same as previousDay but adds one day; for example, a date parsed at midnight becomes
			// midnight of the following day.
			Date next = new Date(depature.getTime() + 1000L * 60 * 60 * 24);

			updateDateLabel(next);
			Calendar c=Calendar.getInstance();
			c.setTime(next);
			FlightDetailStore.setDepartCalendar(c);

			String dateLabel=DateUtils.formatShortDate(c);
			currentDayText.setText(dateLabel);//当前日期
			searchParams.goDate = DateUtils.formatDate(next, "yyyy-MM-dd");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return searchParams.goDate;
	}
	/**
	 * 更新日期显示及前一天、后一天按钮状态
	 */
	private void updateDateLabel(Date date) {

		// Writes the date label, then computes two day counts for ButtonStateRunnable. minus
		// compares today with the day before the date; for a date three days ahead, that earlier
		// day is two days ahead. toNext compares the day after the date with the day six months
		// from now.
		Calendar calendar=Calendar.getInstance();
		calendar.setTime(date);
		String dateLabel=DateUtils.formatShortDate(calendar);
		currentDayText.setText(dateLabel);//当前日期
		Calendar calendarToday = Calendar.getInstance();
		calendar=(Calendar) calendarToday.clone();
		Date date0=new Date(date.getTime() - 1000L * 60 * 60 * 24);
		calendar.setTime(date0);
		int minus=DateUtils.daysBetween(calendarToday, calendar);
		calendarToday=Calendar.getInstance();
		calendarToday.add(Calendar.MONTH, 6);//六个月后
		calendar=(Calendar)calendarToday.clone();
		calendar.setTime(date);
		calendar=DateUtils.nextDay(calendar);
		int toNext=DateUtils.daysBetween(calendar, calendarToday);
		post(new ButtonStateRunnable(this, minus, toNext));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header, so taps on it are ignored and every other position is shifted
		// down by one to index the adapter.
		if (position != 0) {

			position--;
			JDMtaUtils.onClickWithPageId(this, "AirTicket_Query_FlightClick", getClass().getSimpleName(), "国际", "AirTicket_SearchResult");

			Intent intent = new Intent(this,IntFlightClassDetailActivity.class);
			if (position < resultAdapter.getCount()) {
				AirTicketProduct flight = resultAdapter.getFlight(position);
				FlightDetailStore.setFlightInfo(flight);
				// filterSearchParams is the same object as searchParams, not a copy, so
				// availableJourney stays set on the shared request parameters.
				FlightSearchParam2 filterSearchParams = searchParams;
				filterSearchParams.availableJourney = flight.availableJourney;
				FlightDetailStore.setPriceInfo(filterSearchParams);
				resultAdapter.clearSelection();
				resultAdapter.selectItem(position);

				// Resets the background of the visible child rows, then marks the tapped row with
				// the selected colour; getChildAt indexes visible rows, not adapter positions.
				for (int i = 0; i < parent.getCount() - 1; i++) {

					View itemView = parent.getChildAt(i);

					if (itemView != null) {

						itemView.setBackgroundResource(R.drawable.flight_list_item_selector);
					}
				}
				view.setBackgroundColor(getResources().getColor(R.color.flight_item_selected));
			}

			startActivity(intent);
		}
	}
	/**
	 * 选择日期返回后重新查询
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Handles only a successful return from the calendar page: it clears the list, resets the
		// shared IntFilterParam, applies whichever picked dates parse, resets the filters and
		// sends a new request.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				prepareDateChange();
				IntFilterParam.getInstance().reset();
				String pickedDate1 = data.getStringExtra("pickedDate1");

				Calendar goCalendar = null;

				if (!TextUtils.isEmpty(pickedDate1)) {
					try {
						goCalendar = DateUtils.parseCalendar(pickedDate1, "yyyy-MM-dd");
					} catch (ParseException e) {
						e.printStackTrace();
					}

				}
				if (goCalendar != null) {

					updateDateLabel(goCalendar.getTime());
					Log.d(TAG, "goCalendar is not null");
					searchParams.goDate = DateUtils.formatDate(goCalendar.getTime(), "yyyy-MM-dd");
					FlightDetailStore.setDepartCalendar(goCalendar);
					goDayText.setText(DateUtils.formatMonthDayDash(FlightDetailStore.getDepartCalendar()));
					goWeekText.setText(DateUtils.weekdayName(FlightDetailStore.getDepartCalendar()));
				} else {
					Log.d(TAG, "goCalendar is  null");
				}
				// The return date is optional, so the trip length is recomputed only when a return
				// calendar was parsed.
				String pickedDate2 = data.getStringExtra("pickedDate2");
				Calendar returnCalendar = null;
				if (!TextUtils.isEmpty(pickedDate2)) {
					try {
						returnCalendar = DateUtils.parseCalendar(pickedDate2, "yyyy-MM-dd");
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (returnCalendar != null) {
						searchParams.returnDate = DateUtils.formatDate(returnCalendar.getTime(), "yyyy-MM-dd");
						FlightDetailStore.setReturnCalendar(returnCalendar);
						returnDayText.setText(DateUtils.formatMonthDayDash(FlightDetailStore.getReturnCalendar()));
						returnWeekText.setText(DateUtils.weekdayName(FlightDetailStore.getReturnCalendar()));
					} else {
						Log.d(TAG, "mReturnCalendar is  null");
					}
				}
				if (returnCalendar != null) {
					durationText.setText(String.valueOf(DateUtils.daysBetween(FlightDetailStore.getReturnCalendar(), FlightDetailStore.getDepartCalendar())) + "天");
				}
				refreshFilterState();
				sendRequest("getIntFlightList", searchParams.toJson());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws rows on return to this screen so any state changed elsewhere is shown again.
		if (resultAdapter != null) {

			resultAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * 显示列表头部公告
	 */
	static void showBulletin(IntFlightListActivity activity) {
		// Shows the header bulletin only for contact info with key 1002 and a non-empty title and
		// content, as the text "title: content".
		if (FlightDetailStore.getContactInfo() != null && "1002".equals(FlightDetailStore.getContactInfo().key)) {
			String title = FlightDetailStore.getContactInfo().value;
			String content = FlightDetailStore.getContactInfo().label;
			if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
				String text = title + ": " + content;
				LinearLayout bulletinLayout = (LinearLayout) activity.headerView.findViewById(R.id.ll_flight_bulletin);
				bulletinLayout.setVisibility(View.VISIBLE);
				TextView bulletinText = (TextView) activity.headerView.findViewById(R.id.tv_flight_bulletin);
				bulletinText.setText(text);
				ImageView arrowView = (ImageView) activity.headerView.findViewById(R.id.iv_rightarrow);
				// Expanding and collapsing is set up in a runnable queued on the text view, so it
				// runs after the text has been set.
				bulletinText.post(new ExpandableTextRunnable(activity, bulletinText, text, bulletinLayout, title, content, arrowView));
			}
		}
	}

	/**
	 * 恢复窗口透明度
	 */
	private final class BackgroundRestoreListener implements PopupWindow.OnDismissListener {
		private BackgroundRestoreListener() {
		}

		@Override
		public final void onDismiss() {
			// Shared by the filter and sort popups to undo the 0.5 dimming set in onClick.
			WindowUtils.setBackgroundAlpha(IntFlightListActivity.this, 1.0f);
		}
	}
}
