/*
 * Last step of the row booking path: opens IntFlightDetailActivity from the adapter's activity and
 * passes the booked row's position, taken from the ReserveClickListener reached through the login
 * runnable, as the select_cabin_position extra.
 */
package com.jd.lib.airticket.filter;

import android.content.Intent;

import com.jd.lib.airticket.IntFlightDetailActivity;
import com.weltetia.common.BaseActivity;

final class ReserveDetailRunnable implements Runnable {
    final ReserveLoginRunnable loginRunnable;

    ReserveDetailRunnable(ReserveLoginRunnable loginRunnable) {
        this.loginRunnable = loginRunnable;
    }

    @Override
    public final void run() {
        BaseActivity activity = loginRunnable.reserveListener.adapter.activity;
        int position = loginRunnable.reserveListener.position;
        Intent intent = new Intent(activity,
                IntFlightDetailActivity.class);
        intent.putExtra("select_cabin_position",
                position);
        activity.startActivity(intent);
    }
}
