/*
 * Runnable that shows a long toast on the callback's activity, saying the passenger could not be
 * deleted and asking the user to retry.
 */
package com.jd.lib.airticket;

import com.weltetia.jdsdk.widget.ToastUtils;

final class ToastRunnable implements Runnable {

    final BoarderSaveCallback owner;

    ToastRunnable(BoarderSaveCallback owner) {
        this.owner = owner;
    }

    public void run() {
        ToastUtils.longToast(owner.activity, "乘机人删除失败，请重试");
    }
}
