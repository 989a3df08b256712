/*
 * When the itinerary service row is tapped, syncs the fee check box with the picker's current
 * selection and then opens the picker.
 */
package com.jd.lib.airticket;

import android.text.TextUtils;
import android.view.View;

final class ServiceCheckClickListener implements View.OnClickListener {
    final IntFlightDetailActivity activity;

    ServiceCheckClickListener(IntFlightDetailActivity intFlightDetailActivity) {
        this.activity = intFlightDetailActivity;
    }

    public final void onClick(View view) {
        // Left unchecked when nothing is selected or the selection is 不需要 (not needed). Any other
        // selection checks the box.
        if (TextUtils.isEmpty(this.activity.itineraryPicker.getSelectedId()) || this.activity.itineraryPicker.getSelectedId().contentEquals("不需要")) {
            this.activity.itineraryFeeCheck.setChecked(false);
        } else {
            this.activity.itineraryFeeCheck.setChecked(true);
        }
        this.activity.itineraryPicker.show();
    }
}
