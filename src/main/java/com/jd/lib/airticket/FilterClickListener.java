/*
 * Handles every click inside the filter popup by view id. The tab radios switch the visible filter
 * tab, cancel closes the popup, OK applies the filter and closes it, and reset clears the filters.
 * The direct-only check toggles whether the transfer-city tab can be used, then notifies the
 * adapter listener.
 */
package com.jd.lib.airticket;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

final class FilterClickListener implements View.OnClickListener {
    final IntFlightListActivity activity;

    FilterClickListener(IntFlightListActivity intFlightListActivity) {
        this.activity = intFlightListActivity;
    }

    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.filter_radio_flightclass || id == R.id.filter_radio_deptime || id == R.id.filter_radio_arrtime || id == R.id.filter_radio_airline || id == R.id.filter_radio_turncity) {
            IntFlightListActivity.selectFilterTab(this.activity, view.getId());
        } else if (id == R.id.filter_cancel_btn) {
            // Checking for null and isShowing first means a cancel arriving while the popup is
            // already closed does nothing.
            if (this.activity.filterPopup != null && this.activity.filterPopup.isShowing()) {
                this.activity.filterPopup.dismiss();
            }
        } else if (id == R.id.filter_ok_btn) {
            // The filter is applied and the list scrolled to row 0 before the popup closes, so the
            // filtered results are shown from their first row.
            this.activity.applyFilter();
            this.activity.resultList.setSelection(0);
            if (this.activity.filterPopup != null && this.activity.filterPopup.isShowing()) {
                this.activity.filterPopup.dismiss();
            }
        } else if (id == R.id.filter_reset_btn) {
            this.activity.resetFilter();
        } else if (id == R.id.show_direct_check) {
            // Flips the check's selected state first, then configures the transfer-city radio from
            // the new state.
            this.activity.directCheckLayout.setSelected(!this.activity.directCheckLayout.isSelected());
            if (this.activity.directCheckLayout.isSelected()) {
                // With direct-only on, selection moves to the flight-class tab. The transfer-city
                // radio gets the activity's roundDrawable, stops taking clicks and turns grey.
                IntFlightListActivity.selectFilterTab(this.activity, R.id.filter_radio_flightclass);
                this.activity.turnCityRadio.setCompoundDrawables(this.activity.roundDrawable, null, null, null);
                this.activity.turnCityRadio.setClickable(false);
                this.activity.turnCityRadio.setTextColor(Color.parseColor("#bbbbbb"));
            } else {
                // The text starts as an empty string so the contains check below never sees null
                // when airlineFilter is absent. Otherwise the airline filter's selected text is
                // used, falling back to filterBean.turnCityRules when that text is empty.
                String text = "";
                if (this.activity.airlineFilter != null) {
                    text = this.activity.airlineFilter.getSelectedText();
                    if (TextUtils.isEmpty(text)) {
                        text = this.activity.filterBean.turnCityRules;
                    }
                }
                // Unless the text contains the 不限 (no limit) option, the radio gets the
                // reanking_shape_round drawable, with bounds set to a square of its minimum width.
                // With 不限, the current drawable is kept.
                if (!text.contains("不限")) {
                    Drawable drawable = this.activity.getResources().getDrawable(R.drawable.reanking_shape_round);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
                    this.activity.turnCityRadio.setCompoundDrawables(drawable, null, null, null);
                }
                this.activity.turnCityRadio.setClickable(true);
                this.activity.turnCityRadio.setTextColor(this.activity.colorGray);
            }
            // Runs after either branch, so any listener is told of the change whether direct-only
            // was turned on or off.
            if (this.activity.adapterListener != null) {
                this.activity.adapterListener.onSelectionChanged();
            }
        }
    }
}
