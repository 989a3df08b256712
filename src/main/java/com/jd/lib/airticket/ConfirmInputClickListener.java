/*
 * Click handler for a dialog's confirm button: it dismisses the dialog, then hands activity.post a
 * FocusInputRunnable3 built from this listener, which carries the activity and the input field.
 */
package com.jd.lib.airticket;

import android.view.View;
import android.widget.EditText;

import com.weltetia.common.ui.JDDialog;

/**
 * 对话框确认键点击事件处理：
 * 对话框消失后，异步处理输入框
 */
final class ConfirmInputClickListener implements View.OnClickListener {

    final FlightBoarderActivity activity;
    final JDDialog dialog;
    final EditText input;

    /**
     * 构造过程
     *
     * @param activity 乘机人编辑页面
     * @param dialog   对话框的绑定
     * @param input    对应的输入框
     */
    ConfirmInputClickListener(FlightBoarderActivity activity, JDDialog dialog, EditText input) {
        this.activity = activity;
        this.dialog = dialog;
        this.input = input;
    }

    /**
     * 回调实现过程：
     * 对话框存在时使其消失，
     * 再投递后续处理
     */
    @Override
    public final void onClick(View v) {
        // With a null dialog the click does nothing at all, and no follow-up is posted either.
        if (dialog != null) {
            dialog.dismiss();
            activity.post(new FocusInputRunnable3(this));
        }
    }
}
