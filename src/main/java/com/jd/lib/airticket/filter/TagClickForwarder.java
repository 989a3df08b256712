/*
 * Turns a tap on a row into a click on that row's checkbox, so the checkbox listener runs as if
 * tapped directly.
 */
package com.jd.lib.airticket.filter;

import android.view.View;

/**
 * Forwards a row click to the row's checkbox
 *
 */
final class TagClickForwarder implements View.OnClickListener {
	final BoarderListAdapter panel;

	TagClickForwarder(BoarderListAdapter panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		// The row's tag must hold a ViewHolder; the panel keeps it as its current holder.
		panel.holder = (BoarderListAdapter.ViewHolder) view.getTag();
		panel.holder.selectCheckBox.performClick();
	}
}
