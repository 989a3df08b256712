/*
 * Does the same as QueryRunnable but is reached through LoginRefreshRunnable: it opens flight
 * detail with the "query_param" parcelable taken from the owner activity's starting Intent.
 */
package com.jd.lib.airticket.filter;

import com.jd.lib.airticket.util.AirTicketNavigator;

final class RefreshRunnable implements Runnable {
    final LoginRefreshRunnable loginRunnable;

    RefreshRunnable(LoginRefreshRunnable loginRunnable) {
        this.loginRunnable = loginRunnable;
    }

    @Override
    public final void run() {
        AirTicketNavigator.openFlightDetail(loginRunnable.owner.activity, loginRunnable.owner.activity.getIntent().getParcelableExtra("query_param"));
    }
}
