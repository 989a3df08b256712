/*
 * Listener for the reimbursement checkbox: it stores the checked state as the price filter's
 * hasDelivery, refreshes the price text, swaps the delivery and tip layouts, and logs an on or off
 * click event. When the store has no price filter, nothing happens.
 */
package com.jd.lib.airticket;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ReimburseCheckListener2 implements CompoundButton.OnCheckedChangeListener {

    final IntFlightDetailActivity activity;

    ReimburseCheckListener2(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (FlightDetailStore.getPriceFilter() != null) {
            FlightDetailStore.getPriceFilter().hasDelivery = isChecked;
            activity.updatePriceText();

            if (isChecked) {
                activity.deliveryLayout.setVisibility(View.VISIBLE);
                activity.deliveryTipLayout.setVisibility(View.GONE);
                JDMtaUtils.onClickWithPageId(activity, "AirTicket_Order_ReimburseList",
                        activity.getClass().getSimpleName(),"on", "AirTicket_FillOrder");
            } else {
                // When unchecked, the tip layout is shown only if no adult has a secondary type
                // and the not-open credential tip is non-empty; otherwise it keeps its current
                // visibility.
                activity.deliveryLayout.setVisibility(View.GONE);
                if(!IntFlightDetailActivity.hasSecondaryTypeAdult()&&!TextUtils.isEmpty(ErrorTipsHelper.getIntNotOpenCredentialTips())) {
                    activity.deliveryTipLayout.setVisibility(View.VISIBLE);
                }
                JDMtaUtils.onClickWithPageId(activity, "AirTicket_Order_ReimburseList",
                        activity.getClass().getSimpleName(),"off", "AirTicket_FillOrder");
            }
        }
    }
}
