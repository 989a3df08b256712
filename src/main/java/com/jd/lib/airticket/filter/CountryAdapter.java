/*
 * Fills a list with country names, one row per entry of the given list, and reuses rows through a
 * holder kept in the view's tag. The divider under each row is hidden only on the last row.
 */
package com.jd.lib.airticket.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.lib.airticket.R;
import com.jd.lib.airticket.country.Country;
import com.weltetia.corelib.utils.Log;

import java.util.List;

/**
 * 国家列表的Adapter
 *
 */

public final class CountryAdapter extends BaseAdapter {

	private static final class CountryViewHolder {
		private TextView countryName;
		private View divider;
	}

	private List<Country> countries;
	private LayoutInflater inflater;

	public CountryAdapter(Context context, List<Country> countries) {
		this.countries = countries;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public synchronized View getView(int position, View convertView,
			ViewGroup parent) {
		// Each call logs the country name being bound.
		CountryViewHolder holder;
		Log.d("FlightSelectCountryActivity",
				"update one time,the country name -- >>"
						+ countries.get(position).name);
		// A new row is inflated and its views looked up once; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.flight_select_country_item, null);
			holder = new CountryViewHolder();
			holder.countryName = (TextView) convertView
					.findViewById(R.id.tv_country);
			holder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {

			holder = (CountryViewHolder) convertView.getTag();
		}

		holder.countryName.setText(countries.get(position).name);
		// Both branches are needed because a recycled row may carry the other state. With 3
		// countries, position 2 hides the divider and positions 0 and 1 show it.
		if (countries.size() - 1 == position) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;

	}

	@Override
	public final Object getItem(int position) {
		return countries.get(position);
	}

	@Override
	public final int getCount() {
		// Logs the list size on every call.
		Log.d("FlightSelectCountryActivity", "The adapter country list size -->> "
				+ countries.size());
		return countries.size();
	}

	@Override
	public final long getItemId(int position) {
		// The position itself serves as the id.
		return position;
	}
}
