/*
 * Handles the reimbursement checkbox. When extra-fee data exists, the state is stored in
 * hasDelivery, the total price is refreshed and the delivery detail and tip layouts swap
 * visibility, with "on" or "off" reported. Afterwards, a positive DeliveryInfo counter checks the
 * itinerary fee box and refreshes its visibility. A set invoiceFlag checks the insurance invoice
 * box.
 */
package com.jd.lib.airticket;

import android.view.View;
import android.widget.CompoundButton;

import com.jd.lib.airticket.bean.DeliveryInfo;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ReimburseCheckListener implements CompoundButton.OnCheckedChangeListener {
	final FlightDetailActivity activity;

	ReimburseCheckListener(FlightDetailActivity flightDetailActivity) {
		this.activity = flightDetailActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
		if(FlightDetailData.getExtraFee() != null){
			FlightDetailData.getExtraFee().hasDelivery=isChecked;
			activity.refreshTotalPrice();
			if(isChecked){
				activity.deliveryDetailLayout.setVisibility(View.VISIBLE);
				activity.deliveryTipLayout.setVisibility(View.GONE);
				JDMtaUtils.onClickWithPageId(activity, "AirTicket_Order_ReimburseList", activity.getClass().getSimpleName(), "on","AirTicket_FillOrder");
			}else{
				activity.deliveryDetailLayout.setVisibility(View.GONE);
				activity.deliveryTipLayout.setVisibility(View.VISIBLE);
				JDMtaUtils.onClickWithPageId(activity, "AirTicket_Order_ReimburseList", activity.getClass().getSimpleName(), "off","AirTicket_FillOrder");
			}
		}
		FlightDetailData.getExtraFee();
		if(DeliveryInfo.getCounter()>0){
			activity.itineraryFeeCheckBox.setChecked(true);
			activity.updateItineraryVisibility();
		}
		if (FlightDetailData.getExtraFee().invoiceFlag) {
			activity.insuranceInvoiceCheck.setChecked(true);
		}
	}
	
}
