package com.jd.lib.airticket.order;

import android.view.View;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.util.AirTicketNavigator;
import com.jd.lib.airticket.util.DateUtils;
import com.weltetia.common.ui.JDDialog;

final class PrimeCostDialogConfirmListener implements View.OnClickListener {
    final SubmitOrderAction2 owner;
    final JDDialog dialog;

    PrimeCostDialogConfirmListener(SubmitOrderAction2 owner, JDDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Every trip goes back to the flight list, then the dialog closes.
        String depart = FlightDetailData.getDepartCalendar() == null
                ? FlightDetailData.getDepartFlightType()
                : DateUtils.formatDate(FlightDetailData.getDepartCalendar().getTime(), "yyyy-MM-dd");

        String returnDate = FlightDetailData.getReturnCalendar() == null
                ? FlightDetailData.getReturnFlightTypeOverride()
                : DateUtils.formatDate(FlightDetailData.getReturnCalendar().getTime(), "yyyy-MM-dd");

        // Reflects whether the current trip is one-way.
        String isOneWay = FlightDetailData.isOneWay() ? "true" : "false";
        AirTicketNavigator.openFlightList(owner.activity, FlightDetailData.getReturnInfoKey(), FlightDetailData.getDepartTag(), depart, returnDate, isOneWay);

        dialog.dismiss();
    }
}
