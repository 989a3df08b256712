/*
 * Updates the list after the first flight response has been parsed. It keeps controls unclickable,
 * hides the no-result view and shows loading progress for the follow-up query. It then fills the
 * adapter, adds the bottom footer and builds filter options from the parsed flights.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.bean.AirTicketProduct;

import java.util.List;

final class FlightListLoadedRunnable implements Runnable {
    final FlightListResponseListener owner;

    FlightListLoadedRunnable(FlightListResponseListener flightListResponseListener) {
        this.owner = flightListResponseListener;
    }

    public final void run() {
        this.owner.activity.setControlsClickable(false);
        this.owner.activity.showNoResult(false);
        IntFlightListActivity.showLoadingProgress(this.owner.activity);
        // When parsing left jsonArray null, or there is no adapter, the list update is skipped
        // while the progress state above stays in place.
        if (this.owner.activity.jsonArray != null && this.owner.activity.resultAdapter != null) {
            List<AirTicketProduct> parseList = AirTicketProduct.parseList(this.owner.activity.jsonArray);
            this.owner.activity.resultAdapter.updateFlights(parseList);
            this.owner.activity.addBottomFooter();
            IntFlightListActivity.buildFilterOptions(this.owner.activity, parseList);
        }
    }
}
