/*
 * Reacts when an insurance checkbox is toggled. It reports the click to analytics and marks the
 * matching product in FlightDetailData as selected or not. It then has the activity recompute the
 * insurance price, the total and the delivery section. The checkbox's tag holds the product index
 * that InsuranceListRunnable set when it built the row.
 */
package com.jd.lib.airticket;

import android.widget.CompoundButton;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class InsuranceCheckListener implements CompoundButton.OnCheckedChangeListener {

    final InsuranceListRunnable listener;

    InsuranceCheckListener(InsuranceListRunnable listener) {
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int index = (int) buttonView.getTag();
        // The analytics label is the 1-based index plus the state; for example, checking the first
        // box gives "1_on".
        String insuranceIntro = (index + 1) + "_" + (isChecked ? "on" : "off");
        JDMtaUtils.onClickWithPageId(listener.listener.activity, "AirTicket_Order_InsuranceIn", listener.listener.activity.getClass().getSimpleName(), insuranceIntro, "AirTicket_FillOrder");
        Log.d("kwliu", "getInsuranceList mCurrentNoUseCouponPrice: " + listener.listener.activity.payableTotal);
        Log.d("kwliu", "getInsuranceList IntFlightDetailData.getNouseCouponPrice(): " + FlightDetailData.calcPayableTotal());
        if (FlightDetailData.getProductList() != null && FlightDetailData.getProductList().size() > 0 && FlightDetailData.getProductList().get(index) != null) {
            FlightDetailData.getProductList().get(index).selected = isChecked;
        }
        // Prices are recalculated only after the product's selected flag has changed, so the new
        // total includes this box.
        FlightDetailActivity.calculateInsurancePrice(listener.listener.activity);
        listener.listener.activity.refreshTotalPrice();
        listener.listener.activity.updateDeliveryVisibility();
    }
}
