package com.jd.lib.airticket;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;

/**
 * Handles the save-passenger response.
 */
final class SaveBoarderListener implements HttpGroup.OnCommonListener {

	final FlightEditBoarderActivity activity;

	SaveBoarderListener(FlightEditBoarderActivity argActivity) {
		activity = argActivity;
	}

	@Override
	public void onReady(HttpGroup.HttpSettingParams arg0) {
	}

	@Override
	public void onEnd(HttpResponse arg0) {
		// Stays null when the body cannot be read, which counts as a failure below.
		String code = null;
		try {
			code = arg0.getFastJsonObject().optString("code");
		} catch (Throwable e) {
			Log.e("FlightAddBoarderActivity", "", e);
		}
		// Only code "0" is success; a missing code or any other value shows the retry toast.
		if ("0".equals(code)) {
			FlightEditBoarderActivity.finishWithResult(activity);
		} else {
			ToastUtils.longToast(activity, "保存乘机人失败，请重试");
		}
	}

	@Override
	public void onError(HttpError arg0) {
		Log.d("FlightAddBoarderActivity", "error" + arg0);
		ToastUtils.longToast(activity, "保存乘机人失败，请重试");
	}
}
