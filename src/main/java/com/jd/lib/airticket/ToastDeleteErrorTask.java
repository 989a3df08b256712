/*
 * Shows a long toast on IntBoarderListActivity. DeleteBoarderCallback posts it when the delete
 * request fails with a network error.
 */
package com.jd.lib.airticket;

import com.weltetia.jdsdk.widget.ToastUtils;

final class ToastDeleteErrorTask implements Runnable {
    private final DeleteBoarderCallback parent;

    ToastDeleteErrorTask(DeleteBoarderCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ToastUtils.longToast(parent.activity, "");
    }
}
