/*
 * Handles the verification-code check. When the request ends, it stops loading and, if the
 * response has a result, posts a VerifyResultRunnable with the occupyCheckSuccess flag to the
 * activity. firstView and secondView are passed along so that runnable can hide their soft
 * keyboards. A network error shows a retry toast.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;

final class VerifyCodeListener implements HttpGroup.OnCommonListener {

    final FlightDetailActivity activity;
    final View firstView;
    final View secondView;

    VerifyCodeListener(FlightDetailActivity activity, View firstView, View secondView) {
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }

    public final void onEnd(HttpResponse httpResponse) {
        FlightDetailActivity.endLoading(activity);
        JDJSONObject object = httpResponse.getFastJsonObject().optJSONObject("result");
        // Without a result object nothing is posted, so the dialog stays open and no message
        // appears.
        if (object != null) {
            boolean result = object.optBoolean("occupyCheckSuccess");
            activity.post(new VerifyResultRunnable(this, result));
        }
    }

    public final void onError(HttpError httpError) {
        FlightDetailActivity.endLoading(activity);
        ToastUtils.showToast("校验失败，可再次尝试或重新查询");
    }
}
