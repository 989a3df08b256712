/*
 * Dialog button handler: it dismisses the dialog it was built with, then writes false for
 * flight_city_international_first through the activity's putBooleanToPreference, so the flag is
 * saved after the dialog closes.
 */
package com.jd.lib.airticket.city;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

/**
 * 关闭对话框并将 flight_city_international_first 置为 false 的点击监听
 *
 */
final class DismissPreferenceClickListener implements View.OnClickListener {
    final FlightCityActivity activity;
    final JDDialog dialog;

    DismissPreferenceClickListener(FlightCityActivity activity,
                                   JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        activity.putBooleanToPreference(
                "flight_city_international_first",
                false);
    }
}
