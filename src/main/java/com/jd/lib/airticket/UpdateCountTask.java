/*
 * Sets selectContentText to the size of the adapter's selected-passenger list on
 * IntBoarderListActivity, and leaves the text unchanged when that list is null.
 */
package com.jd.lib.airticket;

final class UpdateCountTask implements Runnable {
    private final IntBoarderListActivity activity;

    UpdateCountTask(IntBoarderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.adapter.getSelectedPassengers() != null) {
            activity.selectContentText.setText(String.valueOf(activity.adapter.getSelectedPassengers().size()) + "");
        }
    }
}
