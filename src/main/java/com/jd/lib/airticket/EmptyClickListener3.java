/*
 * Click listener for the flight list screen that ignores clicks, so a view it is attached to has a
 * click handler with no effect.
 */
package com.jd.lib.airticket;

import android.view.View;

/**
 * 空按键点击实现
 */
final class EmptyClickListener3 implements View.OnClickListener {

    final IntFlightListActivity activity;

    /**
     * 构造函数
     *
     * @param activity 国际机票列表页面
     */
    EmptyClickListener3(IntFlightListActivity activity) {
        this.activity = activity;
    }

    /**
     * 回调函数：
     *        点击不做处理
     */
    @Override
    public final void onClick(View v) {
    }
}
