/*
 * Handles the response to the used-contacts query. A code of "0" with a result array replaces
 * activity.linkmen with the parsed contacts, gives them to linkmanAdapter and posts a runnable
 * that shows the list. Any other reply, or a network error, posts a runnable that hides both the
 * list and the error view.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 联系人信息查询完成回调
 */
final class LinkmanQueryCallback implements HttpGroup.OnCommonListener {

    final LinkmanListActivity activity;

    /**
     * 构造函数
     *
     * @param activity 联系人列表页面
     */
    LinkmanQueryCallback(LinkmanListActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is prepared before the request.
     */
    public final void onReady(HttpGroup.HttpSettingParams settings) {
    }

    /**
     * 联系人信息查询完成回调
     *         解析应答中的code和result，
     *         成功时更新联系人列表并显示，否则隐藏
     */
    public final void onEnd(HttpResponse response) {
        String code = FlightJsonParser.getString("code", response.getFastJsonObject());
        JDJSONArray arr = FlightJsonParser.getWrappedArray("result", response.getFastJsonObject());
        // Both conditions are required: a "0" code with no result array is handled the same as a
        // failure.
        if (code.equals("0") && arr != null) {
            activity.linkmen = FlightJsonParser.parseContacts(arr);
            Log.d("LinkmanListActivity", "mLinkmans = " + activity.linkmen.size());
            // The adapter is updated directly here; only the visibility change is handed to
            // activity.post.
            activity.linkmanAdapter.updateItems(activity.linkmen);
            activity.post(new LinkmanListShowRunnable(this));
        } else {
            activity.post(new LinkmanListHideRunnable(this));
        }
    }

    /**
     * 联系人信息查询出错回调
     */
    public final void onError(HttpError e) {
        Log.d("LinkmanListActivity", "error");
        activity.post(new LinkmanErrorRunnable(this));
    }
}
