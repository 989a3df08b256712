/*
 * Builds the four filter adapters of the flight list screen from the shared FilterParam and
 * FilterManager singletons and binds each adapter to its list. All four share the same criteria
 * object and the activity's filterChangeListener, so a selection in any list reaches one handler.
 * The runnable is posted by FlightListListener after FilterManager has parsed fresh filter data,
 * and its type is that response's isFinished flag.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.filter.FilterListAdapter;
import com.jd.lib.airticket.bean.FilterManager;
import com.jd.lib.airticket.bean.FilterParam;
import com.jd.lib.airticket.util.FlightFilterSorter;

final class BindAdaptersRunnable implements Runnable {

	final FlightListListener listener;
	final int type;

	BindAdaptersRunnable(FlightListListener argListener, int argType) {
		listener = argListener;
		type = argType;
	}

	@Override
	public final void run() {
		// Reloads the singletons on every run, so adapters built here always see the filters
		// parsed just before this runnable was posted.
		listener.activity.filterParams = FilterParam.getInstance();
		listener.activity.filterCriteria = FilterManager.getInstance();
		// The third constructor argument picks the filter kind: 1 goes to airportList, 2 to
		// airlineList, 3 to deptimeList and 4 to planestyleList. Each adapter gets its own icon
		// listener.
		listener.activity.airportFilter = new FilterListAdapter(listener.activity, listener.activity.filterCriteria, 1);
		listener.activity.airportList.setAdapter(listener.activity.airportFilter);
		listener.activity.airportFilter.setAirportListener(new DepArrFilterIconListener(this));
		listener.activity.airportFilter.setSelectListener(listener.activity.filterChangeListener);

		listener.activity.deptimeFilter = new FilterListAdapter(listener.activity, listener.activity.filterCriteria, 2);
		listener.activity.airlineList.setAdapter(listener.activity.deptimeFilter);
		listener.activity.deptimeFilter.setAirportListener(new AirportFilterIconListener(this));
		listener.activity.deptimeFilter.setSelectListener(listener.activity.filterChangeListener);

		listener.activity.airlineFilter = new FilterListAdapter(listener.activity, listener.activity.filterCriteria, 3);
		listener.activity.deptimeList.setAdapter(listener.activity.airlineFilter);
		listener.activity.airlineFilter.setAirportListener(new TimeFilterIconListener(this));
		listener.activity.airlineFilter.setSelectListener(listener.activity.filterChangeListener);

		listener.activity.planestyleFilter = new FilterListAdapter(listener.activity, listener.activity.filterCriteria, 4);
		listener.activity.planestyleList.setAdapter(listener.activity.planestyleFilter);
		listener.activity.planestyleFilter.setAirportListener(new PlaneStyleFilterIconListener(this));
		listener.activity.planestyleFilter.setSelectListener(listener.activity.filterChangeListener);
		// Only a finished query (type 1) resets the filters, applies them, sorts by price in the
		// primary order and scrolls to the top. Partial poll results only rebind the adapters, so
		// the user's position is kept while data still streams in.
		if (type == 1) {
			listener.activity.resetFilters();
			FlightListActivity.applyFilters(listener.activity);
			listener.activity.flightAdapter.sortByPrice(FlightFilterSorter.getPrimarySortOrder());
			listener.activity.flightListView.setSelection(0);
		}
	}
}
