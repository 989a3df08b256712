/*
 * An EditText subclass whose only constructor forwards context and XML attributes unchanged.
 */
package com.jd.lib.airticket.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框
 */
public class MyEditText extends EditText {
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
