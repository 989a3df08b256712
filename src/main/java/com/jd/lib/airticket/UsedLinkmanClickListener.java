/*
 * Retry handler for the used-contacts query: it hides the error view and the contact list, then
 * asks the activity to load again with "getUsedLinkman".
 */
package com.jd.lib.airticket;

import android.view.View;

/**
 * 重新查询常用联系人的点击回调
 */
final class UsedLinkmanClickListener implements View.OnClickListener {

    final LinkmanListActivity activity;

    /**
     * 构造过程：
     *
     * @param activity 联系人列表页面
     */
    UsedLinkmanClickListener(LinkmanListActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击回调实现过程：
     *         联系人错误提示控件隐藏
     *         联系人列表控件隐藏
     *         查询“常用”联系人信息
     */
    @Override
    public final void onClick(View v) {
        // Both views are hidden first, so neither an old list nor an old error stays visible while
        // the new query runs.
        activity.errorView.setVisibility(View.GONE);
        activity.linkmanList.setVisibility(View.GONE);
        activity.loadUsedLinkman("getUsedLinkman");
    }
}
