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
        // Only one-way trips go back to the flight list. For any other trip this button just
        // closes the dialog.
        if (FlightDetailData.isOneWay()) {
            String depart = FlightDetailData.getDepartCalendar() == null
                    ? FlightDetailData.getDepartFlightType()
                    : DateUtils.formatDate(FlightDetailData.getDepartCalendar().getTime(), "yyyy-MM-dd");

            String returnDate = FlightDetailData.getReturnCalendar() == null
                    ? FlightDetailData.getReturnFlightTypeOverride()
                    : DateUtils.formatDate(FlightDetailData.getReturnCalendar().getTime(), "yyyy-MM-dd");

            // Inside this branch isOneWay() already returned true, so this is always "true".
            String isOneWay = FlightDetailData.isOneWay() ? "true" : "false";
            AirTicketNavigator.openFlightList(owner.activity, FlightDetailData.getReturnInfoKey(), FlightDetailData.getDepartTag(), depart, returnDate, isOneWay);
        }

        // Runs on both paths.
        dialog.dismiss();
    }
}
