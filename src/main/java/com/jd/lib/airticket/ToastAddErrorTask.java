/*
 * Shows a long toast on the add-boarder activity. AddBoarderCallback posts it when the add request
 * fails with a network error.
 */
package com.jd.lib.airticket;

import com.weltetia.jdsdk.widget.ToastUtils;

final class ToastAddErrorTask implements Runnable {
    private final AddBoarderCallback parent;

    ToastAddErrorTask(AddBoarderCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ToastUtils.longToast(parent.activity, "");
    }
}
