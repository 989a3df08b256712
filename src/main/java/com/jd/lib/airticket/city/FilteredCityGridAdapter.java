/*
 * Grid adapter like the plain city grid, except that cells for cities with an empty Chinese name
 * are hidden rather than shown blank. Cells come from flight_item_city and are recycled through a
 * holder stored in the view tag.
 */
package com.jd.lib.airticket.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.lib.airticket.R;

public final class FilteredCityGridAdapter extends BaseAdapter {

    private City[] cities;
    private Context context;
    private LayoutInflater inflater;

    public FilteredCityGridAdapter(Context context, City[] cities) {
        this.cities = cities;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getCount() {
        return cities == null ? 0 : cities.length;
    }

    @Override
    public final Object getItem(int position) {
        // A position outside the array yields null instead of throwing.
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

    final class FilteredCityGridViewHolder {
        TextView cityNameView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FilteredCityGridViewHolder holder;
        // A new cell is inflated only when no recycled view is offered; otherwise the holder from
        // its tag is reused.
        if (convertView == null) {
            holder = new FilteredCityGridViewHolder();
            convertView = inflater.inflate(R.layout.flight_item_city, null);
            holder.cityNameView = (TextView) convertView.findViewById(R.id.tv_city_name_gv);
            convertView.setTag(holder);
        } else {
            holder = (FilteredCityGridViewHolder) convertView.getTag();
        }
        // Both the text and the whole cell are hidden here. The else branch restores both, because
        // a recycled cell may have been hidden for an earlier empty entry.
        if (TextUtils.isEmpty(cities[position].cityCn)) {
            holder.cityNameView.setVisibility(View.GONE);
            convertView.setVisibility(View.GONE);
        } else {
            holder.cityNameView.setVisibility(View.VISIBLE);
            convertView.setVisibility(View.VISIBLE);
            holder.cityNameView.setText(cities[position].cityCn);
        }
        return convertView;
    }
}
