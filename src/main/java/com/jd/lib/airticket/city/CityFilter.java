/*
 * Filters the adapter's full sorted city list by the typed text on the filter's worker thread,
 * then publishes the matches back into the adapter and refreshes it. A constraint starting with a
 * Latin letter matches by pinyin prefix, one starting with a CJK ideograph matches by substring of
 * the Chinese name, and anything else yields no values.
 */
package com.jd.lib.airticket.city;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

final class CityFilter extends Filter
{
	final CityListAdapter2 theAdapter;

	CityFilter(final CityListAdapter2 adapter)
	{
		this.theAdapter = adapter;
	}

	@Override
	protected final FilterResults performFiltering(final CharSequence constraint)
	{
		FilterResults result = new FilterResults();
		// An empty constraint, or a city list that is unbuilt or empty, leaves values null, so
		// publishResults clears the visible list and the count drops to zero.
		if(constraint != null && constraint.length() > 0 && this.theAdapter.allCities != null && this.theAdapter.allCities.size() > 0)
		{
			char firstChar = 0;
			
			boolean useEN = false;
			if(constraint != null && constraint.length() > 0)
			{
				firstChar = constraint.charAt(0);
				useEN = 	((firstChar >= 'a' && firstChar <= 'z') ||
									(firstChar >= 'A' && firstChar <= 'Z'));
			}
			
			boolean useCN = false;
			if(constraint != null && constraint.length() > 0)
			{
				firstChar = constraint.charAt(0);
				// 0x4E00 to 0x9FA5 is the common CJK Unified Ideographs block, so a Chinese first
				// character picks the Chinese-name path; it can never also pass the Latin test
				// above.
				useCN = (firstChar >= 0x4E00 && firstChar <= 0x9FA5);
			}

			if(useEN || useCN)
			{
				ArrayList<City> filterList = new ArrayList<City>();
				result.values = filterList;
				
				final int size = this.theAdapter.allCities.size();
				for(int i = 0; i < size; i++)
				{
					City c = this.theAdapter.allCities.get(i);
					if(c != null)
					{
						if(useCN && c.cityCn != null && c.cityCn.contains(constraint))
						{
							filterList.add(c);
						}
						else if(useEN)
						{
							String constraintStr = constraint.toString();
							if(constraintStr != null)
							{
								// Both sides are lowercased with the same locale, so typing "BJ"
								// or "bj" matches a pinyin value starting "Bj" alike.
								constraintStr = constraintStr.toLowerCase(Locale.PRC);
								
								if(constraintStr != null)
								{
									// Full pinyin is tried first, and the else-if keeps a city
									// from being added twice when both pinyin fields match.
									if(c.cityPinyinAll != null && c.cityPinyinAll.toLowerCase(Locale.PRC).startsWith(constraintStr))
									{
										filterList.add(c);
									}
									else if(c.cityPinyinShort != null && c.cityPinyinShort.toLowerCase(Locale.PRC).startsWith(constraintStr))
									{
										filterList.add(c);
									}
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	@Override
	protected final void publishResults(final CharSequence constraint, final FilterResults results)
	{
		// Runs on the UI thread; a null values object becomes a null filtered list, which getCount
		// reports as zero.
		this.theAdapter.filteredCities = (ArrayList<City>)results.values;
		this.theAdapter.notifyDataSetChanged();
	}
}
