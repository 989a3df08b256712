package com.jd.lib.airticket;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.jd.lib.airticket.ui.DialogHelper;

/**
 * Limits the passenger name to 30 characters.
 */
final class NameLengthWatcher implements TextWatcher {
	final FlightDetailActivity activity;

	NameLengthWatcher(final FlightDetailActivity argActivity) {
		activity = argActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s != null && s.length() > 30) {
			DialogHelper.showKnownDialog(activity, "姓名不能超过30个字符");
			// Keeps the first 30 characters, not necessarily dropping the ones just typed. setText
			// fires this watcher again, but the trimmed text is within the limit and left as is.
			activity.nameEdit.setText(s.subSequence(0, 30));
			Editable reEditable = activity.nameEdit.getText();

			/**
			 * After we change nameEdit text, cursor will make before . So we
			 * should force cursor to after.
			 */
			if (reEditable != null) {
				Selection.setSelection(reEditable, reEditable.length());
			}
		}
	}
}
