/*
 * Handles the save-passenger request. A response code of "0" finishes the edit screen with a
 * result; any other outcome shows a retry toast.
 */
package com.jd.lib.airticket;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;

final class SaveBoarderListener implements HttpGroup.OnCommonListener {

	final FlightEditBoarderActivity activity;

	SaveBoarderListener(FlightEditBoarderActivity argActivity) {
		activity = argActivity;
	}

	@Override
	public void onReady(HttpGroup.HttpSettingParams params) {
	}

	@Override
	public void onEnd(HttpResponse response) {
		String code = null;
		try {
			// A failure to read the body leaves code null, and null is treated as a failed save
			// below.
			code = response.getFastJsonObject().optString("code");
		} catch (Throwable e) {
			Log.e("FlightAddBoarderActivity", "", e);
		}
		// Only the string "0" counts as success; a missing code gives an empty string and shows
		// the toast.
		if ("0".equals(code)) {
			FlightEditBoarderActivity.finishWithResult(activity);
		} else {
			ToastUtils.longToast(activity, "保存乘机人失败，请重试");
		}
	}

	@Override
	public void onError(HttpError error) {
		Log.d("FlightAddBoarderActivity", "error" + error);
		ToastUtils.longToast(activity, "保存乘机人失败，请重试");
	}
}
