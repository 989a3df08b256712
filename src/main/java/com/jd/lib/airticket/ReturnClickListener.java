/*
 * Button handler on the sold-out dialog, which reaches the activity through the runnable's owning
 * CheckCabinListener. It reopens the international flight list with the cities, city codes, dates,
 * one-way flag, passenger and child counts and cabin class held in FlightDetailStore.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.util.AirTicketNavigator;

final class ReturnClickListener implements View.OnClickListener {

    final SoldOutDialogRunnable parent;

    ReturnClickListener(SoldOutDialogRunnable parent) {
        this.parent = parent;
    }

    public void onClick(View v) {
        //跳转列表页
        AirTicketNavigator.openIntFlightList(parent.owner.activity, FlightDetailStore.getDepCity(),
                FlightDetailStore.getArrCity(),
                FlightDetailStore.getDepCityCode(),
                FlightDetailStore.getArrCityCode(),
                FlightDetailStore.getDepartCalendar(),
                FlightDetailStore.getReturnCalendar(),
                FlightDetailStore.getOneWay(),
                FlightDetailStore.getPassengerCount(),
                FlightDetailStore.getChildCount(),
                FlightDetailStore.cabinClass);
    }
}
