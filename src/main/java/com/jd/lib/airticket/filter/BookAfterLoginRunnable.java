/*
 * Given to LoginUserHelper.executeLoginRunnable by LoginThenBookRunnable; when run, it opens the
 * flight detail screen with the "query_param" parcelable from the activity's own intent.
 */
package com.jd.lib.airticket.filter;

import com.jd.lib.airticket.util.AirTicketNavigator;

final class BookAfterLoginRunnable implements Runnable {
    final LoginThenBookRunnable loginRunnable;

    BookAfterLoginRunnable(LoginThenBookRunnable runnable) {
        loginRunnable = runnable;
    }

    @Override
    public final void run() {
        AirTicketNavigator.openFlightDetail(loginRunnable.reserveListener.adapter.activity, loginRunnable.reserveListener.adapter.activity.getIntent().getParcelableExtra("query_param"));
    }
}
