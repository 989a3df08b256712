package com.jd.lib.airticket;

import android.view.View;

final class ShowResultViewRunnable implements Runnable {

	final BoarderListListener parent;

	ShowResultViewRunnable(BoarderListListener argParent) {
		parent = argParent;
	}

	@Override
	public final void run() {
		// Shows the error view and hides the list.
		parent.activity.errorLayout.setVisibility(View.VISIBLE);
		parent.activity.boarderList.setVisibility(View.GONE);
	}
}
