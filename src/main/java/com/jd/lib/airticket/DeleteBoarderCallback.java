/*
 * Handles the reply to deleting a saved PassengerInfo from IntBoarderListActivity. A present body
 * with code "0" posts RemoveBoarderTask, which drops the boarder held here from the store and the
 * list, and then sets RESULT_OK. Any other reply posts ToastDeleteFailTask, and a network error
 * posts ToastDeleteErrorTask.
 */
package com.jd.lib.airticket;

import android.app.Activity;

import com.jd.lib.airticket.bean.PassengerInfo;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class DeleteBoarderCallback implements HttpGroup.OnCommonListener {
    final IntBoarderListActivity activity;
    final PassengerInfo boarder;

    DeleteBoarderCallback(IntBoarderListActivity activity, PassengerInfo boarder) {
        this.activity = activity;
        this.boarder = boarder;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        Log.i("IntBoarderListActivity", "httpResponse = " + String.valueOf(httpResponse.getFastJsonObject()));
        // The null check means a missing body is handled like a failure code instead of throwing.
        if (httpResponse.getFastJsonObject() != null && "0".equals(httpResponse.getFastJsonObject().optString("code"))) {
            activity.post(new RemoveBoarderTask(this));
            activity.setResult(Activity.RESULT_OK);
        } else {
            activity.post(new ToastDeleteFailTask(this));
        }
    }

    @Override
    public void onError(HttpError httpError) {
        Log.i("IntBoarderListActivity", "error:" + httpError);
        activity.post(new ToastDeleteErrorTask(this));
    }
}
