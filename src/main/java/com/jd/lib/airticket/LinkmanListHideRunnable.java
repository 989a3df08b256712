/*
 * Runnable posted by LinkmanQueryCallback.onEnd when the code is not "0" or the result array is
 * missing; it hides the error view and the contact list.
 */
package com.jd.lib.airticket;

import android.view.View;

/**
 * 查询无结果时隐藏联系人列表和错误提示
 */
final class LinkmanListHideRunnable implements Runnable {


    final LinkmanQueryCallback parent;


    LinkmanListHideRunnable(LinkmanQueryCallback parent) {
        this.parent = parent;
    }


    @Override
    public final void run() {
        parent.activity.errorView.setVisibility(View.GONE);
        parent.activity.linkmanList.setVisibility(View.GONE);
    }
}
