/*
 * Keeps the last text shown in a TextView and notifies a listener when a later update brings
 * different text. showText sets the text silently; updateText stays silent only on the first value
 * and when the text is unchanged.
 */
package com.jd.lib.airticket;

import android.widget.TextView;

/**
 * TextView的数据绑定和变化监听实现：
 *  文本内容变化时通知监听者并更新显示
 */
public final class TextFieldBinder {
    // 内部数据域：
    //  TextView显示框
    private TextView textView = null;
    //  文本变化通知
    private OnTextChangeListener listener = null;
    //  文本内容
    private String text = null;

    /**
     * 本类构造过程
     *
     * @param view     TextView显示框
     * @param listener 外部回调变量的设定
     */
    public TextFieldBinder(TextView view, OnTextChangeListener listener) {
        // The listener is called only from updateText, and only once a text is already stored.
        this.textView = view;
        this.listener = listener;
    }

    /**
     * 内部的text值设定，传入值
     * 然后就是显示
     *
     * @param text 内部的文字
     */
    public final void showText(String text) {
        // With a null view nothing is stored either, so a later updateText also does nothing.
        if (this.textView != null) {
            this.text = text;
            this.textView.setText(text);
        }
    }

    /**
     * 如果变化了，就要通知外部监听者
     * 显示出来
     *
     * @param text 文本内容
     */
    public final void updateText(String text) {
        if (this.textView != null) {
            // The first value is stored and shown without notifying.
            if (this.text == null) {
                this.text = text;
                this.textView.setText(this.text);
            } else if (!text.equals(this.text)) {
                this.text = text;
                // The listener is notified before the view shows the new text. Example: with "A"
                // stored, updateText("A") does nothing, while updateText("B") stores B, notifies,
                // then shows it.
                this.listener.onTextChanged();
                if (this.textView != null) {
                    this.textView.setText(this.text);
                }
            }
        }
    }

    /**
     * 文本变化通知接口
     */
    public interface OnTextChangeListener {
        void onTextChanged();
    }
}
