/*
 * Hands the popup booking's next step, PopupDetailRunnable, to the login helper's
 * executeLoginRunnable together with the adapter's activity.
 */
package com.jd.lib.airticket.filter;

import com.weltetia.common.login.LoginUserHelper;

final class PopupLoginRunnable implements Runnable {
    final PopupClickListener popupClickListener;

    PopupLoginRunnable(PopupClickListener popupClickListener) {
        this.popupClickListener = popupClickListener;
    }

    @Override
    public final void run() {
        LoginUserHelper.getInstance().executeLoginRunnable(
                popupClickListener.adapter.activity, new PopupDetailRunnable(this));
    }
}
