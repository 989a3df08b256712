/*
 * On click, reopens the flight list for the search stored in FlightDetailData, building depart and
 * return strings and a one-way flag before calling AirTicketNavigator.openFlightList.
 */
package com.jd.lib.airticket.filter;

import android.view.View;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.util.AirTicketNavigator;
import com.jd.lib.airticket.util.DateUtils;

final class SearchClickListener implements View.OnClickListener {
    final FlightSelectClassAdapter owner;

    SearchClickListener(FlightSelectClassAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // A set depart calendar becomes a yyyy-MM-dd string; with none, getDepartFlightType's
        // value is passed in the date slot instead.
        String depart = FlightDetailData.getDepartCalendar() == null ?
                FlightDetailData.getDepartFlightType() :
                DateUtils.formatDate(FlightDetailData.getDepartCalendar().getTime(), "yyyy-MM-dd");

        // The return date follows the same rule, falling back to getReturnFlightTypeOverride.
        String returnDate = FlightDetailData.getReturnCalendar() == null ?
                FlightDetailData.getReturnFlightTypeOverride() :
                DateUtils.formatDate(FlightDetailData.getReturnCalendar().getTime(), "yyyy-MM-dd");

        // The flag travels as the text "true" or "false", not as a boolean.
        String isOneWay = FlightDetailData.isOneWay() ? "true" : "false";
        AirTicketNavigator.openFlightList(owner.activity, FlightDetailData.getReturnInfoKey(),
                FlightDetailData.getDepartTag(), depart, returnDate, isOneWay);
    }
}
