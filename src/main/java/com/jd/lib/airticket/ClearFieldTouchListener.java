/*
 * Clears the email field on a finger lift when it holds text and the activity's isEmailType flag
 * is the string "false".
 */
package com.jd.lib.airticket;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.jd.lib.airticket.util.AgeUtil;

final class ClearFieldTouchListener implements View.OnTouchListener {

	final FlightDetailActivity activity;

	ClearFieldTouchListener(FlightDetailActivity argActivity) {
		activity = argActivity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The flags are strings, so only the exact value "false" triggers the clear; the flag
			// then becomes "true", and the next touch leaves the text alone.
			if (!TextUtils.isEmpty(AgeUtil.getTrimmedText(activity.emailEdit)) && "false".equals(activity.isEmailType)) {
				activity.emailEdit.setText("");
				activity.email = "";
				activity.isEmailType = "true";
			}
		}
		// Returning false leaves the event unconsumed, so the EditText still handles focus and the
		// cursor.
		return false;
	}
}
