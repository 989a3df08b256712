/*
 * Runs after the submit request fails at the network level: it tells the user the booking did not
 * go through and offers a rebook.
 */
package com.jd.lib.airticket.order;

import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.ui.DialogHelper;

final class SoldOutFallbackRunnable implements Runnable {
    final SubmitResultListener listener;

    SoldOutFallbackRunnable(SubmitResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        DialogHelper.showBackDialog(
                listener.action.activity,
                "很抱歉，因舱位已售完或航班售价变动，您的预订未能成功，请尝试重新下单。",
                new RebookClickListener(listener.action)
        );
        // Both flags are set to false here, whereas a successful submit sets loaded to true.
        FlightDetailStore.setLoaded(false);
        FlightDetailStore.setDataReady(false);
    }
}
