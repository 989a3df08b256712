/*
 * Dismisses the activity's price popup when the clicked view has the show_detail_price id and the
 * popup exists; clicks from any other view are ignored.
 */
package com.jd.lib.airticket;

import android.view.View;

final class DetailPriceCloseListener implements View.OnClickListener {
    final FlightDetailActivity activity;

    DetailPriceCloseListener(FlightDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        if (com.jd.lib.airticket.R.id.show_detail_price == v.getId()
                && null != activity.pricePopup) {
            activity.pricePopup.dismiss();
        }
    }
}
