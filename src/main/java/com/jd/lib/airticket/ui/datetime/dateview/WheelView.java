/*
 * Draws up to five rows of adapter items centred on currentItem, with the current row in black
 * plus an optional label and the others in gray. A vertical drag shifts the rows and, each time it
 * passes half a row, steps currentItem through setCurrentItem, which notifies the listeners. init
 * must be called before anything is drawn, since onDraw returns early while the paints are null.
 * Row height is twice textSize.
 */
package com.jd.lib.airticket.ui.datetime.dateview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动一行高度切换一项，中间一行为当前项
 */
public class WheelView extends View {
    /** 显示的行数 */
    private static final int VISIBLE_ITEMS = 5;

    /** 文字大小（像素） */
    public int textSize = 24;
    /** 当前项 */
    public int currentItem;

    private NumericWheelAdapter adapter;
    private String label;
    private final List<OnWheelChangedListener> changedListeners = new ArrayList<OnWheelChangedListener>();
    private Paint itemPaint;
    private Paint currentPaint;
    private float lastY;
    private float dragOffset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the two paints onDraw needs; until this is called the view draws nothing.
     */
    public void init() {
        itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setColor(Color.GRAY);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentPaint.setColor(Color.BLACK);
        currentPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    /**
     * 设置当前项，超出范围的忽略；改变时通知监听
     */
    public void setCurrentItem(int index) {
        // Ignores a missing adapter, an out-of-range index and an unchanged index, so listeners
        // only hear real changes.
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        currentItem = index;
        for (OnWheelChangedListener listener : changedListeners) {
            listener.onChanged(currentItem);
        }
        invalidate();
    }

    private int getItemHeight() {
        return textSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows: with a textSize of 24, rows are 48 px and the request is 240 px,
        // resolved against the parent's spec and then fixed exactly.
        int height = resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || itemPaint == null) {
            return;
        }
        itemPaint.setTextSize(textSize);
        currentPaint.setTextSize(textSize);
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // Offsets -2 to 2 around the current item. Indexes past either end are skipped, so the
        // first and last items show blank rows beside them.
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            String text = adapter.getItem(index);
            // Only the centre row gets the label.
            if (i == 0 && label != null) {
                text = text + label;
            }
            // The drag offset moves all rows with the finger, and textSize / 3 lowers the baseline
            // so the text sits near the row's centre line.
            float y = centerY + i * itemHeight + dragOffset + textSize / 3f;
            canvas.drawText(text, x, y, i == 0 ? currentPaint : itemPaint);
        }
    }

    /**
     * 向上拖动一行高度为下一项，向下为上一项
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragOffset = 0;
                // Keeps an enclosing scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                int itemHeight = getItemHeight();
                // Each half row of travel changes the item and shifts the offset by a full row.
                // With 48 px rows, dragging up 30 px gives -30, which passes -24, so the next item
                // is chosen and the offset becomes 18. At either end the loops stop and the offset
                // keeps growing.
                while (dragOffset <= -itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
                    dragOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                while (dragOffset >= itemHeight / 2f && currentItem > 0) {
                    dragOffset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing snaps the rows back to their resting positions.
                dragOffset = 0;
                invalidate();
                break;
            default:
                break;
        }
        // Returning true keeps the move and up events coming to this view.
        return true;
    }
}
