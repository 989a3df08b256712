/*
 * Sets the left badge on planestyleRadio whenever a single-value selection arrives. Any choice
 * other than "不限" gets the round shape, and "不限" gets the transparent variant. The code-pair
 * callback does nothing.
 */
package com.jd.lib.airticket;

import android.graphics.drawable.Drawable;

import com.jd.lib.airticket.filter.FilterListAdapter.OnAirportSelectedListener;
import com.weltetia.corelib.utils.Log;

final class PlaneStyleFilterIconListener implements OnAirportSelectedListener {
	final BindAdaptersRunnable owner;

	PlaneStyleFilterIconListener(BindAdaptersRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onAirportSelectedWithCode(String depname, String arrivalcode) {
		
	}
	
	@Override
	public final void onAirportSelected(String planeselect) {
		if (Log.D) {
			Log.d("FlightListActivity", "value: " + planeselect);
		}
		Drawable drawable = null;
		if(!"不限".equals(planeselect)){
			drawable = owner.listener.activity.getResources().getDrawable(
						R.drawable.reanking_shape_round);;
		}else{
			drawable = owner.listener.activity.getResources().getDrawable(
						R.drawable.reanking_shape_round_transparent);;
		}
		// Both bounds use the minimum width, so the badge is drawn as a square of that width.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
				.getMinimumWidth());
		owner.listener.activity.planestyleRadio.setCompoundDrawables(drawable,
				null, null, null);
	}
}
