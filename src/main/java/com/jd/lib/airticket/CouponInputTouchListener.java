/*
 * Touch handler that clears the activity's email field and stored contact email when a finger is
 * lifted on the field, its trimmed text is non-empty and the activity's type flag reads "false".
 */
package com.jd.lib.airticket;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.jd.lib.airticket.util.AgeUtil;

final class CouponInputTouchListener implements View.OnTouchListener {
    private final IntFlightDetailActivity activity;

    CouponInputTouchListener(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Setting the flag to "true" makes this clearing happen once; later touches see "true" and
        // keep the text.
        if (event.getAction() == MotionEvent.ACTION_UP &&
                !TextUtils.isEmpty(AgeUtil.getTrimmedText(activity.emailEdit)) && "false".equals(activity.emailTypeFlag)) {
            activity.emailEdit.setText("");
            activity.contactEmail = "";
            activity.emailTypeFlag = "true";
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
