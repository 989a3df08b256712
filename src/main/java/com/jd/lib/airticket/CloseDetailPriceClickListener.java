/*
 * Click handler that dismisses the activity's price popup, reacting only to clicks on
 * show_detail_price and doing nothing while no popup exists.
 */
package com.jd.lib.airticket;

import android.view.View;

/**
 * 关闭价格明细
 */
final class CloseDetailPriceClickListener implements View.OnClickListener {

    final IntFlightDetailActivity activity;

    CloseDetailPriceClickListener(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.show_detail_price) {
            if(activity.priceWindow!=null)
                activity.priceWindow.dismiss();
        }
    }
}
