/*
 * Click listener for IntFlightDetailActivity whose onClick has no body, so clicks on its view have
 * no effect.
 */
package com.jd.lib.airticket;

import android.view.View;

final class EmptyClickListener2 implements View.OnClickListener {
    private final IntFlightDetailActivity activity;

    EmptyClickListener2(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
