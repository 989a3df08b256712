/*
 * Parses the programme list response into a new list of KeyValueItem entries on the activity,
 * mapping programmeContent to label, programmetitle to value and programmeId to key, and passes
 * each item to FlightDetailStore.setContactInfo. Both success and error end by decrementing the
 * pending request count that BadgeVisibilityRunnable checks.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.KeyValueItem;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;

/**
 * 方案列表监听器
 */
final class ProgrammeListListener implements HttpGroup.OnCommonListener {

    final IntFlightDetailActivity activity;

    ProgrammeListListener(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    public void onReady(HttpGroup.HttpSettingParams setting) {
    }

    public void onEnd(HttpResponse response) {
        try {
            JDJSONObject json = response.getFastJsonObject();
            if (json != null) {
                JDJSONObject result = json.optJSONObject("result");
                if (result != null) {
                    JDJSONArray datas = result.optJSONArray("programmeInfo");
                    if (datas != null) {
                        // The list is replaced only when a programmeInfo array is present; if the
                        // array is missing, the previous list stays as it was.
                        activity.declarationList = new ArrayList<KeyValueItem>();
                        for (int i = 0; i < datas.size(); i++) {
                            final KeyValueItem item = new KeyValueItem();
                            item.label = datas.getJSONObject(i).optString("programmeContent");
                            item.value = datas.getJSONObject(i).optString("programmetitle");
                            item.key = datas.getJSONObject(i).optString("programmeId");
                            activity.declarationList.add(item);
                            // setContactInfo is called for every item in array order, so the last
                            // entry's call comes last.
                            FlightDetailStore.setContactInfo(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The decrement sits outside the try block, so a parse failure still releases the request
        // count.
        IntFlightDetailActivity.decrementRequestCount(activity);
    }

    public void onError(HttpError error) {
        IntFlightDetailActivity.decrementRequestCount(activity);
    }
}
