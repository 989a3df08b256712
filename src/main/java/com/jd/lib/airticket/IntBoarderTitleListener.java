/*
 * Title-bar callbacks for the international boarder list: back closes the screen, and the right
 * button opens IntFlightAddBoarderActivity for a result with request code 101.
 */
package com.jd.lib.airticket;

import android.content.Intent;

import com.jd.lib.airticket.ui.TravelTitle;

final class IntBoarderTitleListener implements TravelTitle.TitleBarCallback {
    IntBoarderTitleListener(IntBoarderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClick() {
        this.activity.finish();
    }

    @Override
    public final void onRightClick() {
        Intent intent = new Intent(this.activity, IntFlightAddBoarderActivity.class);
        // Forwards last_dep_date from this screen's own launching intent so the add form gets the
        // same value; a missing extra forwards null.
        intent.putExtra("last_dep_date", this.activity.getIntent().getStringExtra("last_dep_date"));
        this.activity.startActivityForResult(intent, 101);
    }

    final IntBoarderListActivity activity;
}
