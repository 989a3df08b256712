/*
 * Supplies the integers from minValue to maxValue, both inclusive, as wheel items; index 0 is
 * minValue.
 */
package com.jd.lib.airticket.ui.datetime.dateview;

import android.text.TextUtils;

/**
 * 数字滚轮的数据：min 到 max（含）
 */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /**
     * For 1 to 12 this gives 12.
     */
    int getItemsCount() {
        return maxValue - minValue + 1;
    }

    String getItem(int index) {
        int value = minValue + index;
        // An empty or null format falls back to the plain number; with "%02d", index 4 from min 1
        // gives "05".
        return TextUtils.isEmpty(format) ? Integer.toString(value) : String.format(format, value);
    }
}
