/*
 * Closes the activity's safetyDialog and also cancels any running code countdown, so the send
 * button's timer stops after the dialog is gone.
 */
package com.jd.lib.airticket;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {

    final FlightDetailActivity activity;

    DialogDismissClickListener(FlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.safetyDialog.dismiss();
        // loadingAnimator is null until a countdown has been started.
        if (activity.loadingAnimator != null) {
            activity.loadingAnimator.cancel();
        }
    }
}
