/*
 * Loads stopover details for IntFlightClassDetailActivity from the reply's result.stopOverInfo
 * array. Each entry is copied into a ContactInfo, and the entries are collected in a new
 * stopInfoList on the activity. StopOverUpdateTask is then posted to store and display that list.
 * Any exception while reading is only logged and nothing is posted; a network error is also only
 * logged.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.airticket.bean.ContactInfo;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;

final class StopOverCallback implements HttpGroup.OnCommonListener {
    final IntFlightClassDetailActivity activity;

    StopOverCallback(IntFlightClassDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONArray arr = null;
        try {
            // A missing result object makes this chain throw, and the exception is caught below.
            arr = httpResponse.getFastJsonObject().optJSONObject("result").optJSONArray("stopOverInfo");
            // The list is replaced before the array is checked, so an absent or empty array still
            // posts an empty list.
            activity.stopInfoList = new ArrayList<ContactInfo>();
            if (arr != null && arr.size() > 0) {
                for (int i = 0; i < arr.size(); ++i) {
                    final ContactInfo info = new ContactInfo();
                    // ContactInfo fields are reused with other meanings: name holds flightNo,
                    // phone stopOverCity, city stopOverAirport, address stopStartTime, email
                    // stopEndTime and postcode stopDuringTime.
                    info.name = arr.getJSONObject(i).optString("flightNo");
                    info.phone = arr.getJSONObject(i).optString("stopOverCity");
                    info.city = arr.getJSONObject(i).optString("stopOverAirport");
                    info.address = arr.getJSONObject(i).optString("stopStartTime");
                    info.email = arr.getJSONObject(i).optString("stopEndTime");
                    info.postcode = arr.getJSONObject(i).optString("stopDuringTime");
                    activity.stopInfoList.add(info);
                }
            }
            // The post sits inside the try, so an exception midway through the loop skips the
            // update even though part of the list was built.
            activity.post(new StopOverUpdateTask(this));
        } catch (Exception e) {
            Log.e("IntFlightClassDetailActivity", "JSONException:" + e);
        }
    }

    @Override
    public void onError(HttpError error) {
        Log.e("IntFlightClassDetailActivity", "HttpError:" + error);
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams params) {

    }
}
