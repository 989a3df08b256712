/*
 * Sends the same banner click event as the other banner listener, with the search-result page id
 * and the activity's simple class name. Nothing else happens on the tap.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

final class BannerTipClickListener implements View.OnClickListener {
	final FlightListActivity activity;

	BannerTipClickListener(FlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		JDMtaUtils.onClickWithPageId(activity, "AirTicket_Query_Banner", activity.getClass().getSimpleName(),
				"AirTicket_SearchResult");
	}
}
