/*
 * Passes a RefreshRunnable to LoginUserHelper.executeLoginRunnable with the owner's activity; that
 * runnable reopens flight detail through this object's owner.
 */
package com.jd.lib.airticket.filter;

import com.weltetia.common.login.LoginUserHelper;

final class LoginRefreshRunnable implements Runnable {
    final FlightSelectClassAdapter owner;

    LoginRefreshRunnable(FlightSelectClassAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LoginUserHelper.getInstance().executeLoginRunnable(owner.activity, new RefreshRunnable(this));
    }
}
