/*
 * Shows errorContent and hides boarderListView on IntBoarderListActivity after the passenger-list
 * request fails with a network error.
 */
package com.jd.lib.airticket;

import android.view.View;

final class ShowErrorTask implements Runnable {
    private final PassengerListCallback parent;

    ShowErrorTask(PassengerListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.errorContent.setVisibility(View.VISIBLE);
        parent.activity.boarderListView.setVisibility(View.GONE);
    }
}
