/*
 * Identity time interpolator: it returns its input, so the countdown animator moves at a constant
 * rate.
 */
package com.jd.lib.airticket;

import android.animation.TimeInterpolator;

final class LinearInterpolatorImpl implements TimeInterpolator {

    final CountdownClickListener listener;

    LinearInterpolatorImpl(CountdownClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final float getInterpolation(float input) {
        return input;
    }
}
