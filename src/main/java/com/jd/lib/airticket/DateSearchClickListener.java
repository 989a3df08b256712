/*
 * On click, opens the flight list for the current search using the shared FlightDetailData state.
 * Each date is formatted as yyyy-MM-dd from its calendar. When a calendar is null, a stored string
 * from FlightDetailData is passed instead.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.util.AirTicketNavigator;
import com.jd.lib.airticket.util.DateUtils;

final class DateSearchClickListener implements View.OnClickListener {

    final FlightDetailActivity activity;

    DateSearchClickListener(FlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String departDate = FlightDetailData.getDepartCalendar() == null ? FlightDetailData.getDepartFlightType()
                : DateUtils.formatDate(FlightDetailData.getDepartCalendar().getTime(), "yyyy-MM-dd");
        String backDate = FlightDetailData.getReturnCalendar() == null ? FlightDetailData.getReturnFlightTypeOverride()
                : DateUtils.formatDate(FlightDetailData.getReturnCalendar().getTime(), "yyyy-MM-dd");
        // The one-way flag is passed as the text "true" or "false", not as a boolean.
        String isOneWay = FlightDetailData.isOneWay() ? "true" : "false";
        AirTicketNavigator.openFlightList(activity, FlightDetailData.getReturnInfoKey(), FlightDetailData.getDepartTag(), departDate, backDate, isOneWay);
    }
}
