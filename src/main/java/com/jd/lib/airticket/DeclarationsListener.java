/*
 * Handles the declarations request for the detail screen. On success it stores the
 * "airDeclarations" array from the response's "result" object on the activity and posts
 * DeclarationsSpanRunnable to render it.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class DeclarationsListener implements HttpGroup.OnCommonListener {

	final FlightDetailActivity activity;

	DeclarationsListener(FlightDetailActivity argActivity) {
		activity = argActivity;
	}

	@Override
	public void onReady(HttpGroup.HttpSettingParams params) {
	}

	@Override
	public void onEnd(HttpResponse response) {
		// Loading ends before any parsing, so the spinner stops even when the body is malformed.
		FlightDetailActivity.endLoading(activity);
		try {
			JDJSONObject json = response.getFastJsonObject().getJSONObject("result");
			Log.d("FlightDetailActivity", "json = " + json);
			// Any exception in reading or wrapping the array is caught below;
			// DeclarationsSpanRunnable is then not posted and the declaration layout keeps its
			// current state.
			activity.passengerJsonArray = FlightJsonParser.getWrappedArray("airDeclarations", json);
			activity.post(new DeclarationsSpanRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(HttpError error) {
		// Network failure only ends loading; the declaration area is not touched.
		FlightDetailActivity.endLoading(activity);
	}
}
