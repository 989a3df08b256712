/*
 * Removes the holder's boarder from the shared passenger list and from the adapter's own list. It
 * then resyncs the adapter's selection with the remaining passengers, redraws the list and updates
 * the count label; for example, removing one of three passengers shows "2人".
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.bean.FlightDetailData;

final class PassengerRemoveRunnable implements Runnable {
    private final BoarderSaveCallback holder;

    PassengerRemoveRunnable(BoarderSaveCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        FlightDetailData.getPassengers().remove(holder.boarder);
        holder.activity.boarderAdapter.getBoarders().remove(holder.boarder);
        holder.activity.boarderAdapter.setSelected(FlightDetailData.getPassengers());
        holder.activity.boarderAdapter.notifyDataSetChanged();
        holder.activity.selectContentText.setText(String.valueOf(FlightDetailData.getPassengerCount()) + "人");
    }
}
