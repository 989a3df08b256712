/*
 * Title bar callback for the contact list screen: the back button finishes the activity and the
 * right button is ignored.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.ui.TravelTitle;

/**
 * 标题栏点击
 */
final class LinkmanTitleListener implements TravelTitle.TitleBarCallback {

    final LinkmanListActivity activity;

    /**
     * 构造过程
     *
     * @param activity 联系人列表页面
     */
    LinkmanTitleListener(LinkmanListActivity activity) {
        this.activity = activity;
    }

    /**
     * 返回键的点击：
     *        窗口结束
     */
    @Override
    public final void onBackClick() {
        activity.finish();
    }

    /**
     * 右侧按钮点击不做处理
     */
    @Override
    public final void onRightClick() {
    }
}
