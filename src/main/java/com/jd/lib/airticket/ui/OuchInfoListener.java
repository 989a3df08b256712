package com.jd.lib.airticket.ui;

import android.text.TextUtils;
import android.view.View;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Answer of ouchInfoQuery for TgqPopupWindow: the supplier line (result.companyName, followed by
 * result.iata unless it is "0" or "1") goes into the popup's ouch info row, then the popup is shown
 * on the UI thread. Without an answer the popup shows without that row.
 */
final class OuchInfoListener implements HttpGroup.OnCommonListener {
    final TgqPopupWindow owner;

    OuchInfoListener(TgqPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams params) {
    }

    @Override
    public void onEnd(HttpResponse response) {
        String info = "";
        try {
            JDJSONObject result = response.getFastJsonObject().getJSONObject("result");
            info = result.optString("companyName");
            String iata = result.optString("iata");
            if (!TextUtils.isEmpty(info) && !TextUtils.isEmpty(iata) && !"0".equals(iata) && !"1".equals(iata)) {
                info = info + " " + iata;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        show(info);
    }

    @Override
    public void onError(HttpError error) {
        Log.d("TgqPopupWindow", "ouchInfoQuery error: " + error);
        show("");
    }

    private void show(final String info) {
        owner.activity.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(info)) {
                    owner.ouchInfoLayout.setVisibility(View.GONE);
                } else {
                    owner.ouchInfoText.setText(info);
                    owner.ouchInfoLayout.setVisibility(View.VISIBLE);
                }
                if (!owner.activity.isFinishing()) {
                    owner.showAtLocation();
                }
            }
        });
    }
}
