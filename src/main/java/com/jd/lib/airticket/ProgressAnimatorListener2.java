/*
 * On each animator frame, reads the animated value as an Integer and posts it to the activity for
 * ProgressUpdateRunnable to apply. Frames are dropped while progressBar is null.
 */
package com.jd.lib.airticket;

import android.animation.ValueAnimator;

final class ProgressAnimatorListener2 implements ValueAnimator.AnimatorUpdateListener {
    final IntFlightListActivity activity;

    ProgressAnimatorListener2(IntFlightListActivity intFlightListActivity) {
        this.activity = intFlightListActivity;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Integer num = (Integer) valueAnimator.getAnimatedValue();
        if (this.activity.progressBar != null) {
            this.activity.post(new ProgressUpdateRunnable(this, num));
        }
    }
}
