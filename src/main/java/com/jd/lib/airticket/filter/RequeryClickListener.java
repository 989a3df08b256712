/*
 * Left-button handler of the recheck dialog: reopens the flight list for the same trip and then
 * closes the dialog.
 */
package com.jd.lib.airticket.filter;

import android.view.View;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.util.AirTicketNavigator;
import com.jd.lib.airticket.util.DateUtils;
import com.weltetia.common.ui.JDDialog;

final class RequeryClickListener implements View.OnClickListener {

    final RecheckResultRunnable outer;
    final JDDialog dialog;

    RequeryClickListener(RecheckResultRunnable r, JDDialog d) {
        outer = r;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        // Each date key is that calendar formatted as yyyy-MM-dd; when no calendar is set, a
        // flight type value is used instead.
        String departInfoKey = FlightDetailData.getDepartCalendar() == null ? FlightDetailData.getDepartFlightType() : DateUtils.formatDate(FlightDetailData.getDepartCalendar().getTime(), "yyyy-MM-dd");
        String returnInfoKey = FlightDetailData.getReturnCalendar() == null ? FlightDetailData.getReturnFlightTypeOverride() : DateUtils.formatDate(FlightDetailData.getReturnCalendar().getTime(), "yyyy-MM-dd");
        // The one-way flag is passed on as the string "true" or "false".
        String oneWay = FlightDetailData.isOneWay() ? String.valueOf(true) : String.valueOf(false);
        // The first argument is FlightDetailData.getReturnInfoKey(), which is not the local
        // returnInfoKey computed above; that local goes fourth.
        AirTicketNavigator.openFlightList(outer.listener.owner.activity, FlightDetailData.getReturnInfoKey(), FlightDetailData.getDepartTag(), departInfoKey, returnInfoKey, oneWay);
        dialog.dismiss();
    }
}
