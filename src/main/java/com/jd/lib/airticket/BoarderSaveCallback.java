/*
 * Handles the server reply to a request that BoarderListActivity makes about one Passenger, and
 * reports the outcome through runnables posted to the activity. A "0" code posts
 * PassengerRemoveRunnable and sets RESULT_OK. Any other code, or a failure to read it, posts
 * ToastRunnable. A network error posts DeleteFailedToastRunnable.
 */
package com.jd.lib.airticket;

import android.app.Activity;

import com.jd.lib.airticket.bean.Passenger;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class BoarderSaveCallback implements HttpGroup.OnCommonListener {
    final BoarderListActivity activity;
    final Passenger boarder;

    BoarderSaveCallback(BoarderListActivity activity, Passenger boarder) {
        this.activity = activity;
        this.boarder = boarder;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams param) {

    }

    @Override
    public void onEnd(HttpResponse response) {
        Log.i("BoarderListActivity", "httpResponse = " + String.valueOf(response.getFastJsonObject()));
        String code = null;
        // Reading the code is wrapped so that a body that cannot be read leaves code null, which
        // the equals test below treats as failure.
        try {
            code = response.getFastJsonObject().optString("code");
        } catch (Throwable e) {
            Log.e("BoarderListActivity", "", e);
        }
        if ("0".equals(code)) {
            activity.post(new PassengerRemoveRunnable(this));
            // The result is set immediately, while the list change waits until the posted runnable
            // runs.
            activity.setResult(Activity.RESULT_OK);
        } else {
            activity.post(new ToastRunnable(this));
        }
    }

    @Override
    public void onError(HttpError error) {
        Log.i("BoarderListActivity", "error" + error);
        activity.post(new DeleteFailedToastRunnable(this));
    }
}
