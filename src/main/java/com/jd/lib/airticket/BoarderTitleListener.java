/*
 * Title bar callback for the passenger edit screen: the back button closes the activity and the
 * right button does nothing.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.ui.TravelTitle;

/**
 * 标题栏的点击响应
 */
final class BoarderTitleListener implements TravelTitle.TitleBarCallback {

    final FlightBoarderActivity activity;

    /**
     * 构造函数
     *
     * @param activity 乘机人编辑页面
     */
    BoarderTitleListener(FlightBoarderActivity activity) {
        this.activity = activity;
    }

    /**
     * 返回键点击
     */
    @Override
    public final void onBackClick() {
        // Finishing the activity is all the back handling there is; nothing is saved here.
        activity.finish();
    }

    /**
     * 右侧按钮点击不做处理
     */
    @Override
    public final void onRightClick() {
    }
}
