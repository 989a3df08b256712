/*
 * Responds to an insurance checkbox toggle. It logs the click, then warns and resets the coupon
 * choice if a coupon is selected and the total has changed since it was last recorded. It records
 * the new total and stores the checked state on the matching extra item. Finally it has the
 * activity recount insurance and redisplay prices. The checkbox tag holds the item's index in
 * FlightDetailStore's extra-item list, as set by InsuranceListRenderer.
 */
package com.jd.lib.airticket;

import android.widget.CompoundButton;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.ui.DialogHelper;

final class InsuranceCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    private final InsuranceListRenderer parent;

    InsuranceCheckListener2(InsuranceListRenderer parent) {
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag must be the Integer set when the row was built; a missing tag makes this
        // unboxing throw.
        int index = (Integer) buttonView.getTag();
        JDMtaUtils.onClickWithPageId(parent.listener.activity, "AirTicket_Order_InsuranceOut",
                parent.listener.activity.getClass().getSimpleName(),
                isChecked ? "on" : "off", "AirTicket_FillOrder");
        Log.d("devlog", "getInsuranceList mCurrentNoUseCouponPrice: " + parent.listener.activity.lastCouponAmount);
        Log.d("devlog", "getInsuranceList IntFlightDetailData.getNouseCouponPrice(): " + FlightDetailStore.getTotalPrice());
        // The warning and reset happen only when a coupon is selected and the stored amount
        // differs from the whole-number total; for example, 1200 stored against 1250 now.
        if (FlightDetailStore.getCouponSelected()
                && parent.listener.activity.lastCouponAmount != (int) FlightDetailStore.getTotalPrice()) {
            DialogHelper.showKnownDialog(parent.listener.activity, parent.listener.activity.getString(R.string.jdtravel_coupons_change));
            FlightDetailStore.resetCouponSelection();
        }
        // The coupon view is redrawn before the item's selected flag is updated below.
        parent.listener.activity.showCouponView2();

        // The total is truncated when stored. For example, 1234.5 is kept as 1234, so the
        // comparison above also uses the truncated total.
        parent.listener.activity.lastCouponAmount = (int) FlightDetailStore.getTotalPrice();

        // A null entry at this index is skipped, but counts, price text and the selection callback
        // still run.
        if (FlightDetailStore.getExtraItems().get(index) != null) {
            FlightDetailStore.getExtraItems().get(index).selected = isChecked;
        }
        parent.listener.activity.updateInsuranceCounts();
        parent.listener.activity.updatePriceText();
        parent.listener.activity.onSelectionChanged();
    }
}
