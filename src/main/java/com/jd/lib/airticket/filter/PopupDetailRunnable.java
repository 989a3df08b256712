/*
 * Last step of the popup booking path: opens IntFlightDetailActivity from the adapter's activity,
 * reached through the login runnable and the click listener, with no position extra.
 */
package com.jd.lib.airticket.filter;

import android.content.Intent;

import com.jd.lib.airticket.IntFlightDetailActivity;

final class PopupDetailRunnable implements Runnable {
    final PopupLoginRunnable loginRunnable;

    PopupDetailRunnable(PopupLoginRunnable loginRunnable) {
        this.loginRunnable = loginRunnable;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(loginRunnable.popupClickListener.adapter.activity,
                IntFlightDetailActivity.class);
        loginRunnable.popupClickListener.adapter.activity.startActivity(intent);
    }
}
