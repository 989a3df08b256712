/*
 * Opens the URL stored in a clicked view's tag in a web activity, passing it in a Bundle under the
 * key "url".
 */
package com.jd.lib.airticket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

final class UrlClickListener implements View.OnClickListener {

	final FlightDetailActivity activity;

	UrlClickListener(FlightDetailActivity argActivity) {
		activity = argActivity;
	}

	@Override
	public final void onClick(View view) {
		String url = (String) view.getTag();
		// A null or empty tag does nothing, so views without a URL can share this listener.
		if (!TextUtils.isEmpty(url)) {
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			DeepLinkCommonHelper.startWebActivity(activity, bundle, true);
		}
	}
}
