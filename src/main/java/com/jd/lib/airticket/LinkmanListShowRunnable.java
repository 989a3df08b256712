/*
 * Runnable posted by LinkmanQueryCallback.onEnd after the adapter has received the parsed
 * contacts; it hides the error view and shows the contact list.
 */
package com.jd.lib.airticket;

import android.view.View;

/**
 * 显示联系人列表、隐藏错误提示
 */
final class LinkmanListShowRunnable implements Runnable {

    final LinkmanQueryCallback parent;

    /**
     * 构造过程
     *
     * @param parent 该类的构造者
     */
    LinkmanListShowRunnable(LinkmanQueryCallback parent) {
        this.parent = parent;
    }

    /**
     * 运行实现过程：
     */
    @Override
    public final void run() {
        parent.activity.errorView.setVisibility(View.GONE);
        parent.activity.linkmanList.setVisibility(View.VISIBLE);
    }
}
