/*
 * Click listener that cancels the dialog it holds; DialogHelper.showBackDialog uses it as the
 * default back-button action.
 */
package com.jd.lib.airticket.ui;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class CancelClickListener implements View.OnClickListener {
	final JDDialog dialog;
	CancelClickListener(JDDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		this.dialog.cancel();
	}
}
