/*
 * Runnable posted by LinkmanQueryCallback.onError; it hides both the contact error view and the
 * contact list.
 */
package com.jd.lib.airticket;

import android.view.View;

/**
 * 隐藏联系人列表和错误提示
 */
final class LinkmanErrorRunnable implements Runnable {

    /**
     * Callback that created this runnable; only its activity is used.
     */
    final LinkmanQueryCallback parent;

    /**
     * 构造过程
     *
     * @param parent 该类的构造者
     */
    LinkmanErrorRunnable(LinkmanQueryCallback parent) {
        this.parent = parent;
    }

    /**
     * 运行实现过程：
     *        联系人错误提示控件隐藏
     *        联系人列表控件隐藏
     */
    @Override
    public final void run() {
        parent.activity.errorView.setVisibility(View.GONE);
        parent.activity.linkmanList.setVisibility(View.GONE);
    }
}
