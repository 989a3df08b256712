/*
 * Handles a tap on one airport row of a FilterListAdapter by editing the adapter's selection list,
 * its concatenated name string and its static counters, then starting a refresh and calling the
 * airport callback. A tap on a selected row deselects it, but a selected "不限" row changes no data.
 * A tap on an unselected row selects it. Choosing "不限" first drops every departure and arrival
 * entry, and choosing any other entry first drops the departure "不限" entry at depItems index 0.
 * The refresh is posted to the adapter's handler, so onAirportSelectedWithCode runs before the
 * posted notifyDataSetChanged does.
 */
package com.jd.lib.airticket.filter;

import android.view.View;

import com.jd.lib.airticket.bean.FilterValue;
import com.weltetia.corelib.utils.Log;

final class AirportClickListener implements View.OnClickListener {
    final FilterListAdapter outer;
    final FilterValue item;

    AirportClickListener(FilterListAdapter outer, FilterValue item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // 判断当前状态
        if (view.isSelected()) // 选中状态 ，点击后取消
        {
            Log.d("ListFilterAdapter", "handlerSelectData: " + item.toString());
            // Only specific entries can be switched off by tapping them; for a selected "不限" row
            // the refresh and callback below still run.
            if (!item.name.contains("不限")) {
                if(item.type ==2) {
                    // Both branches remove the same entry, the departure "不限" row that
                    // loadDepArrAirports puts first, so depItems must not be empty; that loader
                    // always adds it.
                    outer.selectedItems.remove(outer.depItems.get(0));
                } else {
                    outer.selectedItems.remove(outer.depItems.get(0));
                }
                outer.selectedItems.remove(item);

                if (outer.selectedNames.contains(item.name)) {
                    // Names are matched as substrings of one concatenated string, and replace
                    // strips every occurrence of this name from it.
                    outer.selectedNames = outer.selectedNames.replace(item.name, "");
                }

                // Counters are only lowered here; they are raised only in
                // FilterListAdapter.getView when a saved name is restored into selectedItems. They
                // are static, so all adapter instances share them.
                if (item.type == 2) {
                    FilterListAdapter.arrSelectCount--;
                } else {
                    FilterListAdapter.depSelectCount--;
                }
                FilterListAdapter.logSelected(outer.selectedItems);
                Log.i("ListFilterAdapter", "arrSelectCount =" + FilterListAdapter.arrSelectCount);
                Log.i("ListFilterAdapter", "depSelectCount =" + FilterListAdapter.depSelectCount);
            }
        } else // 未选中，点击后选中
        {
            Log.d("ListFilterAdapter", "handlerUnSelectData: " + item.toString());
            if (item.name.contains("不限")) { // 点击全部时，移除所有起飞机场、抵达机场
                if (item.type == 2) {
                    outer.selectedItems.removeAll(outer.depItems);
                    outer.selectedItems.removeAll(outer.arrItems);
                    FilterListAdapter.removeSelectedNames(outer, outer.depItems);
                    FilterListAdapter.removeSelectedNames(outer, outer.arrItems);
                } else {
                    outer.selectedItems.removeAll(outer.depItems);
                    outer.selectedItems.removeAll(outer.arrItems);
                    FilterListAdapter.removeSelectedNames(outer, outer.depItems);
                    FilterListAdapter.removeSelectedNames(outer, outer.arrItems);
                }
            } else {
                // Picking a specific airport removes the departure "不限" entry from the list and
                // from the name string, e.g. names "不限" become "" and then "X" after X is appended
                // below.
                if (item.type == 2) {
                    outer.selectedItems.remove(outer.depItems.get(0));
                    outer.selectedNames = outer.selectedNames.replace(outer.depItems.get(0).name, "");
                } else {
                    outer.selectedItems.remove(outer.depItems.get(0));
                    outer.selectedNames = outer.selectedNames.replace(outer.depItems.get(0).name, "");
                }
            }
            // The contains checks keep both the list and the name string free of duplicates if
            // this entry was already recorded.
            if (!outer.selectedItems.contains(item)) {
                outer.selectedItems.add(item);
            }

            if (!outer.selectedNames.contains(item.name)) {
                outer.selectedNames += item.name;
            }
            FilterListAdapter.logSelected(outer.selectedItems);
            Log.i("ListFilterAdapter", "arrSelectCount =" + FilterListAdapter.arrSelectCount);
            Log.i("ListFilterAdapter", "depSelectCount =" + FilterListAdapter.depSelectCount);
        }
        // The refresh is posted rather than run inline, so the callback below fires before the
        // list redraws; arguments 1 and 2 choose entries by FilterValue.type in getAirportText.
        outer.handler.post(new NotifyChangedRunnable(this));
        if (outer.airportListener != null) {
            outer.airportListener.onAirportSelectedWithCode(outer.getAirportText(1), outer.getAirportText(2));
        }
    }
}
