/*
 * Asks the input method service to show the soft keyboard for the security dialog's edit text; the
 * flag 0 requests it without forcing.
 */
package com.jd.lib.airticket;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {

	final FlightDetailActivity activity;

	ShowKeyboardRunnable(FlightDetailActivity argActivity) {
		activity = argActivity;
	}

	@Override
	public final void run() {
		final InputMethodManager imService = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imService.showSoftInput(activity.securityDialog.editText, 0);
	}
}
