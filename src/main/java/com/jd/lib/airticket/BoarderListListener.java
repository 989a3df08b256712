/*
 * Handles the boarder-list HTTP request for BoarderListActivity by posting one Runnable back to
 * the activity for each outcome. A network error posts ShowResultViewRunnable. A response with no
 * code, the code "-11" or no result array posts ShowContentTask. Any other response hands the
 * parsed result array to BoarderListRunnable.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class BoarderListListener implements HttpGroup.OnCommonListener {
	final BoarderListActivity activity;

	BoarderListListener(BoarderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(HttpError error) {
		Log.d("BoarderListActivity", "error");
		activity.post(new ShowResultViewRunnable(this));
	}

	@Override
	public final void onEnd(HttpResponse resp) {
		String code = null;
		JDJSONArray data = null;
		// A parse failure is only logged, which leaves code or data null so the fallback branch
		// below runs.
		try {
			code = FlightJsonParser.getString("code", resp.getFastJsonObject());
			data = FlightJsonParser.getArrayOrWrap("result", resp.getFastJsonObject());
		} catch (Throwable e) {
			Log.e("BoarderListActivity", "", e);
		}
		
		if (code == null || code.equals("-11") || data == null) {
			activity.post(new ShowContentTask(this));
			return;
		}
		activity.post(new BoarderListRunnable(this, data));
	}

	@Override
	public final void onReady(final HttpGroup.HttpSettingParams setting) {

	}
	
}
