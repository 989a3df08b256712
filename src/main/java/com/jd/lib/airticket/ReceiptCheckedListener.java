/*
 * Handles the receipt checkbox. When extra-fee data exists, insurInvoice is set to "1" when
 * checked and "0" when unchecked. Delivery visibility is refreshed in every case. The click is
 * reported with the matching label, which stays empty when there is no extra-fee data.
 */
package com.jd.lib.airticket;

import android.widget.CompoundButton;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ReceiptCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final FlightDetailActivity activity;

	ReceiptCheckedListener(FlightDetailActivity flightDetailActivity) {
		this.activity = flightDetailActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		String msg= "";
		if(FlightDetailData.getExtraFee() !=null){
		    if (isChecked) {
		        msg = "免费邮寄（7-14个工作日）";
                FlightDetailData.getExtraFee().insurInvoice = "1";
            } else {
                msg = "不需要";
                FlightDetailData.getExtraFee().insurInvoice = "0";
            }
		}
		activity.updateDeliveryVisibility();
		JDMtaUtils.onClickWithPageId(activity, "AirTicket_Order_Receipt", activity.getClass().getSimpleName(), msg, "AirTicket_FillOrder");
	}
	
}
