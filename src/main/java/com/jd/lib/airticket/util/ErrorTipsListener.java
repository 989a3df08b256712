/*
 * Callback that turns a response's "result" object into a FlightErrorTipsBean and stores it in the
 * static ErrorTipsHelper.errorTips. A missing or malformed result is printed and ignored, and
 * onReady and onError do nothing, so errorTips stays unchanged when the request fails.
 */
package com.jd.lib.airticket.util;

import com.jd.framework.json.JDJSON;
import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FlightErrorTipsBean;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class ErrorTipsListener implements HttpGroup.OnCommonListener
{
    public final void onReady (HttpGroup.HttpSettingParams settingParams) {}

    public final void onEnd (HttpResponse response) {
    	try {
        ErrorTipsHelper.errorTips = JDJSON.parseObject (response.getFastJsonObject().optJSONObject ("result").toString(), FlightErrorTipsBean.class);
    	} catch (Exception e) {
    		e.printStackTrace ();
    	}
    }

    public final void onError (HttpError httpError) {}
}
