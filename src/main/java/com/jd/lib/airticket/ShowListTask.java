/*
 * Hides errorContent and shows boarderListView on IntBoarderListActivity once a passenger list has
 * been loaded, even an empty one.
 */
package com.jd.lib.airticket;

import android.view.View;

final class ShowListTask implements Runnable {
    private final PassengerListCallback parent;

    ShowListTask(PassengerListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.errorContent.setVisibility(View.GONE);
        parent.activity.boarderListView.setVisibility(View.VISIBLE);
    }
}
