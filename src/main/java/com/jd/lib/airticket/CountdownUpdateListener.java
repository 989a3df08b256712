/*
 * Shows each countdown tick on the send button. While the value is above zero the button is
 * disabled and shows the remaining seconds; at zero it is enabled with its label back.
 */
package com.jd.lib.airticket;

import android.animation.ValueAnimator;

final class CountdownUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final CountdownClickListener listener;

    CountdownUpdateListener(CountdownClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        // For example, a value of 12 shows "12秒" and keeps the button disabled.
        if (value == 0) {
            listener.sendButton.setEnabled(true);
            listener.sendButton.setText("点击获取");
        } else {
            listener.sendButton.setEnabled(false);
            listener.sendButton.setText(value + "秒");
        }
    }
}
