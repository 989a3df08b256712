/*
 * Lets the user pick a city from a domestic or an international list, with hot cities, recent
 * choices, a letter index and a search panel. onCreate requests both hot-city lists and reads the
 * two recent lists from PreferenceStore. processLoadedCities waits under lock until loadState
 * reaches 4 with four parsed responses. It then builds sorted lists with header rows and posts a
 * runnable that shows the content, empty or error view. buildAdapters binds the adapter of the
 * active tab and a search adapter over allCities. A tapped row is resolved by getClickedCity from
 * its view-holder type, and selectCity stores that city and finishes with RESULT_OK.
 */
package com.jd.lib.airticket.city;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.airticket.R;
import com.jd.lib.airticket.city.LetterView.OnLetterChangedListener;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.jd.lib.airticket.ui.TravelTitle;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 选择城市
 */
public class FlightCityActivity extends BaseActivity implements OnClickListener,
        OnScrollListener, OnLetterChangedListener {
    /**
     * Red marks the selected tab text and gray the other; onCreate and onClick always give the two
     * radios opposite colors.
     */
    private static final int GRAY_COLOR = Color.parseColor("#9a9a9a");
    private static final int RED_COLOR = Color.parseColor("#f15353");

    private View searchCloseView;
    private View emptyView;
    TextView searchInputView;
    private EditText searchInput;
    private View domesticLine;
    private View internationalLine;

    View searchPanel;
    RelativeLayout parentLayout;
    RelativeLayout failLayout;
    ListView cityListView;
    LetterView letterView;
    CityListAdapter domesticAdapter;
    CityListAdapter internationalAdapter;
    CityListAdapter2 searchAdapter;
    private TextView bigLetterView;
    private RadioButton internationalRadio;
    private RadioButton domesticRadio;
    private TravelTitle title;
    private Handler handler;

    /**
     * Domestic list followed by international list, header rows included, as filled by
     * processLoadedCities; matchCity and the search adapter both read it.
     */
    City[] allCities;

    /**
     * Sorted lists with header rows at the front, so position 0 of either list is the current-city
     * row.
     */
    City[] domesticAllCities;
    City[] internationalAllCities;
    /**
     * Hot cities in server order, indexed directly by grid position in getClickedCity.
     */
    City[] domesticHotCities;
    City[] internationalHotCities;
    /**
     * Saved recent choices from PreferenceStore, or null when nothing had been stored yet.
     */
    City[] recentDomesticCities;
    City[] recentInternationalCities;

    /**
     * Count checked by processLoadedCities; parsing runs only when it equals 4.
     */
    int loadState = 0;

    /**
     * Parsed responses keyed by request name; processLoadedCities needs exactly the four keys it
     * reads.
     */
    HashMap<String, JDJSONArray> responses = new HashMap<String, JDJSONArray>();

    private HideLetterTask hideLetterTask;
    private boolean scrolling = false;
    /**
     * Set by markHotCitiesLoaded; until then a click on the search box is ignored and onScroll
     * leaves the letter overlay alone.
     */
    boolean hotCitiesLoaded = false;
    ListView searchResultList;

    boolean isInternational = false;

    /**
     * Set to false in onCreate; while false both tab radios ignore clicks. markLoaded and the
     * error path of processLoadedCities set it back to true.
     */
    boolean loaded = true;

    /**
     * Guards loadState and responses so the four results are checked and read as one set.
     */
    final Object lock = new Object();
    boolean needRefresh = false;// 标志是否是从代码页面过来，过来必须刷新
    /**
     * Shared by the city list and the search result list; getClickedCity tells the sources apart
     * by the row's view tag.
     */
    public AdapterView.OnItemClickListener onItemClickListener = new CityItemClickListener(this);
    private TextWatcher textWatcher = new CitySearchWatcher(this);

    // 根据点击的条目找到对应的城市
    static City getClickedCity(FlightCityActivity activity, View view, int position) {
        City city = null;
        // The holder type in the tapped view's tag tells which adapter made the row: hot grid,
        // recent grid, main list or search list.
        if (view.getTag() instanceof CityGridAdapter.CityGridViewHolder) {
            if (activity.isInternational) {
                if (activity.internationalHotCities != null
                        && activity.internationalHotCities.length >= position - 1) {
                    // Grid positions index the hot array directly, with no header offset.
                    city = activity.internationalHotCities[position];
                }
            } else if (activity.domesticHotCities != null && activity.domesticHotCities.length >= position - 1) {
                city = activity.domesticHotCities[position];
            }
        } else if (view.getTag() instanceof FilteredCityGridAdapter.FilteredCityGridViewHolder) {
            if (activity.recentDomesticCities != null && activity.domesticHotCities.length >= position - 1) {
                city = activity.domesticHotCities[position];
            }
            if (activity.isInternational) {
                if (activity.recentInternationalCities != null
                        && activity.recentInternationalCities.length >= position - 1) {
                    city = activity.recentInternationalCities[position];
                }
            } else if (activity.recentDomesticCities != null
                    && activity.recentDomesticCities.length >= position - 1) {
                city = activity.recentDomesticCities[position];
            }
        } else if (view.getTag() instanceof CityListAdapter.CityListViewHolder) {
            if (activity.isInternational) {
                if (activity.internationalAllCities != null
                        && activity.internationalAllCities.length >= position - 1) {
                    // Row 0 of the main list is the current-city header, so it is replaced by the
                    // located city, mapped through matchCity to its allCities entry; other rows
                    // index the list array, whose header rows sit at the same positions.
                    city = position == 0 ? activity.matchCity(activity.internationalAdapter.getLocatedCity())
                            : activity.internationalAllCities[position];
                }
            } else if (activity.domesticAllCities != null && activity.domesticAllCities.length >= position - 1) {
                city = position == 0 ? activity.matchCity(activity.domesticAdapter.getLocatedCity())
                        : activity.domesticAllCities[position];
            }
        } else if (view.getTag() instanceof CityListAdapter2.ViewHolder && activity.searchAdapter != null) {
            // Search rows are resolved by the search adapter's own getCity, not by the source
            // arrays.
            city = activity.searchAdapter.getCity(position);
        }
        // Null when no branch matched; selectCity then returns without doing anything.
        return city;
    }

    /**
     * Queues an async request for the full city list of one region: getIntJpCities with 40 s read
     * and connect timeouts for international, getJpCities with 30 s for domestic. Only one attempt
     * is made, and AllCityListener receives the result.
     */
    static void requestAllCities(FlightCityActivity activity, boolean isInternational) {
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setHost(Configuration.getJDTravelHost());

        if (isInternational) {
            setting.setFunctionId("getIntJpCities");
        } else {
            setting.setFunctionId("getJpCities");
        }

        setting.setEffect(1);
        setting.setAttempts(1);

        if (isInternational) {
            setting.setReadTimeout(40 * 1000);
        } else {
            setting.setReadTimeout(30 * 1000);
        }

        if (isInternational) {
            setting.setConnectTimeout(40 * 1000);
        } else {
            setting.setConnectTimeout(30 * 1000);
        }

        setting.setIncompatibleWithOkHttp(true);
        setting.setListener(new AllCityListener(activity, isInternational));
        activity.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Creates both list adapters from the current arrays but binds only the one for the active
     * tab, so a later tab switch just swaps adapters. The search adapter gets allCities and is
     * bound to searchResultList. All arrays must be filled before this runs.
     */
    static void buildAdapters(FlightCityActivity activity) {
        activity.internationalAdapter = new CityListAdapter(activity, activity.internationalAllCities,
                activity.internationalHotCities, activity.recentInternationalCities);
        if (activity.isInternational) {
            activity.cityListView.setAdapter(activity.internationalAdapter);
        }
        activity.domesticAdapter = new CityListAdapter(activity, activity.domesticAllCities,
                activity.domesticHotCities, activity.recentDomesticCities);
        if (!activity.isInternational) {
            activity.cityListView.setAdapter(activity.domesticAdapter);
        }
        activity.searchAdapter = new CityListAdapter2(activity, activity.getLayoutInflater());
        activity.searchAdapter.setCities(activity.allCities);
        activity.searchResultList.setAdapter(activity.searchAdapter);
    }

    /**
     * The return value is always true.
     */
    static boolean markHotCitiesLoaded(FlightCityActivity activity) {
        activity.hotCitiesLoaded = true;
        return true;
    }

    static boolean markLoaded(FlightCityActivity activity) {
        activity.loaded = true;
        return true;
    }

    // 四个请求都返回后解析城市数据
    static void processLoadedCities(FlightCityActivity activity) {
        // The lock covers both the check and the parse, so concurrent callers see loadState and
        // responses together.
        synchronized (activity.lock) {
            // Calls made while the count is below 4 fall through and do nothing.
            if (activity.loadState == 4) {
                // Four results counted but fewer than four stored entries goes to the error view.
                if (activity.responses.size() == 4) {
                    JDJSONArray hotCities = activity.responses.get("s_get_hot_city");
                    JDJSONArray intHotCities = activity.responses.get("s_get_int_hot_city");
                    JDJSONArray allCityArray = activity.responses.get("s_get_all_city");
                    JDJSONArray intAllCityArray = activity.responses.get("s_get_int_all_city");
                    if (hotCities != null && intHotCities != null && allCityArray != null && intAllCityArray != null) {
                        activity.domesticHotCities = toCityArray(hotCities);
                        activity.internationalHotCities = toCityArray(intHotCities);
                        // Hot arrays stay in server order, while the full lists are sorted and get
                        // header rows; the header rows depend on the recent arrays read in
                        // onCreate.
                        activity.domesticAllCities = activity.addHeaderCities(toCityArray(allCityArray), false);
                        activity.internationalAllCities = activity.addHeaderCities(toCityArray(intAllCityArray), true);
                        // Example: 402 domestic and 202 international rows give a 604-entry array,
                        // with the international entries starting at index 402.
                        activity.allCities = new City[activity.domesticAllCities.length
                                + activity.internationalAllCities.length];
                        System.arraycopy(activity.domesticAllCities, 0, activity.allCities, 0,
                                activity.domesticAllCities.length);
                        System.arraycopy(activity.internationalAllCities, 0, activity.allCities,
                                activity.domesticAllCities.length, activity.internationalAllCities.length);
                        // View changes are made through posted runnables, not directly from this
                        // method.
                        activity.post(new ShowContentViewRunnable(activity));
                    } else {
                        Log.d("FlightCityActivity", "data is empty");
                        activity.post(new ShowEmptyViewRunnable(activity));
                    }
                } else {
                    // Enables tab switching even on failure, so the radios still respond while the
                    // error view is shown.
                    activity.loaded = true;
                    activity.post(new ShowErrorViewRunnable(activity));
                }
            }
        }
    }

    /**
     * Queues the same kind of request as requestAllCities, but for hot cities, with
     * setNotifyUser(false) and HotCityListener as receiver. onCreate calls it once for each
     * region.
     */
    private void requestHotCities(boolean isInternational) {
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setHost(Configuration.getJDTravelHost());

        if (isInternational) {
            setting.setFunctionId("getIntJpHotCities");
        } else {
            setting.setFunctionId("getJpHotCities");
        }

        setting.setAttempts(1);

        if (isInternational) {
            setting.setReadTimeout(40 * 1000);
        } else {
            setting.setReadTimeout(30 * 1000);
        }

        if (isInternational) {
            setting.setConnectTimeout(40 * 1000);
        } else {
            setting.setConnectTimeout(30 * 1000);
        }

        setting.setEffect(1);
        setting.setNotifyUser(false);
        setting.setIncompatibleWithOkHttp(true);
        setting.setListener(new HotCityListener(this, isInternational));
        getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Sorts the given array in place by first letter and returns a new array with pseudo-city
     * header rows in front: current city, then history (only when recent choices exist), then hot
     * cities. Example: 10 cities with history give 13 entries, with the cities at indexes 3 to 12.
     * Without history they give 12 entries, with the cities at 2 to 11.
     */
    private City[] addHeaderCities(City[] cities, boolean isInternational) {
        if (cities.length > 0) {
            Log.d("FlightCityActivity", "doSortForStringArray mNicks size =" + cities.length + "");
            Arrays.sort(cities, new CityComparator());
        }

        City currentCity = new City();
        currentCity.cityCn = "当前城市";
        // Each header's firstLetter serves as its index letter, so 当, 历 and 热 stand before the
        // sorted alphabetic sections.
        currentCity.firstLetter = "当";

        City recentCity = new City();
        recentCity.cityCn = "历史选择";
        recentCity.firstLetter = "历";

        City hotCity = new City();
        hotCity.cityCn = "热门城市";
        hotCity.firstLetter = "热";

        City[] result;
        boolean hasRecent = false;
        if (isInternational) {
            hasRecent = recentInternationalCities != null;
            if (hasRecent) {
                // Three blank entries, the placeholder that loadRecentCities writes on first use,
                // count as no history.
                hasRecent = !(recentInternationalCities.length == 3 && recentInternationalCities[0].isEmpty() &&
                        recentInternationalCities[1].isEmpty() && recentInternationalCities[2].isEmpty());
            }
        } else {
            hasRecent = recentDomesticCities != null;
            if (hasRecent) {
                hasRecent = !(recentDomesticCities.length == 3 && recentDomesticCities[0].isEmpty() &&
                        recentDomesticCities[1].isEmpty() && recentDomesticCities[2].isEmpty());
            }
        }

        if (hasRecent) {
            result = new City[cities.length + 3];
            // Copies all sorted cities after the header slots; result.length - 3 equals
            // cities.length.
            System.arraycopy(cities, 0, result, 3, result.length - 3);
            result[0] = currentCity;
            result[1] = recentCity;
            result[2] = hotCity;
        } else {
            result = new City[cities.length + 2];
            System.arraycopy(cities, 0, result, 2, result.length - 2);
            result[0] = currentCity;
            result[1] = hotCity;
        }

        return result;
    }

    /**
     * Null input yields an empty array. Each element becomes one City, so the output has one entry
     * per input element. If reading a field throws, the city keeps the fields read before that
     * point and is still added. custom receives the firstLetter value.
     */
    private static  City[] toCityArray(JDJSONArray cities) {
        List<City> result = new ArrayList<City>();
        if (cities == null) {
            return result.toArray(new City[result.size()]);
        } else {
            for (int i = 0; i < cities.size(); i++) {
                City city = new City();
                try {
                    city.cityCn = cities.getJSONObject(i).getString("cityCn");
                    city.cityPinyinAll = cities.getJSONObject(i).getString("cityPinyinAll");
                    city.firstLetter = cities.getJSONObject(i).getString("firstLetter");
                    city.cityPinyinShort = cities.getJSONObject(i).getString("cityPinyinShort");
                    city.cityCode = cities.getJSONObject(i).getString("cityCode");
                    city.custom = cities.getJSONObject(i).getString("firstLetter");
                    city.cityNameEn = cities.getJSONObject(i).optString("cityNameEn");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                result.add(city);
            }
            return result.toArray(new City[result.size()]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageId("AirTicket_ChooseCity");
        setContentView(R.layout.flight_city_main);

        this.searchInputView = (TextView) this.findViewById(R.id.edt_search_input);
        this.searchInputView.setClickable(false);

        this.searchInput = (EditText) this.findViewById(R.id.search_input);
        this.searchCloseView = this.findViewById(R.id.search_close);
        this.searchPanel = this.findViewById(R.id.search_panel);
        this.emptyView = this.findViewById(R.id.empty);
        this.bigLetterView = (TextView) this.findViewById(R.id.big_letter_view);
        this.searchResultList = (ListView) this.findViewById(R.id.search_result_list);
        this.domesticRadio = (RadioButton) this.findViewById(R.id.radioBtn_guonei);
        this.domesticLine = this.findViewById(R.id.line_guonei);
        this.internationalRadio = (RadioButton) this.findViewById(R.id.radioBtn_guoji);
        this.internationalLine = this.findViewById(R.id.line_guoji);
        this.cityListView = (ListView) this.findViewById(R.id.lv_city);
        this.letterView = (LetterView) this.findViewById(R.id.side_bar_letter);
        // The caller's intent picks the starting tab; the radio check state, color and underline
        // are then set to match it.
        if (getIntent() != null) {
            isInternational = getIntent().getBooleanExtra(
                    "flight_tab_is_international", false);
        }
        domesticRadio.setChecked(!isInternational);
        domesticRadio.setTextColor(isInternational ? GRAY_COLOR : RED_COLOR);
        domesticLine.setVisibility(isInternational ? View.GONE : View.VISIBLE);
        internationalRadio.setChecked(isInternational);
        internationalRadio.setTextColor(isInternational ? RED_COLOR : GRAY_COLOR);
        internationalLine.setVisibility(isInternational ? View.VISIBLE : View.GONE);

        this.title = (TravelTitle) this.findViewById(R.id.city_title);
        this.parentLayout = (RelativeLayout) this.findViewById(R.id.llParent);
        this.failLayout = (RelativeLayout) this.findViewById(R.id.rl_get_city_fail);
        // The content and failure layouts both start hidden until loading finishes.
        this.parentLayout.setVisibility(View.GONE);
        this.failLayout.setVisibility(View.GONE);
        this.handler = new Handler();
        this.hideLetterTask = new HideLetterTask();

        // Tab switching stays disabled until loading completes or fails.
        loaded = false;

        // Recent lists are read here so that addHeaderCities can later decide whether to add the
        // history row.
        requestHotCities(true);
        this.recentInternationalCities = loadRecentCities(true);

        requestHotCities(false);
        this.recentDomesticCities = loadRecentCities(false);

        // needRefreshFromCode makes selectCity return the located city's code along with the
        // result.
        if (getIntent() != null)
            needRefresh = getIntent().getBooleanExtra("needRefreshFromCode", false);
        addListener();
    }

    /**
     * Registers the activity as click, scroll and letter listener; both lists share one item-click
     * listener.
     */
    private void addListener() {
        if (searchInputView != null) {
            searchInputView.setOnClickListener(this);
        }

        if (letterView != null) {
            letterView.setOnLetterChangedListener(this);
        }
        if (cityListView != null) {
            cityListView.setOnScrollListener(this);
        }
        if (searchInputView != null) {
            searchInputView.setOnClickListener(this);
        }
        if (searchInput != null) {
            searchInput.addTextChangedListener(textWatcher);
        }
        if (title != null) {
            title.setTitleBarCallback(new ActivityTitleCallback(this));
        }
        if (searchCloseView != null) {
            searchCloseView.setOnClickListener(this);
        }
        if (internationalRadio != null) {
            internationalRadio.setOnClickListener(this);
        }
        if (domesticRadio != null) {
            domesticRadio.setOnClickListener(this);
        }
        if (cityListView != null) {
            cityListView.setOnItemClickListener(onItemClickListener);
        }
        if (searchResultList != null) {
            searchResultList.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        // Search opens only once hot cities are loaded, and both tab switches are ignored while
        // loaded is false.
        int viewId = v.getId();
        if (viewId == R.id.edt_search_input) {
            if (hotCitiesLoaded) {
                toggleSearch(true);
            }
        } else if (viewId == R.id.search_close) {
            toggleSearch(false);
        } else if (viewId == R.id.radioBtn_guoji) {
            if (loaded) {
                isInternational = true;

                domesticRadio.setTextColor(GRAY_COLOR);
                internationalRadio.setTextColor(RED_COLOR);

                // The adapter is swapped only when it exists; otherwise the list keeps its content
                // while the radio state still changes.
                if (cityListView != null && internationalAdapter != null) {
                    cityListView.setAdapter(internationalAdapter);
                    cityListView.invalidate();
                }

                // The local-time notice is shown while the preference flag is true, which is also
                // the default when the flag was never stored.
                if (getBooleanFromPreference("flight_city_international_first", true)) {
                    final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(
                            this, "国际航班起降时间均为当地时间,请提前安排好出行时间", "我知道了");
                    dialog.setOnLeftButtonClickListener(new DismissPreferenceClickListener(this, dialog));
                    dialog.show();
                }

                domesticRadio.setChecked(false);
                domesticLine.setVisibility(View.GONE);
                internationalRadio.setChecked(true);
                internationalLine.setVisibility(View.VISIBLE);
            }
        } else if (viewId == R.id.radioBtn_guonei) {
            if (loaded) {
                isInternational = false;

                if (cityListView != null && domesticAdapter != null) {
                    cityListView.setAdapter(domesticAdapter);
                    cityListView.invalidate();
                }

                domesticRadio.setChecked(true);
                domesticRadio.setTextColor(RED_COLOR);
                domesticLine.setVisibility(View.VISIBLE);
                internationalRadio.setChecked(false);
                internationalRadio.setTextColor(GRAY_COLOR);
                internationalLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the stored recent list for one region. When nothing is stored, it writes a three-slot
     * blank array and returns null, so the caller sees no history on first use. A stored value
     * that fails to parse yields three blank cities instead.
     */
    private static City[] loadRecentCities(boolean isInternational) {
        String key = null;
        if (isInternational) {
            key = "s_int_recent_cities";
        } else {
            key = "s_recent_cities";
        }
        City[] result = new City[3];

        String json = PreferenceStore.getInstance().getString(key);
        if (TextUtils.isEmpty(json)) {
            JSONArray emptyJsonArray = new JSONArray();
            try {

                emptyJsonArray.put(0, new City());
                emptyJsonArray.put(1, new City());
                emptyJsonArray.put(2, new City());
                String resultJson = emptyJsonArray.toString();
                if (isInternational) {
                    PreferenceStore.getInstance().putString2("s_int_recent_cities",
                            resultJson);
                } else {
                    PreferenceStore.getInstance().putString2("s_recent_cities",
                            resultJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result = null;
        } else {
            try {
            	result = FlightJsonParser.parseCities(JDJSONArray.parseArray(json));
            } catch (Exception e) {
                e.printStackTrace();
                result = new City[] {new City(), new City(), new City()};
            }
        }

        return result;
    }

    /**
     * Opening hides the letter bar at once, rebuilds the search list, clears and focuses the input
     * and forces the keyboard. Closing clears the input, hides the keyboard and restores the bar
     * through a runnable posted 200 ms later. The panel's visibility is set last in both cases.
     */
    private void toggleSearch(boolean isShow) {
        if (isShow) {
            if (letterView != null) {
                letterView.setVisibility(View.GONE);
            }

        } else {
            this.post(new ShowSideBarRunnable(this), 200);
        }

        if (isShow) {
            if (searchAdapter != null) {
                searchAdapter.rebuildSortedList();
            }
            if (searchInput != null) {
                searchInput.setText("");
                searchInput.requestFocus();
                // Keyboard failures are only logged, so the panel still toggles.
                try {
                    ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(searchInput, InputMethodManager.SHOW_FORCED);
                } catch (Throwable t) {
                    Log.i("FlightCityActivity", t.toString(), t);
                }
            }
        } else {
            if (searchInput != null) {
                searchInput.setText("");
                try {
                    ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                } catch (Throwable t) {
                    Log.i("FlightCityActivity", t.toString(), t);
                }
            }
        }

        if (searchPanel != null) {
            searchPanel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Shows the result list when there are matches or nothing has been typed; only a non-empty
     * query with zero matches shows the empty view. Example: a typed query with count 0 shows the
     * empty view, while an empty query with count 0 keeps the list.
     */
    public final void updateSearchResultVisibility(int count) {
        if (count > 0 || searchInput == null || TextUtils.isEmpty(searchInput.getText())) {
            if (searchResultList != null) {
                searchResultList.setVisibility(View.VISIBLE);
            }

            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }

        } else {

            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            if (searchResultList != null) {
                searchResultList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Moves the chosen city to the front of the three-slot history: it is added first, then each
     * stored entry not equal to it. Example: history A, B, C with B chosen saves B, A, C. With a
     * new city D the list holds D, A, B, C and only the first three are written. Nothing is saved
     * when loadRecentCities returns null or an array whose length is not three.
     */
    private static void saveRecentCity(City city, boolean isInternational) {
        City[] recentCities = loadRecentCities(isInternational);

        if (recentCities != null && recentCities.length == 3) {
            List<City> resultList = new ArrayList<City>();
            resultList.add(city);

            for (City cachedCity : recentCities) {
                if (!cachedCity.equals(city)) {
                    resultList.add(cachedCity);
                }
            }

            recentCities = resultList.toArray(new City[3]);

            JSONArray cityArray = new JSONArray();
            try {
                cityArray.put(0, recentCities[0].toJson());
                cityArray.put(1, recentCities[1].toJson());
                cityArray.put(2, recentCities[2].toJson());

                String json = cityArray.toString();
                if (isInternational) {
                    PreferenceStore.getInstance().putString2("s_int_recent_cities", json);
                } else {
                    PreferenceStore.getInstance().putString2("s_recent_cities", json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Linear search by City.equals; a null city or a null or empty array gives false.
     */
    private static boolean containsCity(City[] cities, City city) {
        boolean result = false;

        if (city == null || cities == null || cities.length <= 0) {
            return result;
        }

        for (City cachedCity : cities) {
            if (city.equals(cachedCity)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Returns the first allCities entry whose cityCn equals the argument's, or the argument itself
     * when none matches; allCities must already be built.
     */
    private City matchCity(City city) {

        // 用这个去全城市数据里面做对比
        for (City candidate : allCities) {
            if (candidate.cityCn.equals(city.cityCn)) {

                return candidate;
            }
        }
        return city;
    }

    // 保存选择的城市并返回结果
    static void selectCity(FlightCityActivity activity, City city) {
        // Null means no row matched, and the 未知 name stands for a location that could not be
        // found; both cases stop before anything is saved.
        if (city == null) {
            return;
        }
        if ("未知".equals(city.cityCn)) {
            ToastUtils.longToast(activity, "无法定位您所在的城市，请手动选择");
            return;
        }

        // The region is decided by membership: the domestic list first, then the international
        // list, and only a city found in neither falls back to the active tab.
        boolean isDomestic = containsCity(activity.domesticAllCities, city);
        JDMtaUtils.onClickWithPageId(activity, "AirTicket_City_ChooseCity",
                activity.getClass().getSimpleName(), isDomestic ? "0" : "1", "AirTicket_ChooseCity");
        boolean isInternationalCity = false;
        if (!isDomestic) {
            isInternationalCity = containsCity(activity.internationalAllCities, city);
            if (!isInternationalCity) {
                isInternationalCity = activity.isInternational;
            }
        }
        if (Log.D) {
            Log.d("FlightCityActivity", "choose city isInt: " + isInternationalCity + ", isInternational: "
                    + activity.isInternational + ", " + city.cityNameEn);
        }
        // The choice is written to PreferenceStore before finishing; the pinyin key gets the
        // English name for international cities and the full pinyin otherwise.
        PreferenceStore.getInstance().putString2("default_city", "1");
        PreferenceStore.getInstance().putString2("current_city", city.cityCn);
        PreferenceStore.getInstance().putBoolean2("current_city_is_int", isInternationalCity);
        PreferenceStore.getInstance().putString2("current_city_id", city.cityCode);
        PreferenceStore.getInstance().putString2("current_city_name_pinyin",
                isInternationalCity ? city.cityNameEn : city.cityPinyinAll);
        PreferenceStore.getInstance().putBoolean2("flight_tab_is_international", isInternationalCity);
        saveRecentCity(city, isInternationalCity);

        Intent intent = new Intent();
        // With needRefresh set, the result also carries the code of the located city, looked up
        // through matchCity, not the code of the chosen one.
        if (activity.needRefresh) {
            intent.putExtra("cityFromCode", activity.matchCity(activity.domesticAdapter.getLocatedCity()).cityCode);
            intent.putExtra("needRefreshFromCode", activity.needRefresh);
        }
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Orders cities by first letter, ignoring case. Arrays.sort on objects is stable, so cities
     * with the same letter keep their server order.
     */
    public final class CityComparator implements Comparator<Object> {

        @Override
        public final int compare(final Object first, final Object second) {
            int result = 0;
            String firstChar1 = ((City) first).firstLetter.toLowerCase();
            String firstChar2 = ((City) second).firstLetter.toLowerCase();

            if (!(first instanceof City) || !(second instanceof City)) {
                result = 0;
            } else {
                result = firstChar1.compareTo(firstChar2);
            }
            return result;
        }
    }

    @Override
    public final void onLetterChanged(String letter) {

        // Clearing scrolling stops onScroll from rewriting the overlay until the user scrolls by
        // hand again.
        scrolling = false;
        if (isInternational) {
            // sectionIndexes maps an index letter to the first row of its section; letters with no
            // entry are ignored.
            if (internationalAdapter.sectionIndexes.get(letter) != null) {
                int position = internationalAdapter.sectionIndexes.get(letter);
                if (cityListView != null) {
                    this.cityListView.setSelection(position);
                    showLetterOverlay(position);
                }
            }
        } else {
            if (domesticAdapter.sectionIndexes.get(letter) != null) {
                int position = domesticAdapter.sectionIndexes.get(letter);
                if (cityListView != null) {
                    this.cityListView.setSelection(position);
                    showLetterOverlay(position);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // scrolling is set only for touch scroll and fling, so onScroll updates the overlay only
        // for user-driven movement.
        if ((scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
                || (scrollState == OnScrollListener.SCROLL_STATE_FLING)) {
            scrolling = true;
        }
        // The overlay appears on touch scroll and hides when the list goes idle; fling leaves it
        // as it is.
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                bigLetterView.setVisibility(View.INVISIBLE);
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                bigLetterView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only user scrolling, after hot cities are loaded and with search closed, updates the
        // overlay from the section of the first visible row.
        if (scrolling && hotCitiesLoaded && searchPanel.getVisibility() != View.VISIBLE) {
            if (isInternational) {
                bigLetterView.setText(internationalAdapter.getSectionLetter(firstVisibleItem));
            } else {
                bigLetterView.setText(domesticAdapter.getSectionLetter(firstVisibleItem));
            }
             // Each scroll callback pushes the hide time back to one second after the latest
             // movement; removeCallbacks keeps just one hide pending.
             handler.removeCallbacks(hideLetterTask);
             handler.postDelayed(hideLetterTask, 1000);
        }
    }

    /**
     * Shows the section letter of the given row and schedules HideLetterTask one second later,
     * cancelling any earlier schedule.
     */
    private void showLetterOverlay(final int position) {

        if (isInternational) {
            bigLetterView.setText(internationalAdapter.getSectionLetter(position));
        } else {
            bigLetterView.setText(domesticAdapter.getSectionLetter(position));
        }

        bigLetterView.setVisibility(View.VISIBLE);
        // 弹出的文字提醒面板定时消失
        handler.removeCallbacks(hideLetterTask);
        handler.postDelayed(hideLetterTask, 1000);
    }

    /**
     * Hides the overlay with INVISIBLE, so it keeps its place in the layout.
     */
    private final class HideLetterTask implements Runnable {
        @Override
        public final void run() {
            bigLetterView.setVisibility(View.INVISIBLE);
        }
    }
}
