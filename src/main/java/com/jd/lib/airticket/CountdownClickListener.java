/*
 * Sends a verification code for the number in inputField and starts a 30-second countdown, which
 * CountdownUpdateListener shows on sendButton. The animator is stored on the activity so
 * DialogDismissClickListener can cancel it when the dialog closes.
 */
package com.jd.lib.airticket;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class CountdownClickListener implements View.OnClickListener {

    final FlightDetailActivity activity;
    final EditText inputField;
    final TextView sendButton;

    CountdownClickListener(FlightDetailActivity activity, EditText inputField, TextView sendButton) {
        this.activity = activity;
        this.inputField = inputField;
        this.sendButton = sendButton;
    }

    @Override
    public final void onClick(View v) {
        FlightDetailActivity.sendVerifyCode(activity, inputField.getText().toString());
        // Counts from 29 down to 0 over 30000 ms with a linear interpolator, so each whole number
        // lasts about one second. At 0 the button is enabled again.
        activity.loadingAnimator = ValueAnimator.ofInt(29, 0);
        activity.loadingAnimator.setDuration(30000);
        activity.loadingAnimator.setInterpolator(new LinearInterpolatorImpl(this));
        activity.loadingAnimator.addUpdateListener(new CountdownUpdateListener(this));
        activity.loadingAnimator.start();
    }
}
