/*
 * Sets the left badge on airportRadio from a departure and arrival pair. The round shape shows
 * when either side has a choice, and the transparent variant shows only when both values are "不限".
 * Only the two-value callback acts.
 */
package com.jd.lib.airticket;

import android.graphics.drawable.Drawable;

import com.jd.lib.airticket.filter.FilterListAdapter.OnAirportSelectedListener;
import com.weltetia.corelib.utils.Log;

final class DepArrFilterIconListener implements OnAirportSelectedListener {
	final BindAdaptersRunnable owner;

	DepArrFilterIconListener(BindAdaptersRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onAirportSelectedWithCode(String depname,
			String arrivalcode) {
		if (Log.D) {
			Log.d("FlightListActivity", "depvalue: " + depname + ", arrValue: "
					+ arrivalcode);
		}
		Drawable drawable = null;
		// Example: a departure of "不限" with a specific arrival still picks the round shape,
		// because both values must be "不限" for the transparent variant.
		if ("不限".equals(depname) && "不限".equals(arrivalcode)) {
			drawable = owner.listener.activity.getResources().getDrawable(
					R.drawable.reanking_shape_round_transparent);
		} else {
			drawable = owner.listener.activity.getResources().getDrawable(
					R.drawable.reanking_shape_round);
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
				.getMinimumWidth());
		owner.listener.activity.airportRadio.setCompoundDrawables(drawable,
				null, null, null);
	}

	@Override
	public final void onAirportSelected(String value) {

	}
}
