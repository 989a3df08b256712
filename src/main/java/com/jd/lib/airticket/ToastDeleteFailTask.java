/*
 * Shows a long toast on IntBoarderListActivity. DeleteBoarderCallback posts it when the delete
 * reply has no body or a code other than "0".
 */
package com.jd.lib.airticket;

import com.weltetia.jdsdk.widget.ToastUtils;

final class ToastDeleteFailTask implements Runnable {
    private final DeleteBoarderCallback parent;

    ToastDeleteFailTask(DeleteBoarderCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ToastUtils.longToast(parent.activity, "");
    }
}
