/*
 * On a finger lift, resets the stored mobile value when the phone field holds text and
 * isMobileType is the string "false".
 */
package com.jd.lib.airticket;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.jd.lib.airticket.util.AgeUtil;

final class ClearSecondaryFieldTouchListener implements View.OnTouchListener {

	final FlightDetailActivity activity;

	ClearSecondaryFieldTouchListener(FlightDetailActivity argActivity) {
		activity = argActivity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Unlike the email listener, the visible phoneEdit text is kept; only the mobile field
			// and the flag change, and the flag set to "true" stops a repeat.
			if (!TextUtils.isEmpty(AgeUtil.getTrimmedText(activity.phoneEdit)) && "false".equals(activity.isMobileType)) {
				activity.mobile = "";
				activity.isMobileType = "true";
			}
		}
		return false;
	}
}
