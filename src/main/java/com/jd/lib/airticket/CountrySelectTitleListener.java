/*
 * Title-bar callbacks for the country picker: back closes the screen without setting a result, and
 * the right button does nothing.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.ui.TravelTitle;

final class CountrySelectTitleListener implements TravelTitle.TitleBarCallback {
    CountrySelectTitleListener(FlightSelectCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClick() {
        this.activity.finish();
    }

    @Override
    public final void onRightClick() {
    }

    final FlightSelectCountryActivity activity;
}
