/*
 * Reads the programmeInfo list from a response's result object and turns each entry into a
 * KeyValueItem. The item whose programmeId is 1002 is stored as FlightDetailStore's contact info.
 * After a response ends, whether or not parsing succeeded, it posts ProgrammeRefreshRunnable so
 * that the activity shows its bulletin.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.KeyValueItem;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class ProgrammeInfoListener implements HttpGroup.OnCommonListener {
    final IntFlightListActivity activity;

    ProgrammeInfoListener(IntFlightListActivity intFlightListActivity) {
        this.activity = intFlightListActivity;
    }

    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }

    public final void onEnd(HttpResponse httpResponse) {
        try {
            JDJSONObject fastJsonObject = httpResponse.getFastJsonObject();
            // Each level is null-checked, so a missing body, result or programmeInfo skips parsing
            // without an error.
            if (fastJsonObject != null) {
                fastJsonObject = fastJsonObject.optJSONObject("result");
                if (fastJsonObject != null) {
                    JDJSONArray optJSONArray = fastJsonObject.optJSONArray("programmeInfo");
                    if (optJSONArray != null) {
                        for (int i = 0; i < optJSONArray.size(); i++) {
                            KeyValueItem keyValueItem = new KeyValueItem();
                            // programmeContent goes into label and programmetitle into value, with
                            // programmeId as the key.
                            keyValueItem.label = optJSONArray.getJSONObject(i).optString("programmeContent");
                            keyValueItem.value = optJSONArray.getJSONObject(i).optString("programmetitle");
                            keyValueItem.key = optJSONArray.getJSONObject(i).optString("programmeId");
                            // Items with other ids are built and then dropped. If several entries
                            // carry 1002, each is stored in turn and the last one wins.
                            if ("1002".equals(keyValueItem.key)) {
                                FlightDetailStore.setContactInfo(keyValueItem);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions during parsing are only logged, so the bulletin refresh below is still
            // posted.
            e.printStackTrace();
        }
        this.activity.post(new ProgrammeRefreshRunnable(this));
    }

    /**
     * A failed request posts no refresh, so the bulletin is not shown for it.
     */
    public final void onError(HttpError httpError) {
    }
}
