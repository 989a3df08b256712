/*
 * Handles a tap on one row of a FlightFilterAdapter by editing the adapter's selectedItems list
 * and selectedText string directly, then redrawing and notifying listeners. For type 1 a tap
 * replaces the selection with one value, and tapping a selected row changes nothing. For other
 * types values accumulate, and the entry whose value contains "不限" acts as an exclusive reset held
 * at index 0 of items. After the edit it logs the selection, calls notifyDataSetChanged, then
 * onSelectionChanged, and finally onSelected with the text rebuilt by getSelectedText.
 */
package com.jd.lib.airticket.filter;

import android.view.View;

import com.jd.lib.airticket.bean.FilterValue;
import com.weltetia.corelib.utils.Log;

final class FilterItemClickListener implements View.OnClickListener {
    private final FilterValue filterValue;
    private final FlightFilterAdapter adapter;

    FilterItemClickListener(FlightFilterAdapter flightFilterAdapter, FilterValue filterValue) {
        this.adapter = flightFilterAdapter;
        this.filterValue = filterValue;
    }

    @Override
    public final void onClick(View view) {
        // isSelected reflects the state getView gave the row at bind time, so it tells whether
        // this value was selected before the tap.
        if (view.isSelected()) {
            // Flight class is single choice and cannot be deselected.
            if (this.adapter.type != 1) {
                // Tapping the selected 不限 entry does nothing, so this branch never leaves the
                // selection empty.
                if (this.filterValue.value.contains("不限")) {
                    return;
                }
                this.adapter.selectedItems.remove(this.adapter.items.get(0));
                this.adapter.selectedItems.remove(this.filterValue);
                // Removes the trimmed value from the joined text, e.g. "AB" minus "A" gives "B";
                // replace drops every occurrence.
                this.adapter.selectedText = this.adapter.selectedText.replace(this.filterValue.value.trim(), "");
                // Deselecting the last concrete value re-selects the entry at index 0, so the list
                // is never left empty.
                if (this.adapter.selectedItems.isEmpty()) {
                    this.adapter.selectedItems.add(this.adapter.items.get(0));
                }
            }
        } else if (this.adapter.type == 1) {
            this.adapter.selectedItems.clear();
            this.adapter.selectedText = "";
            this.adapter.selectedItems.add(this.filterValue);
            this.adapter.selectedText = this.filterValue.value;
        } else {
            if (this.filterValue.value.contains("不限")) {
                this.adapter.selectedItems.clear();
                this.adapter.selectedItems.add(this.adapter.items.get(0));
                this.adapter.selectedText = "";
            } else {
                // Choosing a concrete value drops the index 0 entry from both the list and the
                // text.
                this.adapter.selectedItems.remove(this.adapter.items.get(0));
                this.adapter.selectedText = this.adapter.selectedText.replace(this.adapter.items.get(0).value, "");
            }
            // When 不限 was tapped, filterValue is normally the entry just re-added at index 0, so
            // this check keeps a second copy out while the text becomes just its value.
            if (!this.adapter.selectedItems.contains(this.filterValue)) {
                this.adapter.selectedItems.add(this.filterValue);
            }
            if (!this.adapter.selectedText.contains(this.filterValue.value)) {
                this.adapter.selectedText = this.adapter.selectedText + this.filterValue.value;
            }
        }
        for (int i = 0; i < this.adapter.selectedItems.size(); i++) {
            StringBuilder sb = new StringBuilder("mSelectList = ");
            sb.append(this.adapter.selectedItems.get(i));
            Log.i("IntListFilterAdapter", sb.toString());
        }
        this.adapter.notifyDataSetChanged();
        if (this.adapter.selectionListener != null) {
            this.adapter.selectionListener.onSelectionChanged();
        }
        if (this.adapter.listener != null) {
            // onSelected receives the values in selectedItems concatenated in tap order, not the
            // selectedText field.
            this.adapter.listener.onSelected(this.adapter.getSelectedText());
        }
    }
}
