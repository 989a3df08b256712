/*
 * Requests the flight error tips only while ErrorTipsHelper.errorTips is null. ErrorTipsListener
 * stores the parsed result there, so once it is set, later calls send nothing. The request runs on
 * the asynchronous pool, does not notify the user, makes one attempt, and sends an empty JSON
 * body.
 */
package com.jd.lib.airticket.util;

import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONObject;

public final class ErrorTipsLoader
{
	public static void loadErrorTips () {
		boolean exist = (ErrorTipsHelper.errorTips != null);
		if (!exist) {
			HttpSetting setting = new HttpSetting();
			setting.setUseFastJsonParser (true);
			setting.setHost (Configuration.getJDTravelHost());
			setting.setFunctionId ("getErrorTips");
			setting.setJsonParams (new JSONObject());
			setting.setNotifyUser (false);
			setting.setEffect (1);
			setting.setAttempts (1);
			// Both timeouts are in milliseconds, so 30,000 is thirty seconds.
			setting.setReadTimeout (30000);
			setting.setConnectTimeout (30000);
			setting.setIncompatibleWithOkHttp (true);
			setting.setListener (new ErrorTipsListener ());
			HttpGroupUtils.getHttpGroupaAsynPool ().add (setting);
		}
	}
}
