/*
 * Shows a long toast on the callback's activity saying that deleting the passenger failed and
 * asking the user to try again.
 */
package com.jd.lib.airticket;

import com.weltetia.jdsdk.widget.ToastUtils;

final class DeleteFailedToastRunnable implements Runnable {
    final BoarderSaveCallback manager;

    DeleteFailedToastRunnable(BoarderSaveCallback boarderSaveCallback) {
        this.manager = boarderSaveCallback;
    }

    public final void run() {
        ToastUtils.longToast(this.manager.activity, "乘机人删除失败，请重试");
    }
}
