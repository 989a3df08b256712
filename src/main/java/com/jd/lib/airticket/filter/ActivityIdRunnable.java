/*
 * Sends the selected class's activityId, wrapped in a JSON object, to the owning adapter's
 * checkActivityState, reaching the adapter through the LoginActivityIdRunnable that created it.
 */
package com.jd.lib.airticket.filter;

import org.json.JSONObject;

final class ActivityIdRunnable implements Runnable {
    final LoginActivityIdRunnable loginRunnable;

    ActivityIdRunnable(LoginActivityIdRunnable loginRunnable) {
        this.loginRunnable = loginRunnable;
    }

    @Override
    public final void run() {
        // Any failure, such as a null selectedClassInfo or a JSON error, is printed and swallowed,
        // so nothing reaches whoever runs this.
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("activityId", loginRunnable.owner.selectedClassInfo.activityId);
            loginRunnable.owner.checkActivityState(jsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
