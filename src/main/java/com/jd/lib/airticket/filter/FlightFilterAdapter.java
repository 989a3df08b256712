/*
 * Backs a list of flight filter choices, one adapter per filter kind chosen by the constructor's
 * type argument. A load method fills items and seeds selectedText from the matching rule string in
 * IntFilterParam. restoreSelection then marks each item whose value matches that text, and getView
 * repeats the match as rows bind. Taps go to FilterItemClickListener, which edits items,
 * selectedItems and selectedText through package access, so these three fields are state shared by
 * the two classes. reload rebuilds everything from the same IntFilterParam and posts a redraw, and
 * getSelectedText turns the selection back into a string.
 */
package com.jd.lib.airticket.filter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.airticket.R;
import com.jd.lib.airticket.bean.FilterValue;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.FlightFilterMap;
import com.jd.lib.airticket.bean.IntFilterParam;
import com.jd.lib.airticket.util.AirlineLogoCache;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;
import java.util.List;

public final class FlightFilterAdapter extends BaseAdapter {
    /**
     * Entries in display order; for types 2 to 5 index 0 is always the 不限 entry, which
     * FilterItemClickListener relies on when it reads get(0).
     */
    List<FilterValue> items;
    /**
     * Selected entries in tap order; contains and remove go through FilterValue's equals.
     */
    List<FilterValue> selectedItems;

    /**
     * Fixed at construction; it picks the load method, single-choice clicks (1), airline logos (2)
     * and the time-section labels (3 and 4). A value outside 1 to 5 leaves items empty.
     */
    int type;
    /**
     * Text form of the selection: the one chosen value for type 1, otherwise values joined with no
     * separator. Rows are matched against it by equals for type 1 and by substring containment
     * otherwise.
     */
    public String selectedText;

    OnSelectionChangedListener selectionListener;

    private Context context;

    private FlightFilterMap flightFilterMap = null;

    /**
     * Created on the constructing thread, so that thread needs a Looper; reload posts its redraw
     * here.
     */
    private Handler handler;

    /**
     * Source of the initial rule strings, read again on every reload.
     */
    private IntFilterParam filterParam;

    OnFilterSelectedListener listener;

    /**
     * Receives getSelectedText after every tap.
     */
    public interface OnFilterSelectedListener {
        void onSelected(String str);
    }

    /**
     * Holds a row's views so a recycled row skips findViewById; stored as the row view's tag.
     */
    static final class ViewHolder {
        TextView itemText;
        TextView label;

        View itemLayout;
        View divider;

        SimpleDraweeView icon;

        ViewHolder() {
        }
    }

    /**
     * Filter types: 1 flight class, 2 airline, 3 departure time, 4 arrival time, 5 transfer city.
     */
    public FlightFilterAdapter(Context context, IntFilterParam intFilterParam, FlightFilterMap flightFilterMap, int type) {
        // Set to "" first, then overwritten by the load method for types 1 to 5.
        this.selectedText = "";
        this.items = new ArrayList();
        this.selectedItems = new ArrayList();
        this.selectionListener = null;
        this.context = context;
        this.flightFilterMap = flightFilterMap;
        this.type = type;
        this.handler = new Handler();
        this.filterParam = intFilterParam;
        // The load runs before restoreSelection, which walks the freshly filled items.
        if (type == 1) {
            loadFlightClass();
        } else if (type == 2) {
            loadAirLine();
        } else if (type == 3) {
            loadDepartureTime();
        } else if (type == 4) {
            loadArrivalTime();
        } else if (type == 5) {
            loadTurnCity();
        }
        restoreSelection();
    }

    /**
     * Marks each loaded item that matches selectedText; runs once after every load.
     */
    private void restoreSelection() {
        for (FilterValue value : this.items) {
            restoreSelection(value);
        }
    }

    private void restoreSelection(FilterValue value) {
        // For type 1 only an exact match counts; otherwise containment does, e.g. selectedText
        // "去程起飞6:00-12:00" matches that outbound entry but not "返程起飞6:00-12:00". An empty
        // selectedText matches no non-empty value.
        boolean matches = this.type == 1 ? this.selectedText.equals(value.value) : this.selectedText.contains(value.value);
        if (matches && !this.selectedItems.contains(value)) {
            this.selectedItems.add(value);
        }
    }

    // Return-leg entries (type 32) are only offered for round trips.
    private void loadDepartureTime() {
        // Outbound entries carry type 3, and return entries carry type 32.
        this.selectedText = this.filterParam.depTimeRules;
        FilterValue filterValue = new FilterValue("不限", "不限");
        filterValue.type = 3;
        this.items.add(filterValue);
        // Outbound and return entries share the short time string but differ by prefix in the
        // longer one, so the two legs stay distinct when matched against selectedText.
        FilterValue filterValue2 = new FilterValue("0:00-6:00", "去程起飞0:00-6:00");
        filterValue2.type = 3;
        this.items.add(filterValue2);
        FilterValue filterValue3 = new FilterValue("6:00-12:00", "去程起飞6:00-12:00");
        filterValue3.type = 3;
        this.items.add(filterValue3);
        FilterValue filterValue4 = new FilterValue("12:00-18:00", "去程起飞12:00-18:00");
        filterValue4.type = 3;
        this.items.add(filterValue4);
        FilterValue filterValue5 = new FilterValue("18:00-24:00", "去程起飞18:00-24:00");
        filterValue5.type = 3;
        this.items.add(filterValue5);
        // For round trips four return-leg entries land at positions 5 to 8, which the labels and
        // dividers in getView assume.
        if (!FlightDetailStore.getOneWay()) {
            FilterValue filterValue6 = new FilterValue("0:00-6:00", "返程起飞0:00-6:00");
            filterValue6.type = 32;
            this.items.add(filterValue6);
            FilterValue filterValue7 = new FilterValue("6:00-12:00", "返程起飞6:00-12:00");
            filterValue7.type = 32;
            this.items.add(filterValue7);
            FilterValue filterValue8 = new FilterValue("12:00-18:00", "返程起飞12:00-18:00");
            filterValue8.type = 32;
            this.items.add(filterValue8);
            FilterValue filterValue9 = new FilterValue("18:00-24:00", "返程起飞18:00-24:00");
            filterValue9.type = 32;
            this.items.add(filterValue9);
        }
        // With no rule stored, the 不限 entry starts selected, and restoreSelection adds nothing
        // more.
        if ("".equals(this.filterParam.depTimeRules) && !this.items.isEmpty() && !this.selectedItems.contains(this.items.get(0))) {
            this.selectedItems.add(this.items.get(0));
        }
    }

    /**
     * Mirrors loadDepartureTime with arrival strings, type 4 on outbound entries and 32 on return
     * entries.
     */
    private void loadArrivalTime() {
        this.selectedText = this.filterParam.arrTimeRules;
        FilterValue filterValue = new FilterValue("不限", "不限");
        filterValue.type = 4;
        this.items.add(filterValue);
        FilterValue filterValue2 = new FilterValue("0:00-6:00", "去程到达0:00-6:00");
        filterValue2.type = 4;
        this.items.add(filterValue2);
        FilterValue filterValue3 = new FilterValue("6:00-12:00", "去程到达6:00-12:00");
        filterValue3.type = 4;
        this.items.add(filterValue3);
        FilterValue filterValue4 = new FilterValue("12:00-18:00", "去程到达12:00-18:00");
        filterValue4.type = 4;
        this.items.add(filterValue4);
        FilterValue filterValue5 = new FilterValue("18:00-24:00", "去程到达18:00-24:00");
        filterValue5.type = 4;
        this.items.add(filterValue5);
        if (!FlightDetailStore.getOneWay()) {
            FilterValue filterValue6 = new FilterValue("0:00-6:00", "返程到达0:00-6:00");
            filterValue6.type = 32;
            this.items.add(filterValue6);
            FilterValue filterValue7 = new FilterValue("6:00-12:00", "返程到达6:00-12:00");
            filterValue7.type = 32;
            this.items.add(filterValue7);
            FilterValue filterValue8 = new FilterValue("12:00-18:00", "返程到达12:00-18:00");
            filterValue8.type = 32;
            this.items.add(filterValue8);
            FilterValue filterValue9 = new FilterValue("18:00-24:00", "返程到达18:00-24:00");
            filterValue9.type = 32;
            this.items.add(filterValue9);
        }
        if ("".equals(this.filterParam.arrTimeRules) && !this.items.isEmpty() && !this.selectedItems.contains(this.items.get(0))) {
            this.selectedItems.add(this.items.get(0));
        }
    }

    /**
     * Flight class has no 不限 entry and no default selection; items come only from filterMap's
     * flightClass list, so the list may stay empty.
     */
    private void loadFlightClass() {
        this.selectedText = this.filterParam.flightClassRules;
        if (this.flightFilterMap.filterMap.get("flightClass") != null) {
            this.items.addAll(this.flightFilterMap.filterMap.get("flightClass"));
        }
    }

    /**
     * Turn cities follow the 不限 entry in the order filterMap supplies them, and the 不限 entry is
     * the default when no rule is stored.
     */
    private void loadTurnCity() {
        this.selectedText = this.filterParam.turnCityRules;
        FilterValue filterValue = new FilterValue("不限", "不限");
        filterValue.type = 5;
        this.items.add(filterValue);
        if (this.flightFilterMap.filterMap.get("turnCity") != null) {
            this.items.addAll(this.flightFilterMap.filterMap.get("turnCity"));
        }
        if ("".equals(this.filterParam.turnCityRules) && !this.items.isEmpty() && !this.selectedItems.contains(this.items.get(0))) {
            this.selectedItems.add(this.items.get(0));
        }
    }

    /**
     * Airlines follow the same pattern; getView adds a logo to each row after index 0.
     */
    private void loadAirLine() {
        this.selectedText = this.filterParam.airLineRules;
        FilterValue filterValue = new FilterValue("不限", "不限");
        filterValue.type = 2;
        this.items.add(filterValue);
        if (this.flightFilterMap.filterMap.get("airLine") != null) {
            this.items.addAll(this.flightFilterMap.filterMap.get("airLine"));
        }
        if ("".equals(this.filterParam.airLineRules) && !this.items.isEmpty() && !this.selectedItems.contains(this.items.get(0))) {
            this.selectedItems.add(this.items.get(0));
        }
    }

    @Override
    public final int getCount() {
        List<FilterValue> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final Object getItem(int position) {
        List<FilterValue> list = this.items;
        // A position past the end returns null rather than throwing.
        if (position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // This fresh holder is only filled when the row is inflated; a recycled row's tag replaces
        // it.
        ViewHolder viewHolder = new ViewHolder();
        FilterValue filterValue = this.items.get(position);
        if (view == null) {
            view = LinearLayout.inflate(this.context, R.layout.flight_filter_item, null);
            viewHolder.itemText = (TextView) view.findViewById(R.id.item_tv);
            viewHolder.itemLayout = view.findViewById(R.id.item_layout);
            viewHolder.icon = (SimpleDraweeView) view.findViewById(R.id.iv_flight_icon);
            viewHolder.label = (TextView) view.findViewById(R.id.tv_label);
            viewHolder.divider = view.findViewById(R.id.view_divider);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Airline rows after index 0 show a logo looked up by the entry's name, and their text
        // comes from value; every other row shows name with no icon.
        if (this.type != 2 || position == 0) {
            viewHolder.icon.setVisibility(View.GONE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(AirlineLogoCache.getLogoUrl(filterValue.name), viewHolder.icon);
        }
        if (this.type != 2 || position == 0) {
            viewHolder.itemText.setText(filterValue.name);
        } else {
            StringBuilder sb = new StringBuilder(filterValue.value);
            viewHolder.itemText.setText(sb);
        }
        // Label and divider visibility are reset on each bind because a recycled view keeps the
        // previous row's settings.
        viewHolder.label.setVisibility(View.GONE);
        // By default only row 0 of non-class lists gets a divider, setting 不限 apart from the
        // choices.
        if (this.type == 1 || position != 0) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        // For round trips the time lists put dividers after 不限 (0) and after the last outbound
        // slot (4), and section labels on the first outbound row (1) and the first return row (5),
        // matching the order the time load methods build.
        if (!FlightDetailStore.getOneWay()) {
            if (this.type == 3) {
                if (position == 0 || position == 4) {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.divider.setVisibility(View.GONE);
                }
                if (position == 1) {
                    viewHolder.label.setText("去程起飞");
                    viewHolder.label.setVisibility(View.VISIBLE);
                } else if (position == 5) {
                    viewHolder.label.setText("返程起飞");
                    viewHolder.label.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.label.setVisibility(View.GONE);
                }
            }
            if (this.type == 4) {
                if (position == 0 || position == 4) {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.divider.setVisibility(View.GONE);
                }
                if (position == 1) {
                    viewHolder.label.setText("去程到达");
                    viewHolder.label.setVisibility(View.VISIBLE);
                } else if (position == 5) {
                    viewHolder.label.setText("返程到达");
                    viewHolder.label.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.label.setVisibility(View.GONE);
                }
            }
        }
        // Selection is rebuilt from `selectedText` as rows bind. Flight class needs an exact match
        // because it is single choice. Other types use substring containment because
        // `selectedText` joins several values. The same matching also runs over every entry when
        // the list loads.
        FilterValue filterValue2 = this.items.get(position);
        restoreSelection(filterValue2);
        // A new listener on each bind ties the row to the entry now at this position.
        viewHolder.itemLayout.setOnClickListener(new FilterItemClickListener(this, filterValue2));
        // The row's selected state comes from selectedItems after the restore above, and
        // FilterItemClickListener reads it back through isSelected.
        if (this.selectedItems.contains(filterValue)) {
            viewHolder.itemLayout.setSelected(true);
        } else {
            viewHolder.itemLayout.setSelected(false);
        }
        return view;
    }

    /**
     * Discards the selection made by taps and rebuilds it from filterParam's rule strings. Each
     * load overwrites selectedText for types 1 to 5, and the redraw is posted to the handler
     * instead of being run inline.
     */
    public final void reload() {
        this.items.clear();
        this.selectedItems.clear();
        int currentType = this.type;
        if (currentType == 1) {
            loadFlightClass();
        } else if (currentType == 2) {
            loadAirLine();
        } else if (currentType == 3) {
            loadDepartureTime();
        } else if (currentType == 4) {
            loadArrivalTime();
        } else if (currentType == 5) {
            loadTurnCity();
        }
        restoreSelection();
        this.handler.post(new FilterRefreshRunnable(this));
    }

    public final void setListener(OnFilterSelectedListener onFilterSelectedListener) {
        this.listener = onFilterSelectedListener;
    }

    /**
     * Concatenates values with no separator, e.g. "去程起飞0:00-6:00" then "返程起飞6:00-12:00" give
     * "去程起飞0:00-6:00返程起飞6:00-12:00", the form restoreSelection matches by containment.
     */
    public final String getSelectedText() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < this.selectedItems.size(); i++) {
            stringBuffer.append(this.selectedItems.get(i).value);
        }
        String text = stringBuffer.toString();
        Log.i("IntListFilterAdapter", "size = " + this.selectedItems.size());
        Log.i("IntListFilterAdapter", "str = " + text);
        return text;
    }

    /**
     * Fired by FilterItemClickListener after each tap, before OnFilterSelectedListener.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    public final void setSelectionListener(OnSelectionChangedListener onSelectionChangedListener) {
        this.selectionListener = onSelectionChangedListener;
    }
}
