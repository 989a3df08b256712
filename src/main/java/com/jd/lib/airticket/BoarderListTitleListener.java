/*
 * Connects the title bar to BoarderListActivity: the right button calls onConfirm, and the back
 * button finishes the activity.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.ui.TravelTitle;

final class BoarderListTitleListener implements TravelTitle.TitleBarCallback {
	final BoarderListActivity activity;

	BoarderListTitleListener(BoarderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRightClick() {
		activity.onConfirm();
	}

	@Override
	public final void onBackClick() {
		activity.finish();
	}
}
