/*
 * Scrolls the international flight results back to the top, records the click, and hides the
 * jump-to-top button.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 航班搜索结果列表页面“返回顶部”点击实现：
 *  列表滚动到顶部
 */
final class ReturnToTopClickListener2 implements View.OnClickListener {

    final IntFlightListActivity activity;

    /**
     * 构造过程
     *
     * @param activity 国际机票列表页面
     */
    ReturnToTopClickListener2(IntFlightListActivity activity) {
        this.activity = activity;
    }

    /**
     * 回调实现过程：
     */
    @Override
    public final void onClick(View v) {
        // 埋点统计
        JDMtaUtils.onClickWithPageId(activity, "AirTicket_Query_ReturnToTop", activity.getClass()
                .getSimpleName(), "AirTicket_SearchResult");
        // 当前第一个和最后一个可见行的位置：
        int first = activity.resultList.getFirstVisiblePosition();
        // Example: rows 40 to 48 visible gives n = 8; since 40 > 8, the list first jumps to row 8
        // and then scrolls smoothly from there; with first at 5 there is no jump.
        int last = activity.resultList.getLastVisiblePosition();
        // 当前可见的行数：
        int n = last - first;
        // 离顶部较远时：
        if (first > n) {
            // 先直接跳到第n行，缩短平滑滚动的距离
            activity.resultList.setSelection(n);
        }
        // 平滑滚动到顶部
        activity.resultList.smoothScrollToPosition(0);
        // 隐藏快速滚动到顶部的按钮
        activity.snapToTopView.setVisibility(View.GONE);
    }
}
