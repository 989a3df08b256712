/*
 * Re-sorts the flight results to match the activity's currentSort and then refreshes the sort
 * labels. Each matching branch first scrolls the list back to row 0 so that the new order is seen
 * from its start.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.util.FlightInfoManager;

final class FilterApplyRunnable implements Runnable {
    final IntFlightListActivity activity;

    FilterApplyRunnable(IntFlightListActivity intFlightListActivity) {
        this.activity = intFlightListActivity;
    }

    public final void run() {
        // Each check is a separate if rather than an else-if. When currentSort matches none of the
        // four constants, the list is neither scrolled nor re-sorted, but the labels at the end
        // are still refreshed.
        if (IntFlightListActivity.sortRecommend.equals(this.activity.currentSort)) {
            this.activity.resultList.setSelection(0);
            this.activity.resultAdapter.sortByDefaultReversed();
        }
        if (IntFlightListActivity.sortDirect.equals(this.activity.currentSort)) {
            this.activity.resultList.setSelection(0);
            this.activity.resultAdapter.sortByDefault();
        }
        if (IntFlightListActivity.sortPrice.equals(this.activity.currentSort)) {
            this.activity.resultList.setSelection(0);
            // Price order uses the string from FlightInfoManager.getPriceSortStr. The duration
            // branch below instead passes getTimeSortStr to the reversed price sort.
            this.activity.resultAdapter.sortByPrice(FlightInfoManager.getPriceSortStr());
        }
        if (IntFlightListActivity.sortDuration.equals(this.activity.currentSort)) {
            this.activity.resultList.setSelection(0);
            this.activity.resultAdapter.sortByPriceReversed(FlightInfoManager.getTimeSortStr());
        }
        this.activity.refreshSortLabels();
    }
}
