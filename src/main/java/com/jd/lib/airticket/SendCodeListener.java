/*
 * Handles the send-verification-code request. On a result, it stores the returned occupySendUuid
 * as the activity's pageTag and in FlightDetailData.carrierCode. SubmitClickListener later passes
 * pageTag to the code check. A missing result or a network error clears pageTag and shows a retry
 * toast.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;

final class SendCodeListener implements HttpGroup.OnCommonListener {

    final FlightDetailActivity activity;

    SendCodeListener(FlightDetailActivity activity) {
        this.activity = activity;
    }

    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {}
    public final void onEnd(HttpResponse httpResponse) {
        FlightDetailActivity.endLoading(activity);
        JDJSONObject jdjsonObject = httpResponse.getFastJsonObject().optJSONObject("result");
        if (jdjsonObject != null) {
            activity.pageTag = jdjsonObject.optString("occupySendUuid");
            FlightDetailData.carrierCode = activity.pageTag;
            // A result whose status is false still keeps the uuid; only the toast tells the user
            // to try again.
            if (!jdjsonObject.optBoolean("occupySendStatus")) {
                ToastUtils.showToast("验证码获取失败，请重新尝试");
            }
        } else {
            activity.pageTag = "";
            ToastUtils.showToast("验证码获取失败，请重新尝试");
        }
    }
    public final void onError(HttpError httpError) {
        FlightDetailActivity.endLoading(activity);
        activity.pageTag = "";
        ToastUtils.showToast("验证码获取失败，请重新尝试");
    }
}
