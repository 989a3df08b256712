/*
 * Link-span click handler whose only effect is a toast with the text "出行须知"; the stored activity
 * is not used.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.ui.LinkSpan;
import com.weltetia.jdsdk.widget.ToastUtils;

final class TravelNoticeToastListener implements LinkSpan.SpanClickListener {
	final FlightDetailActivity activity;

	TravelNoticeToastListener(FlightDetailActivity flightDetailActivity) {
		this.activity = flightDetailActivity;
	}

	@Override
	public final void onLinkClick() {
		ToastUtils.showToast("出行须知");
	}
	
}
