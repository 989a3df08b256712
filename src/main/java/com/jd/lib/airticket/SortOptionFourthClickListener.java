/*
 * Selects the duration sort: sets currentSort, turns the time label red and the other three black,
 * closes the sort popup and reapplies the filter.
 */
package com.jd.lib.airticket;

import android.view.View;

final class SortOptionFourthClickListener implements View.OnClickListener {
    final IntFlightListActivity activity;

    SortOptionFourthClickListener(IntFlightListActivity intFlightListActivity) {
        this.activity = intFlightListActivity;
    }

    public final void onClick(View view) {
        // sortDuration makes FilterApplyRunnable call sortByPriceReversed with the time sort
        // string.
        this.activity.currentSort = IntFlightListActivity.sortDuration;
        this.activity.sortTimeText.setTextColor(this.activity.colorRed);
        this.activity.sortDirectText.setTextColor(this.activity.colorBlack);
        this.activity.sortPriceText.setTextColor(this.activity.colorBlack);
        this.activity.sortRecommendText.setTextColor(this.activity.colorBlack);
        this.activity.sortPopup.dismiss();
        this.activity.applyFilter();
    }
}
