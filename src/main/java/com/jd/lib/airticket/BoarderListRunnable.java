/*
 * Parses a JSON array of passengers into the static BoarderListActivity.boarders list. It then
 * hands that list to the adapter and swaps the error layout for the list view. It touches views,
 * so it has to run on the UI thread.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.corelib.utils.Log;

final class BoarderListRunnable implements Runnable {

    final BoarderListListener presenter;
    final JDJSONArray array;

    BoarderListRunnable(BoarderListListener presenter, JDJSONArray array) {
        this.presenter = presenter;
        this.array = array;
    }

    @Override
    public final void run() {
        try {
            BoarderListActivity.boarders = FlightJsonParser.parsePassengers(array);
            Log.d("BoarderListActivity", "mBoarders = " + BoarderListActivity.boarders.size());
            presenter.activity.boarderAdapter.refreshBoarders(BoarderListActivity.boarders);
            presenter.activity.errorLayout.setVisibility(View.GONE);
            presenter.activity.boarderList.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            Log.e("BoarderListActivity", "", e);
        }
    }
}
