/*
 * Acts on a recheck result on the adapter's handler. A true checkResult goes straight to booking;
 * otherwise a one-way trip gets a two-button dialog to query again or to book at the current
 * price, and any other trip gets showActivityTips(true).
 */
package com.jd.lib.airticket.filter;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;

final class RecheckResultRunnable implements Runnable {

    final RecheckListener listener;
    final JDJSONObject result;

    RecheckResultRunnable(RecheckListener l, JDJSONObject r) {
        listener = l;
        result = r;
    }

    @Override
    public void run() {
        // A missing checkResult reads as false and counts as a failed check.
        if (result.optBoolean("checkResult")) {
            listener.owner.goToBooking();
        } else if (FlightDetailData.isOneWay()) {
            // The message template from ErrorTipsHelper has "[jipiao_replace_price]" replaced by
            // the selected price, and the right button text embeds the same number, so a price of
            // 980 appears in both.
            JDDialog dialog = JDDialogFactory.getInstance()
                    .createJdDialogWithStyle2(listener.owner.activity,
                            ErrorTipsHelper.getOnewayActivityCheckFail().replace("[jipiao_replace_price]", String.valueOf(listener.owner.selectedClassInfo.price)),
                            "\u91cd\u65b0\u67e5\u8be2", "\u6309" + String.valueOf(listener.owner.selectedClassInfo.price) + "\u5143\u4ef7\u683c\u9884\u8ba2");
            dialog.setOnLeftButtonClickListener(new RequeryClickListener(this, dialog));
            dialog.setOnRightButtonClickListener(new BookAtPriceClickListener(this, dialog));
            // Can be closed with the back key but not by touching outside the dialog.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            listener.owner.showActivityTips(true);
        }
    }
}
