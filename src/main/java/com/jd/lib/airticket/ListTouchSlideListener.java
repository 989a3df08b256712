/*
 * When isAbTest is set, compares where a touch started and ended: moving down shows bottomLayout,
 * and moving up makes it invisible.
 */
package com.jd.lib.airticket;

import android.view.MotionEvent;
import android.view.View;

final class ListTouchSlideListener implements View.OnTouchListener {
	float lastTouchY;
	final FlightListActivity activity;

	ListTouchSlideListener(FlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		final int action = motionEvent.getAction();
		final float y = motionEvent.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			break;

		case MotionEvent.ACTION_UP:
			if (activity.isAbTest) {
				// A larger y on release means the finger moved down the screen; equal positions
				// leave the layout as it is.
				if (lastTouchY < y) {
					if (activity.bottomLayout.getVisibility() != View.VISIBLE) {
						activity.bottomLayout.setVisibility(View.VISIBLE);
					}
				} else if (lastTouchY > y) {
					if (activity.bottomLayout.getVisibility() != View.INVISIBLE) {
						activity.bottomLayout.setVisibility(View.INVISIBLE);
					}
				}
			}

			break;
		}

		// Returning false leaves the touch for the list to handle, so scrolling still works.
		return false;
	}
}
