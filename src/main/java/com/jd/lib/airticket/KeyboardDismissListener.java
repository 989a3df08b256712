/*
 * When its dialog is dismissed, toggles the soft keyboard through InputMethodManager and also
 * dismisses the activity's popupDialog if one exists, so closing one dialog closes the other as
 * well.
 */
package com.jd.lib.airticket;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class KeyboardDismissListener implements DialogInterface.OnDismissListener {
    final FlightDetailActivity activity;

    KeyboardDismissListener(FlightDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 切换软键盘的开启与关闭状态
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        if (activity.popupDialog != null) {
            activity.popupDialog.dismiss();
        }
    }
}
