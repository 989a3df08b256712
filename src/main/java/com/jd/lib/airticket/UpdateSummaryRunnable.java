/*
 * Ends the list loading display after polling stops, hiding the loading view and progress bar and
 * setting the footer tip to the default text from ErrorTipsHelper.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.jd.lib.airticket.bean.ErrorTipsHelper;

final class UpdateSummaryRunnable implements Runnable {

	final PollStopRunnable parent;

	UpdateSummaryRunnable(PollStopRunnable argParent) {
		parent = argParent;
	}

	@Override
	public final void run() {
		FlightListActivity.hideLoadingView(parent.listener.activity);
		parent.listener.activity.progressBar.setVisibility(View.GONE);
		parent.listener.activity.footerTipText.setText(ErrorTipsHelper.getDefaultTips());
	}
}
