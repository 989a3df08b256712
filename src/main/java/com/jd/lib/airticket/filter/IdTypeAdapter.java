/*
 * Shows a fixed array of strings as a single-choice list with a checkbox per row. The choice is
 * kept twice, as selectedIndex and selectedValue. getView ticks a row when either matches and then
 * moves selectedIndex to that row, and IdItemClickListener updates both on a tap. getSelectedItem
 * reads the string at selectedIndex.
 */
package com.jd.lib.airticket.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.airticket.R;

public final class IdTypeAdapter extends BaseAdapter {
    String[] items = null;
    String selectedValue = "";

    private Context context;
    /**
     * Starts at 0, so the first entry counts as selected until setSelectedValue, a tap or a bind
     * changes it.
     */
    public int selectedIndex = 0;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    static final class ViewHolder {
        TextView value;
        CheckBox checkBox;

        View item;

        ViewHolder() {
        }
    }

    public IdTypeAdapter(Context context, OnItemSelectedListener onItemSelectedListener, String[] strArr) {
        this.context = context;
        this.items = strArr;
        this.listener = onItemSelectedListener;
    }

    /**
     * Stores the value even when it is absent from items, and moves selectedIndex only on an exact
     * match, e.g. items {"A","B"} with "B" sets index 1. With null or no match the index stays
     * where it was.
     */
    public final void setSelectedValue(String str) {
        this.selectedValue = str;
        if (str != null) {
            String[] strArr = this.items;
            if (strArr != null && strArr.length > 0) {
                int i = 0;
                while (true) {
                    String[] strArr2 = this.items;
                    if (i < strArr2.length) {
                        if (str.equals(strArr2[i])) {
                            this.selectedIndex = i;
                            break;
                        }
                        i++;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Called by IdItemClickListener after each tap, only when not null.
     */
    OnItemSelectedListener listener = null;

    @Override
    public final int getCount() {
        return this.items.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.items[position];
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * Reads items at selectedIndex, so items must hold at least one entry.
     */
    public final String getSelectedItem() {
        return this.items[this.selectedIndex];
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = new ViewHolder();
        if (view == null) {
            view = LinearLayout.inflate(this.context, R.layout.flight_id_item, null);
            viewHolder.item = view.findViewById(R.id.item);
            viewHolder.value = (TextView) view.findViewById(R.id.id_value);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.value.setText(this.items[position]);
        // A row counts as selected when its position equals selectedIndex or its text equals
        // selectedValue. Binding a matching row copies its position into selectedIndex, so
        // getSelectedItem follows the last matching row bound.
        if (this.selectedIndex == position || (this.selectedValue != null && this.selectedValue.equals(this.items[position]))) {
            viewHolder.checkBox.setChecked(true);
            this.selectedIndex = position;
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        // A new listener on each bind ties the row to this position.
        viewHolder.item.setOnClickListener(new IdItemClickListener(this, position));
        return view;
    }
}
