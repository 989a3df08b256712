/*
 * Passes an ActivityIdRunnable to LoginUserHelper.executeLoginRunnable with the owner's activity;
 * that runnable reads back this object's owner to check the selected class's activity.
 */
package com.jd.lib.airticket.filter;

import com.weltetia.common.login.LoginUserHelper;

final class LoginActivityIdRunnable implements Runnable {
    final FlightSelectClassAdapter owner;

    LoginActivityIdRunnable(FlightSelectClassAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LoginUserHelper.getInstance().executeLoginRunnable(this.owner.activity, new ActivityIdRunnable(this));
    }
}
