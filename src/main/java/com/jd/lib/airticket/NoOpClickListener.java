/*
 * Its onClick does nothing, so any view using it handles clicks with no effect.
 */
package com.jd.lib.airticket;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final FlightDetailActivity activity;

    NoOpClickListener(FlightDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {

    }
}
