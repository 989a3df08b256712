/*
 * Click handler whose only effect is to dismiss the bound dialog.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

/**
 * 对话框按键点击事件处理：
 * 处理就是对话框消失
 */
final class DialogDismissListener4 implements View.OnClickListener {

    final FlightBoarderActivity activity;
    final JDDialog dialog;

    /**
     * 构造过程
     *
     * @param activity 乘机人编辑页面
     * @param dialog   对话框的绑定
     */
    DialogDismissListener4(FlightBoarderActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * 回调实现过程：
     */
    @Override
    public final void onClick(View v) {
        // The dialog must be non-null here; unlike ConfirmInputClickListener, this handler does
        // not check it first.
        dialog.dismiss();
    }
}
