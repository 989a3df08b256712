/*
 * Reports a banner tap to the analytics utility under the search-result page id, passing the
 * activity's simple class name. The tap performs no navigation.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

final class BannerClickListener implements View.OnClickListener {
	final FlightListActivity activity;

	BannerClickListener(FlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		JDMtaUtils.onClickWithPageId(activity, "AirTicket_Query_Banner", activity.getClass().getSimpleName(),
				"AirTicket_SearchResult");
	}
}
