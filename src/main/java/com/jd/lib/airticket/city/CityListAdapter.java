/*
 * Backs the main city list, where the top rows show the located city, hot cities and recent cities
 * and later rows list cities under letter headers. The constructor indexes the first row of each
 * letter, resolves the located city from LocManager and finds headerIndex. getItemViewType then
 * picks a row type from position and headerIndex, and getView fills that row. Grid rows send
 * clicks to the host FlightCityActivity's onItemClickListener, so the context must be that
 * activity. Row count is the length of cities, so the header rows also take positions in that
 * array.
 */
package com.jd.lib.airticket.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.lib.airticket.R;
import com.weltetia.common.lbs.LocManager;
import com.weltetia.corelib.utils.Log;

import java.util.HashMap;

public final class CityListAdapter extends BaseAdapter {

    private City[] cities;
    private City[] recentCities;
    private City[] hotCities;
    private Context context;

    /**
     * 快速浏览字母
     */
    public HashMap<String, Integer> sectionIndexes;
    //index found by locateHeaderIndex
    private int headerIndex;
    /**
     * Cached result of getLocatedCity; once set, later calls return it without reading LocManager
     * again.
     */
    private City locatedCity;

    public CityListAdapter(Context context, City[] cities,
                           City[] recentCities, City[] hotCities) {
        this.context = context;
        this.cities = cities;
        this.recentCities = recentCities;
        this.hotCities = hotCities;
        // 构建快速locate索引
        sectionIndexes = new HashMap<String, Integer>();
        // Records the index of the first city in each run of equal firstLetter, and position 0 is
        // compared with a single space so it starts a run. For letters A, A, B this yields A→0 and
        // B→2. A letter that reappears in a later run is overwritten with the later index.
        for (int i = 0; i < this.cities.length; i++) {
            String currentStr = this.cities[i].firstLetter;
            String previewStr = (i - 1) >= 0 ? this.cities[i - 1].firstLetter
                    : " ";
            if (!previewStr.equals(currentStr)) {
                String name = this.cities[i].firstLetter;
                sectionIndexes.put(name, i);
            }
        }
        // Order matters: getLocatedCity searches cities, and the cached field is still null here,
        // so each adapter resolves the location afresh.
        locatedCity = getLocatedCity();
        locateHeaderIndex();
    }

    @Override
    public final int getCount() {
        return cities == null ? 0 : cities.length;
    }

    @Override
    public final Object getItem(int position) {
        Object item = null;
        if (position >= 0 && position < cities.length) {
            item = cities[position];
        }
        return item;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Views of an item_city_list row, kept in the row's tag so recycled rows skip findViewById.
     */
    final class CityListViewHolder {
        View sectionHeader;
        TextView cityNameView;
        TextView headerText;
    }

    /*
     *获取 item 分成四种 view，显示当前位置，最近访问，热门，其他城市
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == ITEM_TYPE_LOCATION) {
            CityListViewHolder viewHolder = null;
            // A recycled view is reused only if its id is ll_main. Otherwise a new item_city_list
            // row is inflated with a fresh holder, so the tag of a view with any other id is never
            // cast.
            if (convertView != null && convertView.getId() == R.id.ll_main) {
                viewHolder = (CityListViewHolder) convertView.getTag();
            } else {
                viewHolder = new CityListViewHolder();
                convertView = View.inflate(context, R.layout.item_city_list,
                        null);
                viewHolder.sectionHeader = convertView
                        .findViewById(R.id.flight_section_header);
                viewHolder.cityNameView = (TextView) convertView
                        .findViewById(R.id.tv_city_name);
                viewHolder.headerText = (TextView) convertView
                        .findViewById(R.id.header_text);
                convertView.setTag(viewHolder);
            }
            // The location row shows the section header strip with blank text and the name
            // resolved in the constructor.
            viewHolder.headerText.setText("");
            viewHolder.sectionHeader.setVisibility(View.VISIBLE);
            viewHolder.cityNameView.setText(locatedCity.cityCn);
        } else if (type == ITEM_TYPE_HOT) {
            if (hotCities == null || hotCities.length == 0) {
                convertView = null;
            } else {
                // Grid rows are inflated anew on every call and never recycled, so each call also
                // builds a new adapter.
                convertView = View.inflate(context,
                        R.layout.item_recent_visit_city, null);
                convertView.findViewById(R.id.flight_section_header)
                        .setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.header_text))
                        .setText("");
                CityGridView gridView = (CityGridView) convertView
                        .findViewById(R.id.gv_recent_visit_city);
                FilteredCityGridAdapter hotCity = new FilteredCityGridAdapter(context,
                        hotCities);
                gridView.setAdapter(hotCity);
                // The cast requires the context to be a FlightCityActivity; any other context
                // throws ClassCastException here.
                gridView.setOnItemClickListener(((FlightCityActivity) (context)).onItemClickListener);
            }
        }
        else if (type == ITEM_TYPE_RECENT) {

            if (recentCities == null || recentCities.length == 0) {
                convertView = null;
            } else {
                convertView = View.inflate(context,
                        R.layout.item_recent_visit_city, null);
                convertView.findViewById(R.id.flight_section_header)
                        .setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.header_text))
                        .setText("");
                CityGridView gridView = (CityGridView) convertView
                        .findViewById(R.id.gv_recent_visit_city);
                // Recent cities use the plain grid adapter, which shows every entry, including
                // ones with an empty name.
                CityGridAdapter listViewAdapter = new CityGridAdapter(context,
                        recentCities);
                gridView.setAdapter(listViewAdapter);

                gridView.setOnItemClickListener(((FlightCityActivity) (context)).onItemClickListener);
            }
        }
        else if (type == ITEM_TYPE_OTHER) {
            if (cities == null || cities.length == 0) {
                convertView = null;
            } else {
                CityListViewHolder viewHolder = null;
                if (convertView != null && convertView.getId() == R.id.ll_main) {
                    viewHolder = (CityListViewHolder) convertView.getTag();
                } else {
                    viewHolder = new CityListViewHolder();
                    convertView = View.inflate(context,
                            R.layout.item_city_list, null);
                    viewHolder.sectionHeader = convertView
                            .findViewById(R.id.flight_section_header);
                    viewHolder.cityNameView = (TextView) convertView
                            .findViewById(R.id.tv_city_name);
                    viewHolder.headerText = (TextView) convertView
                            .findViewById(R.id.header_text);
                    convertView.setTag(viewHolder);
                }
                // Only rows at or beyond headerIndex are filled. A letter header shows when the
                // row's letter differs from the row above, and position 0 is compared against a
                // single space.
                if (position >= headerIndex) {
                    viewHolder.cityNameView.setText(cities[position]
                            .cityCn);
                    String currentStr = this.cities[position].firstLetter;
                    String previewStr = (position - 1) >= 0 ? this.cities[position - 1].firstLetter
                            : " ";
                    if (!previewStr.equals(currentStr)) {
                        String name = currentStr;
                        viewHolder.headerText.setText(name);
                        viewHolder.headerText.setVisibility(View.VISIBLE);
                        viewHolder.sectionHeader.setVisibility(View.VISIBLE);
                    } else {
                        // Hiding is needed because a recycled row may still show the header from
                        // its previous position.
                        viewHolder.sectionHeader.setVisibility(View.GONE);
                    }
                }
            }
        }
        return convertView;
    }

    private static final int ITEM_TYPE_LOCATION = 0;
    private static final int ITEM_TYPE_RECENT = 1;
    private static final int ITEM_TYPE_HOT = 2;
    private static final int ITEM_TYPE_OTHER = 3;

    /**
     * Position 0 is always the location row. With headerIndex 3, rows 1 and 2 are hot then recent,
     * and with headerIndex 2, row 1 is recent. Every other position is an ordinary city row, so
     * headerIndex 2 gives location, recent, then cities from position 2.
     */
    @Override
    public final int getItemViewType(int position) {
        int type = ITEM_TYPE_HOT;
        if (position == 0) {
            type = ITEM_TYPE_LOCATION;
        } else if (headerIndex == 3 && position == 1) {
            type = ITEM_TYPE_HOT;
        } else if (headerIndex == 3 && position == 2) {
            type = ITEM_TYPE_RECENT;
        } else if (headerIndex == 2 && position == 1) {
            type = ITEM_TYPE_RECENT;
        } else {
            type = ITEM_TYPE_OTHER;
        }
        return type;
    }

    public final String getSectionLetter(int section) {
        String letter = " ";
        if (section >= 0 && section < cities.length) {
            letter = cities[section].firstLetter;
        }
        return letter;
    }

    /**
     * Stores the first index whose firstLetter passes the comparison, then stops. If none does,
     * headerIndex keeps its default 0 and only position 0 gets a special row type.
     */
    private void locateHeaderIndex() {
        String name;
        for (int i = 0; i < cities.length; i++) {
            name = cities[i].firstLetter;
            if (name != null && name.toLowerCase().equals("")) {
                headerIndex = i;
                break;
            }
        }
    }

    /**
     * Returns the cached city when present; otherwise it derives a name from LocManager and turns
     * it into a City. If the province name occurs in provinceList, it is used as the name when a
     * city name is known. Otherwise LocManager.cityName is used.
     */
    public final City getLocatedCity() {
        if (locatedCity != null) {
            return locatedCity;
        } else {
            String provinceName = LocManager.provinceName;
            String provinceList = "\u5317\u4eac\u5e02\u4e0a\u6d77\u5e02\u5929\u6d25\u5e02\u91cd\u5e86\u5e02";
            String cityName = LocManager.cityName;
            String current;

            if (provinceList.contains(provinceName)) {
                if (TextUtils.isEmpty(cityName)) {
                    current = "";
                } else {
                    current = provinceName;
                }
            } else {
                current = LocManager.cityName;
            }

            // A null name or one shorter than two characters is treated as unknown, so a
            // one-character name ends up as the placeholder below.
            if (current == null || current.length() < 2) {
                current = "";
            } else if (current.endsWith("")) {
                current = current.substring(0, current.length() - 1);
            }

            Log.d("CityListAdapter", "current = " + current);
            // With no usable name, a placeholder City is built with custom set to & and fixed
            // filler in the other fields; otherwise a list entry with that exact name is reused.
            City city = new City();
            if ("".equals(current)) {
                city.cityCn = "";
                city.cityPinyinAll = " ";
                city.firstLetter = " ";
                city.cityPinyinShort = " ";
                city.cityCode = " ";
                city.custom = "&";
            } else {
                city = findCityByName(current);
                // 可能取不到城市，就用当前名称新建一个条目
                if (city == null) {
                    city = new City();
                    city.cityCn = current;
                    city.cityPinyinAll = "";
                    city.firstLetter = "";
                    city.cityPinyinShort = "";
                    city.cityCode = "";
                    city.custom = "&";
                }
            }
            return city;
        }
    }

    /**
     * Linear scan that returns the first city whose cityCn equals the name exactly, or null when
     * none matches; every entry's cityCn must be non-null for the scan to run through.
     */
    private City findCityByName(String cn) {
        for (City city : this.cities) {
            if (city.cityCn.equals(cn)) {
                return city;
            }
        }
        return null;
    }


}
