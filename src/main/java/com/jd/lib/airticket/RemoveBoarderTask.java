/*
 * Removes the deleted boarder from FlightDetailStore and from the adapter's list, then redraws the
 * list and updates the selected-count text.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.bean.FlightDetailStore;

final class RemoveBoarderTask implements Runnable {
    private final DeleteBoarderCallback parent;

    RemoveBoarderTask(DeleteBoarderCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        FlightDetailStore.getPassengers().remove(parent.boarder);
        // The adapter's selection is reset from the store after the removal so that both hold the
        // same passengers.
        parent.activity.adapter.setSelectedPassengers(FlightDetailStore.getPassengers());
        parent.activity.adapter.getPassengers().remove(parent.boarder);
        parent.activity.adapter.notifyDataSetChanged();
        // The count shown is the store's passenger count after the removal.
        parent.activity.selectContentText.setText(String.valueOf(FlightDetailStore.getPassengers().size()) + "");
    }
}
