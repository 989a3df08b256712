/*
 * Handles "load more" on the international flight results: it records the click, swaps the footer
 * widgets, turns off paging, then sends the search request and shows a loading indicator.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 航班搜索结果列表页面“查看更多”点击实现
 */
final class LoadMoreClickListener implements View.OnClickListener {

    final IntFlightListActivity activity;

    /**
     * 构造过程
     *
     * @param activity 国际机票列表页面
     */
    LoadMoreClickListener(IntFlightListActivity activity) {
        this.activity = activity;
    }

    /**
     * 回调实现过程：
     */
    @Override
    public final void onClick(View v) {
        // 埋点统计
        JDMtaUtils.onClickWithPageId(activity, "AirTicket_Query_LoadMore", activity.getClass().getSimpleName(), "AirTicket_SearchResult");
        // “查看更多”控制界面Widget(组)、
        IntFlightListActivity.removeIntFooter(activity);
        // Order matters below: hasMore is cleared before searchParams.toJson() builds the request
        // body, so the sent parameters already carry hasMore false.
        activity.addBottomFooter();
        // 多页面切换字段，设置为不再翻页
        activity.searchParams.hasMore = false;
        // 查询列表页“查看更多”航班列表：
        IntFlightListActivity.sendBackgroundRequest(activity, "getIntFlightList", activity.searchParams.toJson());
        IntFlightListActivity.showLoadingProgress(activity);
    }
}
