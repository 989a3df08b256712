/*
 * Given to LoginUserHelper.executeLoginRunnable by LoginThenQueryRunnable; when run, it opens the
 * flight detail screen with the "query_param" parcelable taken from the adapter activity's intent.
 */
package com.jd.lib.airticket.filter;

import com.jd.lib.airticket.util.AirTicketNavigator;

final class QueryAfterLoginRunnable implements Runnable {
    final LoginThenQueryRunnable loginRunnable;

    QueryAfterLoginRunnable(LoginThenQueryRunnable runnable) {
        loginRunnable = runnable;
    }

    @Override
    public final void run() {
        AirTicketNavigator.openFlightDetail(loginRunnable.reserveListener.adapter.activity,
                loginRunnable.reserveListener.adapter.activity.getIntent().getParcelableExtra("query_param"));
    }
}
