package com.jd.lib.airticket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

/**
 * Opens the URL stored as the clicked view's tag in a web page.
 */
final class UrlClickListener implements View.OnClickListener {

	final FlightDetailActivity activity;

	UrlClickListener(FlightDetailActivity argActivity) {
		activity = argActivity;
	}

	@Override
	public final void onClick(View arg0) {
		// The tag must be a String or null; any other type throws ClassCastException.
		String url = (String) arg0.getTag();
		// A null or empty URL does nothing.
		if (!TextUtils.isEmpty(url)) {
			Bundle bd = new Bundle();
			bd.putString("url", url);
			DeepLinkCommonHelper.startWebActivity(activity, bd, true);
		}
	}
}
