/*
 * Hands the row booking's next step, ReserveDetailRunnable, to the login helper's
 * executeLoginRunnable with the adapter's activity.
 */
package com.jd.lib.airticket.filter;

import com.weltetia.common.login.LoginUserHelper;

final class ReserveLoginRunnable implements Runnable {
    final ReserveClickListener reserveListener;

    ReserveLoginRunnable(ReserveClickListener reserveListener) {
        this.reserveListener = reserveListener;
    }

    @Override
    public final void run() {
        LoginUserHelper.getInstance().executeLoginRunnable(
                reserveListener.adapter.activity, new ReserveDetailRunnable(this));
    }
}
