/*
 * Button handler that reopens the international flight list for the same search after a failed
 * booking.
 */
package com.jd.lib.airticket.order;

import android.view.View;

import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.util.AirTicketNavigator;

final class RebookClickListener implements View.OnClickListener {
    final SubmitOrderAction action;

    RebookClickListener(SubmitOrderAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Every search argument (cities and city codes, dates, trip type, passenger and child
        // counts, cabin class) is read from the static FlightDetailStore at click time. The list
        // therefore shows whatever the store holds at that moment.
        AirTicketNavigator.openIntFlightList(
                action.activity,
                FlightDetailStore.getDepCity(),
                FlightDetailStore.getArrCity(),
                FlightDetailStore.getDepCityCode(),
                FlightDetailStore.getArrCityCode(),
                FlightDetailStore.getDepartCalendar(),
                FlightDetailStore.getReturnCalendar(),
                FlightDetailStore.getOneWay(),
                FlightDetailStore.getPassengerCount(),
                FlightDetailStore.getChildCount(),
                FlightDetailStore.cabinClass
        );
    }
}
