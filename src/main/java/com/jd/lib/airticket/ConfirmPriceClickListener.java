/*
 * Confirm button of the price-change dialog: it applies the rechecked prices to the activity,
 * closes the dialog, and then may submit the order.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.jd.lib.airticket.bean.CheckPriceInfo;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.weltetia.common.ui.JDDialog;

final class ConfirmPriceClickListener implements View.OnClickListener {

    final IntFlightDetailActivity activity;

    final CheckPriceInfo price;

    final JDDialog dialog;

    ConfirmPriceClickListener(IntFlightDetailActivity activity, CheckPriceInfo price, JDDialog dialog) {
        this.activity = activity;
        this.price = price;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        IntFlightDetailActivity.applyCheckedPrices(activity, price);
        dialog.dismiss();
        // If the store's data is not ready, the prices stay applied and the dialog closes, but no
        // order is submitted.
        if (FlightDetailStore.getDataReady()) {
            activity.orderPresenter.submitOrder();
        }
    }
}
