/*
 * Posted by ReserveClickListener2 for a one-way outbound booking; it hands the adapter's activity
 * and a QueryAfterLoginRunnable to LoginUserHelper.executeLoginRunnable.
 */
package com.jd.lib.airticket.filter;

import com.weltetia.common.login.LoginUserHelper;

final class LoginThenQueryRunnable implements Runnable {
    final ReserveClickListener2 reserveListener;

    LoginThenQueryRunnable(ReserveClickListener2 listener) {
        reserveListener = listener;
    }

    @Override
    public final void run() {
        LoginUserHelper.getInstance().executeLoginRunnable(reserveListener.adapter.activity,
                new QueryAfterLoginRunnable(this));
    }
}
