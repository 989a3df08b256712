/*
 * Makes a tap anywhere on a row act like a tap on its CheckBox. It records the row's holder in
 * lastClickedHolder before forwarding the click.
 */
package com.jd.lib.airticket.filter;

import android.view.View;

final class PassengerRowClickListener implements View.OnClickListener {
    final PassengerListAdapter adapter;

    PassengerRowClickListener(PassengerListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        adapter.lastClickedHolder = (PassengerListAdapter.PassengerViewHolder) view.getTag();
        adapter.lastClickedHolder.selectCheck.performClick();
    }
}
