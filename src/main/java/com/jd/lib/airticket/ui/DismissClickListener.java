/*
 * Click listener that dismisses its dialog rather than cancelling it; DialogHelper.showPayDialog
 * uses it for the left button.
 */
package com.jd.lib.airticket.ui;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DismissClickListener implements View.OnClickListener {
	final JDDialog dialog;
	DismissClickListener(JDDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
