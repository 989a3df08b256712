/*
 * Re-sorts the flight adapter by whichever sort control is selected, using the primary order for
 * price and the secondary order for time, then refreshes the sort labels. If both controls are
 * selected, the time sort runs last.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.util.FlightFilterSorter;

final class ApplySelectedFiltersTask implements Runnable {
	final FlightListActivity activity;

	ApplySelectedFiltersTask(FlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.sortPriceLayout.isSelected()) {
			activity.flightAdapter.sortByPrice(FlightFilterSorter.getPrimarySortOrder());
		}
		if (activity.sortFlyLayout.isSelected()) {
			activity.flightAdapter.sortByTime(FlightFilterSorter.getSecondarySortOrder());
		}
		activity.updateSortLabels();
	}
}
