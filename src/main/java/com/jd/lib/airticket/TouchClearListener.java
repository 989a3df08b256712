/*
 * Touch listener that, on finger-up, clears the phone field if it holds text and mobileTypeFlag is
 * "false"; it also empties contactMobile and sets the flag to "true", so later touches keep new
 * input.
 */
package com.jd.lib.airticket;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.jd.lib.airticket.util.AgeUtil;

final class TouchClearListener implements View.OnTouchListener {

    final IntFlightDetailActivity activity;

    TouchClearListener(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP &&
                !TextUtils.isEmpty(AgeUtil.getTrimmedText(activity.phoneEdit)) &&
                "false".equals(activity.mobileTypeFlag)) {
            activity.phoneEdit.setText("");
            activity.contactMobile = "";
            activity.mobileTypeFlag = "true";
        }
        // Returning false lets the field go on handling the touch as usual.
        return false;
    }
}
