package com.jd.lib.airticket;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

/**
 * Limits the phone field to 11 characters.
 */
final class PhoneLengthWatcher implements TextWatcher {

	final FlightDetailActivity activity;

	PhoneLengthWatcher(FlightDetailActivity argActivity) {
		activity = argActivity;
	}

	@Override
	public final void afterTextChanged(Editable arg0) {
	}

	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		if (arg0 != null && arg0.length() > 11) {
			
			// Removes the last character. setText re-enters this watcher, so longer input shrinks
			// one step at a time to 11.
			activity.phoneEdit.setText(arg0.subSequence(0, arg0.length() - 1));
			Editable reEditable = activity.phoneEdit.getText();

			/**
			 * After we change phoneEdit text, cursor will make before .
			 * So we should force cursor to after.
			 */
			if (reEditable != null) {
				Selection.setSelection(reEditable, reEditable.length());
			}
		}
	}
}
