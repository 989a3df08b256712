/*
 * Grid for city selection that measures with a very large AT_MOST height, so it takes the height
 * of all its rows.
 */
package com.jd.lib.airticket.city;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 
 * 类描述:运用于城市选择
 */
public class CityGridView extends GridView {
    public CityGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // 高度不受限，显示全部行
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
