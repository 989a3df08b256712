/*
 * Backs the city search result list. setCities takes the raw array and marks it dirty,
 * rebuildSortedList sorts it by full pinyin and drops duplicates into allCities, and CityFilter
 * narrows allCities into filteredCities, which is all the list shows. rebuildSortedList must run
 * before filtering, because the filter finds nothing while allCities is null. Each data change
 * also reports the visible count to the owning activity, held through a weak reference.
 */
package com.jd.lib.airticket.city;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jd.lib.airticket.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * adapter for search city result
 */
public final class CityListAdapter2 extends BaseAdapter implements Filterable
{
	/**
	 * view holder
	 */
	final class ViewHolder
	{
		TextView cityText;
	}

	/**
	 * activity notified of the result count, held weakly
	 */
	private WeakReference<FlightCityActivity> activityRef = null;

	/**
	 * the sorted list must be rebuilt if true
	 */
	private boolean dirty = false;

	private LayoutInflater inflater;
	private CityComparator comparator;
	/**
	 * Caller's array, which rebuildSortedList sorts in place.
	 */
	private City[] cities;

	/**
	 * Sorted, duplicate-free source list that CityFilter reads through package access.
	 */
	ArrayList<City> allCities;
	/**
	 * Current filter result; null until a filter publishes values, and reset to null by setCities.
	 */
	ArrayList<City> filteredCities;

	/**
	 * filter instance.
	 */
	private Filter filter;

	public CityListAdapter2(FlightCityActivity activityRef, LayoutInflater inflater)
	{
		super();
		this.comparator = new CityComparator();
		this.filter = new CityFilter(this);
		this.activityRef = new WeakReference<FlightCityActivity>(activityRef);
		this.inflater = inflater;
	}

	/**
	 * set the Backing for this adapter.
	 */
	public final void setCities(City[] city_list)
	{
		this.cities = city_list;
		// Clearing the filtered list empties the view until the next filter run, so matches from
		// the old data are not shown.
		this.filteredCities = null;
		this.dirty = true;
	}

	/**
	 * do the sorting work
	 */
	public final void rebuildSortedList()
	{
		if(this.dirty)
		{
			this.dirty = false;
			if(this.allCities == null)
				this.allCities = new ArrayList<City>();
			else
				this.allCities.clear();

			if(this.cities != null && this.cities.length > 0)
			{
				// Sorting with CityComparator moves null entries and cities without full pinyin to
				// the end.
				if(this.cities.length > 1)
					Arrays.sort(this.cities, this.comparator);
				for(City c : this.cities)
				{
					// indexOf relies on City equality, so an entry equal to an earlier one is
					// skipped; this makes the build quadratic in the number of cities.
					if(this.allCities.indexOf(c) == -1)
						this.allCities.add(c);
				}
			}
		}
	}

	@Override
	public final void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();

		// The activity receives getCount after every refresh, including the zero of a cleared
		// filter.
		if(this.activityRef != null)
		{
			FlightCityActivity activity = this.activityRef.get();
			if(activity != null)
				activity.updateSearchResultVisibility(getCount());
		}
	}

	@Override
	public final int getCount()
	{
		// A null filtered list counts as empty, so the list shows nothing before the first filter
		// result.
		return this.filteredCities != null ? this.filteredCities.size() : 0;
	}

	public final City getCity(final int position)
	{
		return this.filteredCities != null ? this.filteredCities.get(position) : null;
	}

	@Override
	public final Object getItem(final int position)
	{
		return getCity(position);
	}

	@Override
	public final long getItemId(final int position)
	{
		return position;
	}

	@Override
	/* getView */
	public final View getView(final int position, View convertView, final ViewGroup parent)
	{
		ViewHolder holder = null;
		if(convertView == null)
		{
			holder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.flight_city_search_list_item, null);
			holder.cityText = (TextView)convertView.findViewById(R.id.search_text_city);
			// The holder stored as the tag lets recycled rows skip findViewById.
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder)convertView.getTag();

		if(getCity(position) != null)
			holder.cityText.setText(getCity(position).cityCn);

		return convertView;
	}

	@Override
	/* Filter */
	public final Filter getFilter()
	{
		return this.filter;
	}

	/**
	 * city list sort comparator
	 */
	private static final class CityComparator implements Comparator<Object>
	{
		private CityComparator()
		{
			super();
		}

		@Override
		public final int compare(final Object lhs, final Object rhs)
		{
			int ret = 0;
			City c1 = (City)lhs;
			City c2 = (City)rhs;
			
			if(c1 == c2)
			{
				ret = 0;
			}
			else if(c1 == null)
			{
				// Null cities sort after all non-null ones.
				ret = 1;
			}
			else if(c2 == null)
			{
				ret = -1;
			}
			else
			{
				// The same reference, including both null, compares equal; otherwise a null pinyin
				// sorts after any non-null one.
				if(c1.cityPinyinAll == c2.cityPinyinAll)
				{
					ret = 0;
				}
				else if(c1.cityPinyinAll == null)
				{
					ret = 1;
				}
				else if(c2.cityPinyinAll == null)
				{
					ret = -1;
				}
				else
				{
					// Plain case-sensitive String order, e.g. "beijing" before "shanghai".
					ret = c1.cityPinyinAll.compareTo(c2.cityPinyinAll);
				}
			}
			return ret;
		}
	}
	
}
