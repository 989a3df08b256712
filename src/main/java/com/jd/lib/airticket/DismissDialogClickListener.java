/*
 * Click handler that dismisses the JDDialog passed at construction. The click does not touch the
 * activity or the clicked view.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DismissDialogClickListener implements View.OnClickListener {
	final FlightListActivity activity;
	final JDDialog dialog;

	DismissDialogClickListener(FlightListActivity activity, JDDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
