/*
 * Sets the activity's progress bar to the integer captured when this runnable was created. For
 * example, an animated value of 40 sets progress to 40.
 */
package com.jd.lib.airticket;

final class ProgressUpdateRunnable implements Runnable {
    final ProgressAnimatorListener2 owner;
    final Integer value;

    ProgressUpdateRunnable(ProgressAnimatorListener2 progressAnimatorListener2, Integer num) {
        this.owner = progressAnimatorListener2;
        this.value = num;
    }

    public final void run() {
        this.owner.activity.progressBar.setProgress(this.value.intValue());
    }
}
