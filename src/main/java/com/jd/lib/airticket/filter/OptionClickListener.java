/*
 * Handles taps on rows of the non-airport filter lists and keeps the adapter's selectedItems and
 * selectedNames in step. It treats items.get(0), the "不限" entry, as exclusive with every other
 * entry. Unlike the airport path, it redraws synchronously, then calls the selection listener and
 * passes getSelectedNames to onAirportSelected.
 */
package com.jd.lib.airticket.filter;

import android.view.View;

import com.jd.lib.airticket.bean.FilterValue;

final class OptionClickListener implements View.OnClickListener
{
	final FilterListAdapter outer;
	final FilterValue item;

    OptionClickListener(FilterListAdapter outer, FilterValue item)
    {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        // 判断当前状态
        if (view.isSelected())
        {
            // A selected "不限" row cannot be switched off by tapping it.
            if (item.name.contains("不限"))
            {
                return;
            }
            outer.selectedItems.remove(outer.items.get(0));
            outer.selectedItems.remove(item);
            outer.selectedNames = outer.selectedNames.replace(item.name.trim(), "");
            // Removing the last specific entry falls back to "不限", so this branch never leaves the
            // selection empty.
            if (outer.selectedItems.isEmpty())
            {
                outer.selectedItems.add(outer.items.get(0));
            }
        }
        else
        {
            if (item.name.contains("不限"))
            {
                // Choosing "不限" wipes every other selection; selectedNames becomes "" and the
                // append below then sets it to "不限".
                outer.selectedItems.clear();
                outer.selectedItems.add(outer.items.get(0));
                outer.selectedNames = "";
            }
            else
            {
                // Any specific pick removes "不限" from both the list and the name string before the
                // new entry is added.
                outer.selectedItems.remove(outer.items.get(0));
                outer.selectedNames = outer.selectedNames.replace(outer.items.get(0).name, "");
            }
            if (!outer.selectedItems.contains(item))
            {
                outer.selectedItems.add(item);
            }
            if (!outer.selectedNames.contains(item.name))
            {
                outer.selectedNames += item.name;
            }
        }

        FilterListAdapter.logSelected(outer.selectedItems);
        outer.notifyDataSetChanged();
        if (outer.selectListener != null)
        {
            outer.selectListener.onSelectionChanged();
        }
        if (outer.airportListener != null)
        {
            outer.airportListener.onAirportSelected(outer.getSelectedNames());
        }

    }
}
