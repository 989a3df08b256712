/*
 * Keeps this view's left edge on one view's left edge and its baseline on another view's baseline
 * by moving it with translation before each draw, leaving layout unchanged.
 */
package com.jd.lib.airticket.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 与另两个文本对齐的TextView：基线对齐 row 的基线，左边对齐 column 的左边
 */
public class AlignedTextView extends TextView implements ViewTreeObserver.OnPreDrawListener {
    private TextView row;
    private TextView column;

    public AlignedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void alignWith(TextView row, TextView column) {
        // Registers the pre-draw listener only on the first call, so later calls just swap the
        // targets.
        if (this.row == null) {
            getViewTreeObserver().addOnPreDrawListener(this);
        }
        this.row = row;
        this.column = column;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (row != null) {
            ViewTreeObserver observer = getViewTreeObserver();
            // Removing first keeps a reattach from adding the listener twice.
            observer.removeOnPreDrawListener(this);
            observer.addOnPreDrawListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onPreDraw() {
        int[] self = new int[2];
        int[] other = new int[2];
        getLocationInWindow(self);
        // Subtracting the current translation gives the laid-out position, so dx and dy are full
        // offsets; e.g. laid out at x 100 with the column at 140 gives dx 40.
        float x = self[0] - getTranslationX();
        float y = self[1] - getTranslationY();
        column.getLocationInWindow(other);
        float dx = other[0] - x;
        row.getLocationInWindow(other);
        float dy = other[1] + row.getBaseline() - (y + getBaseline());
        if (dx != getTranslationX() || dy != getTranslationY()) {
            setTranslationX(dx);
            setTranslationY(dy);
            // Cancels this frame so it is drawn again with the new translation; true is returned
            // once already aligned.
            return false;
        }
        return true;
    }
}
