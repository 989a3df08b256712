/*
 * Runs on the looper of the thread that builds the PassengerListAdapter. A message with what 1 and
 * a PassengerViewHolder in obj sets that row's CheckBox to the adapter's allChecked flag.
 * Runnables posted to it, such as RemovePassengerTask and SetPassengersTask, run directly and
 * bypass handleMessage.
 */
package com.jd.lib.airticket.filter;

import android.os.Handler;
import android.os.Message;

final class PassengerCheckHandler extends Handler {
    final PassengerListAdapter adapter;

    PassengerCheckHandler(PassengerListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                PassengerListAdapter.PassengerViewHolder holder = (PassengerListAdapter.PassengerViewHolder) msg.obj;
                if (holder != null) {
                    if (adapter.allChecked) {
                        holder.selectCheck.setChecked(true);
                        break;
                    } else {
                        holder.selectCheck.setChecked(false);
                        break;
                    }
                }
                break;
        }
    }
}
