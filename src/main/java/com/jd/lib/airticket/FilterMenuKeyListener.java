/*
 * Lets the hardware menu key close the filter popup while it is showing.
 */
package com.jd.lib.airticket;

import android.view.KeyEvent;
import android.view.View;

final class FilterMenuKeyListener implements View.OnKeyListener {
	final FlightListActivity activity;

	FilterMenuKeyListener(FlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first down event of a menu press counts; repeats and key-ups return false. The
		// event is consumed even when no popup is open.
		if (keyCode == android.view.KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			if ((activity.filterWindow != null) && activity.filterWindow.isShowing()) {
				activity.filterWindow.dismiss();
			}
			result = true;
		}

		return result;
	}
}
