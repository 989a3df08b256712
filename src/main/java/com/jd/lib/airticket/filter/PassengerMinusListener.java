/*
 * Handles the minus button of a passenger row: it reports the click together with the host
 * context's class name, then opens the same delete dialog as a long press.
 */
package com.jd.lib.airticket.filter;

import android.view.View;

import com.jd.lib.airticket.bean.Passenger;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 减号按钮, 点击事件
 *
 */
final class PassengerMinusListener implements View.OnClickListener {
	final BoarderListAdapter panel;

	final Passenger passenger;

	PassengerMinusListener(BoarderListAdapter panel, Passenger passenger) {
		this.panel = panel;
		this.passenger = passenger;
	}

	@Override
	public final void onClick(View view) {
		// The event name, the context's simple class name and the page name are passed along with
		// the click.
		JDMtaUtils.onClickWithPageId(panel.context, "AirTicket_Order_PeopleMinus", panel.context.getClass().getSimpleName(), "AirTicket_FillOrder");
		BoarderListAdapter.showDeleteDialog(panel, passenger);
	}
}
