/*
 * Opens the delete-passenger dialog when a row is long-pressed and returns true, so the long press
 * counts as handled.
 */
package com.jd.lib.airticket.filter;

import android.view.View;

import com.jd.lib.airticket.bean.Passenger;

/**
 * Item long click listener
 *
 */
final class PassengerLongClickListener2 implements
		View.OnLongClickListener {
	final BoarderListAdapter panel;

	final Passenger passenger;

	PassengerLongClickListener2(BoarderListAdapter panel, Passenger passenger) {
		this.panel = panel;
		this.passenger = passenger;
	}

	@Override
	public final boolean onLongClick(View view) {
		// Returning true marks the long press as consumed, so no normal click is handled after it.
		BoarderListAdapter.showDeleteDialog(panel, passenger);
		return true;
	}

}
