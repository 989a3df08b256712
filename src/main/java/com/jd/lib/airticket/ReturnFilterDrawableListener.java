/*
 * Updates depTimeRadio's drawable when an option is chosen in the adapter this is attached to
 * (arrTimeFilter): "不限" shows the transparent ring, and any other value shows the filled round
 * drawable.
 */
package com.jd.lib.airticket;

import android.graphics.drawable.Drawable;

import com.jd.lib.airticket.filter.FlightFilterAdapter;
import com.weltetia.corelib.utils.Log;

/**
 * 筛选项点选回调：
 * 回调效果：radio的Drawable变成“盖章”或“空心圆环”，区分是否为缺省选项
 */
final class ReturnFilterDrawableListener implements FlightFilterAdapter.OnFilterSelectedListener {

    /**
     * Owner that gives access to the list activity.
     */
    final FilterAdapterInitializer parent;

    /**
     * 构造函数
     *
     * @param parent 该类的构造者
     */
    ReturnFilterDrawableListener(FilterAdapterInitializer parent) {
        this.parent = parent;
    }

    /**
     * 回调函数：
     *  radio的Drawable变成“盖章”或“空心圆环”，区分是否为缺省选项
     */
    @Override
    public final void onSelected(String value) {
        if (Log.D) {
            Log.d("IntFlightListActivity", "value: " + value);
        }
        // The transparent ring is loaded first and replaced only when the value is not "不限", so a
        // null value also gets the filled drawable.
        Drawable img = parent.activity.getResources().getDrawable(R.drawable.reanking_shape_round_transparent);
        if (!"不限".equals(value)) {
            img = parent.activity.getResources().getDrawable(R.drawable.reanking_shape_round);
        }
        // Bounds must be set for setCompoundDrawables; the minimum width serves as both width and
        // height.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumWidth());
        parent.activity.depTimeRadio.setCompoundDrawables(img, null, null, null);
    }
}
