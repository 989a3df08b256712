/*
 * Shows the activity's bulletin after the programme response has been handled, by calling
 * IntFlightListActivity.showBulletin.
 */
package com.jd.lib.airticket;

final class ProgrammeRefreshRunnable implements Runnable {
    final ProgrammeInfoListener owner;

    ProgrammeRefreshRunnable(ProgrammeInfoListener programmeInfoListener) {
        this.owner = programmeInfoListener;
    }

    public final void run() {
        IntFlightListActivity.showBulletin(this.owner.activity);
    }
}
