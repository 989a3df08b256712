/*
 * Confirm handler for a dialog on the flight detail screen: it saves the contact form through
 * FormFieldWriter and then leaves the screen. onClick writes the name first, then mobile and
 * email, taking the trimmed edit-box text when the matching type flag is the string "true" and the
 * activity's stored value otherwise. It then records both flags and clears the coupon selection,
 * products and pending-coupon state in FlightDetailData. Finally it finishes the activity and
 * dismisses the dialog.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.util.AgeUtil;
import com.jd.lib.airticket.util.FormFieldWriter;
import com.weltetia.common.ui.JDDialog;

final class ConfirmClickListener implements View.OnClickListener {
    final FlightDetailActivity activity;
    final JDDialog dialog;

    ConfirmClickListener(FlightDetailActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        FormFieldWriter.putValue(activity, "name", AgeUtil.getTrimmedText(this.activity.nameEdit));
        // The flag is compared with the literal "true", so null or any other value saves the
        // activity's stored mobile instead of the edit box.
        if ("true".equals(this.activity.isMobileType)) {
            FormFieldWriter.putValue(activity, "mobile", AgeUtil.getTrimmedText(this.activity.phoneEdit));
        } else {
            FormFieldWriter.putValue(activity, "mobile", this.activity.mobile);
        }
        if ("true".equals(this.activity.isEmailType)) {
            FormFieldWriter.putValue(activity, "email", AgeUtil.getTrimmedText(this.activity.emailEdit));
        } else {
            FormFieldWriter.putValue(activity, "email", this.activity.email);
        }
        FormFieldWriter.putValue(activity, "isMobileType", this.activity.isMobileType);
        FormFieldWriter.putValue(activity, "isEmailType", this.activity.isEmailType);
        FlightDetailData.resetCouponSelection();
        FlightDetailData.clearProducts();
        FlightDetailData.setCouponPending(false);
        activity.finish();
        dialog.dismiss();
    }
}
