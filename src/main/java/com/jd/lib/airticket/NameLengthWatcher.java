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
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		if (arg0 != null && arg0.length() > 30) {
			DialogHelper.showKnownDialog(activity, "姓名不能超过30个字符");
			// Keeps the first 30 characters, not necessarily dropping the ones just typed. setText
			// fires this watcher again, but the trimmed text is within the limit and left as is.
			activity.nameEdit.setText(arg0.subSequence(0, 30));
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
