/*
 * Reopens the flight list for the current itinerary and is the re-search action that
 * showSubmitError gives its back dialogs. Each date comes from FlightDetailData's calendar when
 * one is set. Otherwise the stored fallback string is passed through unchanged.
 */
package com.jd.lib.airticket.order;

import android.view.View;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.util.AirTicketNavigator;
import com.jd.lib.airticket.util.DateUtils;

final class SearchDateClickListener implements View.OnClickListener {
    final SubmitOrderAction2 action;

    SearchDateClickListener(SubmitOrderAction2 a) { action = a; }

    @Override
    public final void onClick(View v) {
        String depDate;
        // With no depart calendar, the value of getDepartFlightType is sent as the date as is;
        // otherwise the calendar is formatted as yyyy-MM-dd text.
        if (FlightDetailData.getDepartCalendar() == null) {
            depDate = FlightDetailData.getDepartFlightType();
        } else {
            depDate = DateUtils.formatDate(
                    FlightDetailData.getDepartCalendar().getTime(), "yyyy-MM-dd");
        }
        String retDate;
        if (FlightDetailData.getReturnCalendar() == null) {
            retDate = FlightDetailData.getReturnFlightTypeOverride();
        } else {
            retDate = DateUtils.formatDate(
                    FlightDetailData.getReturnCalendar().getTime(), "yyyy-MM-dd");
        }
        // The navigator takes the one-way flag as the text "true" or "false", not as a boolean.
        String singleFlag = FlightDetailData.isOneWay() ? "true" : "false";
        AirTicketNavigator.openFlightList(action.activity,
                FlightDetailData.getReturnInfoKey(),
                FlightDetailData.getDepartTag(),
                depDate, retDate, singleFlag);
    }
}
