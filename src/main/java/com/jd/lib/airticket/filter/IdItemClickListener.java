/*
 * Handles a tap on one IdTypeAdapter row: it records the row as the selected index and value,
 * ticks the row's checkbox at once, passes the position to the adapter's listener, then redraws so
 * the other rows untick.
 */
package com.jd.lib.airticket.filter;

import android.view.View;
import android.widget.CheckBox;

import com.jd.lib.airticket.R;
import com.weltetia.corelib.utils.Log;

final class IdItemClickListener implements View.OnClickListener {
    private final int position;
    private final IdTypeAdapter adapter;

    IdItemClickListener(IdTypeAdapter idTypeAdapter, int position) {
        this.adapter = idTypeAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.selectedIndex = this.position;
        ((CheckBox) view.findViewById(R.id.checkbox)).setChecked(true);
        this.adapter.selectedValue = this.adapter.items[this.position];
        StringBuilder sb = new StringBuilder("position = ");
        sb.append(this.position);
        Log.d("BoarderAdapter", sb.toString());
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemSelected(this.position);
        }
        this.adapter.notifyDataSetChanged();
    }
}
