/*
 * Sends the user back to the flight list from the order screen: a click logs the requery event,
 * then reopenFlightList rebuilds the search from FlightDetailData's static getters and opens the
 * list through AirTicketNavigator.
 */
package com.jd.lib.airticket.order;

import android.view.View;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.util.AirTicketNavigator;
import com.jd.lib.airticket.util.DateUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class PrimeCostRequeryListener implements View.OnClickListener {
    final SubmitOrderAction2 owner;

    PrimeCostRequeryListener(SubmitOrderAction2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        JDMtaUtils.onClickWithPageId(owner.activity, "AirTicket_Order_PrimeCostRequery",
                owner.activity.getClass().getSimpleName(), "AirTicket_FillOrder");
        reopenFlightList(owner);
    }

    /**
     * Reopens the flight list with the search held in FlightDetailData; the prime-cost dialog's
     * requery button does the same.
     */
    static void reopenFlightList(SubmitOrderAction2 owner) {
        // A set depart calendar becomes a yyyy-MM-dd string; without one, getDepartFlightType's
        // value is passed in the date slot unchanged.
        String depart = FlightDetailData.getDepartCalendar() == null ?
                FlightDetailData.getDepartFlightType() :
                DateUtils.formatDate(FlightDetailData.getDepartCalendar().getTime(), "yyyy-MM-dd");

        // The return date follows the same rule, falling back to getReturnFlightTypeOverride.
        String returnDate = FlightDetailData.getReturnCalendar() == null ?
                FlightDetailData.getReturnFlightTypeOverride() :
                DateUtils.formatDate(FlightDetailData.getReturnCalendar().getTime(), "yyyy-MM-dd");

        // openFlightList takes the one-way flag as the text "true" or "false".
        String isOneWay = FlightDetailData.isOneWay() ? "true" : "false";
        AirTicketNavigator.openFlightList(owner.activity, FlightDetailData.getReturnInfoKey(),
                FlightDetailData.getDepartTag(), depart, returnDate, isOneWay);
    }
}
