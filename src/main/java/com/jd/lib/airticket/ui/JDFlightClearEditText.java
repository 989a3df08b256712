/*
 * Adds nothing to EditText; the constructor only passes context and XML attributes to the base.
 */
package com.jd.lib.airticket.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 订单页、乘机人页的输入框
 */
public class JDFlightClearEditText extends EditText {
    public JDFlightClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
