package com.jd.lib.airticket.ui.datetime.dateview;

/**
 * 滚轮当前项改变的回调
 */
public interface OnWheelChangedListener {
    /**
     * @param newIndex 新的当前项
     */
    void onChanged(int newIndex);
}
