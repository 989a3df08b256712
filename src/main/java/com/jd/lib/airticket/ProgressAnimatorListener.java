/*
 * On each animator update, reads the animated Integer and posts a ProgressUpdateTask so
 * progressBar takes that value.
 */
package com.jd.lib.airticket;

import android.animation.ValueAnimator;

final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final FlightListActivity activity;

	ProgressAnimatorListener(FlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		// The cast needs an animator that produces Integer values, such as an int animator.
		final Integer currentValue = (Integer) valueAnimator.getAnimatedValue();
		activity.post(new ProgressUpdateTask(this, currentValue));
	}
}
