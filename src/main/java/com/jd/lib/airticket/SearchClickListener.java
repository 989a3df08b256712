/*
 * Opens the flight list with the current search. Each date is the stored calendar formatted as
 * yyyy-MM-dd, or a fallback string from FlightDetailData when that calendar is null.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.util.AirTicketNavigator;
import com.jd.lib.airticket.util.DateUtils;

final class SearchClickListener implements View.OnClickListener {
    final FlightDetailActivity activity;

    SearchClickListener(FlightDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        String depTime;
        if (FlightDetailData.getDepartCalendar() == null) {
            depTime = FlightDetailData.getDepartFlightType();
        } else {
            depTime = DateUtils.formatDate(FlightDetailData.getDepartCalendar().getTime(),
                    "yyyy-MM-dd");
        }
        String backTime;
        if (FlightDetailData.getReturnCalendar() == null) {
            backTime = FlightDetailData.getReturnFlightTypeOverride();
        } else {
            backTime = DateUtils.formatDate(FlightDetailData.getReturnCalendar().getTime(),
                    "yyyy-MM-dd");
        }
        // The flag is passed as the text "true" or "false" from isOneWay(), together with the
        // return info key and the departure tag.
        String returnBack = FlightDetailData.isOneWay() ? "true" : "false";
        AirTicketNavigator.openFlightList(activity, FlightDetailData.getReturnInfoKey(),
                FlightDetailData.getDepartTag(), depTime, backTime, returnBack);
    }
}
