/*
 * Sets the left badge on deptimeRadio whenever a single-value selection arrives. Any choice other
 * than "不限" gets the round shape, and "不限" gets the transparent variant. The code-pair callback
 * does nothing.
 */
package com.jd.lib.airticket;

import android.graphics.drawable.Drawable;

import com.jd.lib.airticket.filter.FilterListAdapter.OnAirportSelectedListener;
import com.weltetia.corelib.utils.Log;

final class TimeFilterIconListener implements OnAirportSelectedListener {
	final BindAdaptersRunnable owner;

	TimeFilterIconListener(BindAdaptersRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onAirportSelectedWithCode(String depname, String arrivalcode) {
		
	}
	
	@Override
	public final void onAirportSelected(String deptiemselect) {
		if (Log.D) {
			Log.d("FlightListActivity", "value: " + deptiemselect);
		}
		Drawable drawable = null;
		if(!"不限".equals(deptiemselect)){
			drawable = owner.listener.activity.getResources().getDrawable(
						R.drawable.reanking_shape_round);;
		}else{
			drawable = owner.listener.activity.getResources().getDrawable(
						R.drawable.reanking_shape_round_transparent);;
		}
		// Both bounds use the minimum width, so the badge is drawn as a square of that width.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
				.getMinimumWidth());
		owner.listener.activity.deptimeRadio.setCompoundDrawables(drawable,
				null, null, null);
	}
}
