/*
 * Passes a QueryRunnable to LoginUserHelper.executeLoginRunnable with the owner's activity; that
 * runnable opens flight detail through this object's owner.
 */
package com.jd.lib.airticket.filter;

import com.weltetia.common.login.LoginUserHelper;

final class LoginQueryRunnable implements Runnable {
    final FlightSelectClassAdapter owner;

    LoginQueryRunnable(FlightSelectClassAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LoginUserHelper.getInstance().executeLoginRunnable(owner.activity, new QueryRunnable(this));
    }
}
