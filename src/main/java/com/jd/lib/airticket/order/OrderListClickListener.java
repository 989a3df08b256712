/*
 * Click action for the pay dialog shown for error "000225". It opens the order list and finishes
 * the current activity. It then wipes all shared FlightDetailData and finishes every stacked
 * screen except the search one.
 */
package com.jd.lib.airticket.order;

import android.content.Intent;
import android.view.View;

import com.jd.lib.airticket.FlightOrderListActivity;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.util.ActivityStack;

final class OrderListClickListener implements View.OnClickListener {
    final SubmitOrderAction2 action;

    OrderListClickListener(SubmitOrderAction2 a) { action = a; }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(action.activity, FlightOrderListActivity.class);
        action.activity.startActivity(intent);
        action.activity.finish();
        FlightDetailData.clearAll();
        ActivityStack.getInstance().finishAllExceptSearch();
    }
}
