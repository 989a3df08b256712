/*
 * Makes the activity's letter index bar visible; being a view change, it has to run on the UI
 * thread.
 */
package com.jd.lib.airticket.city;

import android.view.View;

final class ShowSideBarRunnable implements Runnable {
    final FlightCityActivity activity;

    ShowSideBarRunnable(FlightCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.letterView.setVisibility(View.VISIBLE);
    }
}
