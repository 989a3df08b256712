/*
 * Handles the go-buy button on the order list. It logs the click under the mine page id, then
 * opens flight search through AirTicketNavigator.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.jd.lib.airticket.util.AirTicketNavigator;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class GotoBuyClickListener implements View.OnClickListener {
	final FlightOrderListActivity activity;

	GotoBuyClickListener(FlightOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		JDMtaUtils.onClickWithPageId(activity, "Airticket_Mine_GotoBuy", activity.getClass().getSimpleName(),
				"AirTicket_Mine");
		AirTicketNavigator.openFlightSearch(activity);
	}
}
