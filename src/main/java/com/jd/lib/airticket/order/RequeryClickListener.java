/*
 * Handler for the error dialog's button, which reopens the international flight list with the
 * stored search.
 */
package com.jd.lib.airticket.order;

import android.view.View;

import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.util.AirTicketNavigator;

final class RequeryClickListener implements View.OnClickListener {
    final SubmitOrderAction action;

    RequeryClickListener(SubmitOrderAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Arguments come from the static FlightDetailStore when the button is tapped, not when the
        // listener is built. Any store change made between showing the dialog and the tap carries
        // through.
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
