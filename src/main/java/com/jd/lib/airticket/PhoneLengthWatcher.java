/*
 * Caps the phone field at 11 characters by removing one trailing character at a time and putting
 * the cursor back at the end.
 */
package com.jd.lib.airticket;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

final class PhoneLengthWatcher implements TextWatcher {

	final FlightDetailActivity activity;

	PhoneLengthWatcher(FlightDetailActivity argActivity) {
		activity = argActivity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s != null && s.length() > 11) {
			
			// Only the last character is removed, but setText fires this watcher again. For
			// example, pasting 13 characters gives 12, and the second call gives 11, where the
			// check stops.
			activity.phoneEdit.setText(s.subSequence(0, s.length() - 1));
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
