/*
 * Dialog button handler for FlightListActivity. Only the positive button acts, and it reloads the
 * activity; the neutral and negative buttons do nothing.
 */
package com.jd.lib.airticket;

import android.content.DialogInterface;

import com.weltetia.common.ui.DialogController;

final class FilterConfirmDialogController extends DialogController {
	final FlightListActivity activity;
	private int clickStep;

	FilterConfirmDialogController(FlightListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		switch (i) {
		case DialogInterface.BUTTON_NEUTRAL:
			break;
		case DialogInterface.BUTTON_POSITIVE:
			// clickStep goes from 0 to 1 on the first positive click and stays 1 after that, so
			// every positive click reaches reload.
			switch (clickStep) {
			case 0:
				clickStep = 1;
				break;
			case 1:
				break;
			default:
				return;
			}
			activity.reload();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			break;
		}
	}
}
