/*
 * Touch listener on FlightDetailPopup's root view that dismisses the popup when a touch is
 * released or cancelled. Returning false leaves the event unconsumed, so other handlers still
 * receive it.
 */
package com.jd.lib.airticket.ui;

import android.view.MotionEvent;
import android.view.View;

final class DismissOnTouchListener implements View.OnTouchListener {
	final FlightDetailPopup popup;
	DismissOnTouchListener(FlightDetailPopup popup) {
		this.popup = popup;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				this.popup.dismiss();
				break;
			}
		}
		return false;
	}
}
