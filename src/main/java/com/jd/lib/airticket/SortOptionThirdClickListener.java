/*
 * Selects the price sort: sets currentSort, turns its label red and the other three black, closes
 * the sort popup and reapplies the filter.
 */
package com.jd.lib.airticket;

import android.view.View;

final class SortOptionThirdClickListener implements View.OnClickListener {
    final IntFlightListActivity activity;

    SortOptionThirdClickListener(IntFlightListActivity intFlightListActivity) {
        this.activity = intFlightListActivity;
    }

    public final void onClick(View view) {
        // sortPrice makes FilterApplyRunnable call sortByPrice with FlightInfoManager's price sort
        // string.
        this.activity.currentSort = IntFlightListActivity.sortPrice;
        this.activity.sortPriceText.setTextColor(this.activity.colorRed);
        this.activity.sortRecommendText.setTextColor(this.activity.colorBlack);
        this.activity.sortDirectText.setTextColor(this.activity.colorBlack);
        this.activity.sortTimeText.setTextColor(this.activity.colorBlack);
        this.activity.sortPopup.dismiss();
        this.activity.applyFilter();
    }
}
