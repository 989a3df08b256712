/*
 * Opens flight detail through AirTicketNavigator, passing the owner activity and the "query_param"
 * parcelable from the Intent that started it, which is null if that extra is absent.
 */
package com.jd.lib.airticket.filter;

import com.jd.lib.airticket.util.AirTicketNavigator;

final class QueryRunnable implements Runnable {
    final LoginQueryRunnable loginRunnable;

    QueryRunnable(LoginQueryRunnable loginRunnable) {
        this.loginRunnable = loginRunnable;
    }

    @Override
    public final void run() {
        AirTicketNavigator.openFlightDetail(loginRunnable.owner.activity, loginRunnable.owner.activity.getIntent().getParcelableExtra("query_param"));
    }
}
