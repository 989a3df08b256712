/*
 * When the hint animation ends, hides both the activity's airTicketHint view and the
 * air_ticket_hint view inside headerView.
 */
package com.jd.lib.airticket;

import android.view.View;
import android.view.animation.Animation;

final class HintAnimationListener implements Animation.AnimationListener {
	final FlightListActivity activity;

	HintAnimationListener(FlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The animation is cleared before the view is set to GONE, and the header copy goes
		// through the same three steps.
		activity.airTicketHint.clearAnimation();
		activity.airTicketHint.invalidate();
		activity.airTicketHint.setVisibility(View.GONE);

		activity.headerView.findViewById(R.id.air_ticket_hint).clearAnimation();
		activity.headerView.findViewById(R.id.air_ticket_hint).invalidate();
		activity.headerView.findViewById(R.id.air_ticket_hint).setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
