/*
 * Applies an itinerary choice that ItineraryItemClickListener posted, with position indexing the
 * activity's parallel itineraryTypesShort and itineraryTypes arrays. It shows the short label and
 * stores the full label as the dialog's selection. When the shared extra-fee object exists, it
 * also maps that label to a delivery type code and an invoice flag.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.jd.lib.airticket.bean.FlightDetailData;

final class ItineraryChosenTask implements Runnable {
	final ItineraryItemClickListener parent;
	final int position;

	ItineraryChosenTask(ItineraryItemClickListener position,
			int pos) {
		this.parent = position;
		this.position = pos;
	}

	@Override
	public final void run() {
		parent.activity.itineraryFeeText.setText(parent.activity.itineraryTypesShort[this.position]);
		parent.activity.itineraryDialog.setSelectedId(parent.activity.itineraryTypes[this.position]);
		// Without extra-fee data, only the label, the selection and delivery visibility change. A
		// label that matches none of the three branches leaves the fee fields and the checkbox as
		// they were.
		if(FlightDetailData.getExtraFee() !=null){
			if("不需要".equals(parent.activity.itineraryTypes[this.position])){
			    parent.activity.itineraryFeeText.setVisibility(View.GONE);
			    parent.activity.itineraryFeeCheckBox.setChecked(false);
			    FlightDetailData.getExtraFee().deliveryType = "NOD";
			    FlightDetailData.getExtraFee().needInvoice = "0";
			}else if("免费邮寄（7-14个工作日）".equals(parent.activity.itineraryTypes[this.position])){
				parent.activity.itineraryFeeText.setVisibility(View.VISIBLE);
			    parent.activity.itineraryFeeCheckBox.setChecked(true);
				FlightDetailData.getExtraFee().deliveryType = "FRP";
				FlightDetailData.getExtraFee().needInvoice = "1";
			}else if("快递到付（2-3个工作日）".equals(parent.activity.itineraryTypes[this.position])){
				parent.activity.itineraryFeeText.setVisibility(View.VISIBLE);
				parent.activity.itineraryFeeCheckBox.setChecked(true);
				FlightDetailData.getExtraFee().deliveryType = "EMS";
				FlightDetailData.getExtraFee().needInvoice = "1";
			}
			parent.activity.updateItineraryVisibility();
		}
		parent.activity.updateDeliveryVisibility();
		
	}
	
}
