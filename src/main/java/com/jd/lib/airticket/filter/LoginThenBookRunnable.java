/*
 * Posted by ReserveClickListener2 for a return-leg booking; it hands the adapter's activity and a
 * BookAfterLoginRunnable to LoginUserHelper.executeLoginRunnable.
 */
package com.jd.lib.airticket.filter;

import com.weltetia.common.login.LoginUserHelper;

final class LoginThenBookRunnable implements Runnable {
    final ReserveClickListener2 reserveListener;

    LoginThenBookRunnable(ReserveClickListener2 listener) {
        reserveListener = listener;
    }

    @Override
    public final void run() {
        LoginUserHelper.getInstance().executeLoginRunnable(reserveListener.adapter.activity, new BookAfterLoginRunnable(this));
    }
}
