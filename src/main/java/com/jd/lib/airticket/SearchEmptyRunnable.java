/*
 * Ends loading after an empty or flagged follow-up response: it dismisses the progress popup,
 * hides the bar, ends the animator and re-enables controls.
 */
package com.jd.lib.airticket;

import android.view.View;

final class SearchEmptyRunnable implements Runnable {
    final FlightSearchListener owner;

    SearchEmptyRunnable(FlightSearchListener flightSearchListener) {
        this.owner = flightSearchListener;
    }

    public final void run() {
        this.owner.activity.progressPopup.dismiss();
        this.owner.activity.progressBar.setVisibility(View.GONE);
        if (this.owner.activity.loadAnimator != null) {
            this.owner.activity.loadAnimator.end();
        }
        this.owner.activity.setControlsClickable(true);
        // reloadFlag set means the first response also gave no flights, so the flag is cleared and
        // the no-result view shown. Otherwise the bottom footer is removed and
        // setEmptyVisible(true) is called.
        if (this.owner.activity.reloadFlag) {
            this.owner.activity.reloadFlag = false;
            this.owner.activity.showNoResult(true);
            return;
        }
        this.owner.activity.removeBottomFooter();
        this.owner.activity.setEmptyVisible(true);
    }
}
