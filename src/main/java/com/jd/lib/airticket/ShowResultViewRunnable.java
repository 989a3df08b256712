package com.jd.lib.airticket;

import android.view.View;

final class ShowResultViewRunnable implements Runnable {

	final BoarderListListener parent;

	ShowResultViewRunnable(BoarderListListener argParent) {
		parent = argParent;
	}

	@Override
	public final void run() {
		// Shows the birthday divider and hides the ID number field.
		parent.activity.birthdayDivider.setVisibility(View.VISIBLE);
		parent.activity.idNumberEdit.setVisibility(View.GONE);
	}
}
