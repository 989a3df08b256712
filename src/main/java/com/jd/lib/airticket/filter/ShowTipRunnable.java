/*
 * Builds the reduce-price notice and shows it in the adapter's bottom popup, titled "购票须知", with
 * tag "TYPE_HUI" and the row position. The new-user template is chosen when the listener's
 * classInfo has user type "1", while the amount filled into the placeholder comes from this
 * runnable's own classInfo.
 */
package com.jd.lib.airticket.filter;

import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FlightClassInfo;

final class ShowTipRunnable implements Runnable {
    final ReserveClickListener2 reserveListener;
    final FlightClassInfo classInfo;
    final int position;

    ShowTipRunnable(ReserveClickListener2 listener, FlightClassInfo classInfo, int position) {
        reserveListener = listener;
        this.classInfo = classInfo;
        this.position = position;
    }

    @Override
    public final void run() {
        String tips;
        if ("1".equals(reserveListener.classInfo.activityUserType)) {
            tips = ErrorTipsHelper.getTicketNotice4NewUser()
                    .replace("[jipiao_replace_reducePrice]",
                            classInfo.reducePrice + "");
        } else {
            tips = ErrorTipsHelper.getTicketNotice().replace(
                    "[jipiao_replace_reducePrice]", classInfo.reducePrice + "");

        }
        reserveListener.adapter.showPopWindow(

                "购票须知", tips, "TYPE_HUI", position);
    }
}
