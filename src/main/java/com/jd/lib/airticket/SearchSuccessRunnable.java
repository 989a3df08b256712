/*
 * Finishes loading after a follow-up response has been parsed. It closes the progress popup, hides
 * the bar, ends the animator, re-enables controls and hides the no-result view. It then either
 * puts the parsed flights into the adapter with refreshed footers and filter options, or only adds
 * the footers when no array was parsed.
 */
package com.jd.lib.airticket;

import android.view.View;
import com.jd.lib.airticket.bean.AirTicketProduct;

import java.util.List;

final class SearchSuccessRunnable implements Runnable {
    final FlightSearchListener owner;

    SearchSuccessRunnable(FlightSearchListener flightSearchListener) {
        this.owner = flightSearchListener;
    }

    public final void run() {
        this.owner.activity.progressPopup.dismiss();
        this.owner.activity.progressBar.setVisibility(View.GONE);
        if (this.owner.activity.loadAnimator != null) {
            this.owner.activity.loadAnimator.end();
        }
        this.owner.activity.setControlsClickable(true);
        this.owner.activity.showNoResult(false);
        if (this.owner.activity.jsonArray != null) {
            if (this.owner.activity.resultAdapter != null) {
                List<AirTicketProduct> parseList = AirTicketProduct.parseList(this.owner.activity.jsonArray);
                // An empty parsed list leaves the adapter rows, footers and filter options from
                // the first response unchanged.
                if (parseList.size() > 0) {
                    this.owner.activity.resultAdapter.updateFlights(parseList);
                    IntFlightListActivity.addIntFooter(this.owner.activity);
                    this.owner.activity.removeBottomFooter();
                    this.owner.activity.addBottomFooter();
                    IntFlightListActivity.buildFilterOptions(this.owner.activity, parseList);
                }
            }
            return;
        }
        // With a null jsonArray, the existing rows are kept and only the int footer and bottom
        // footer are added.
        IntFlightListActivity.addIntFooter(this.owner.activity);
        this.owner.activity.addBottomFooter();
    }
}
