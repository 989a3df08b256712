/*
 * Sets the activity's progressBar to one animated value; the stored Integer is unboxed, so it must
 * not be null.
 */
package com.jd.lib.airticket;

final class ProgressUpdateTask implements Runnable {
	final ProgressAnimatorListener owner;
	final Integer value;

	ProgressUpdateTask(ProgressAnimatorListener owner, Integer value) {
		this.owner = owner;
		this.value = value;
	}

	@Override
	public final void run() {
		owner.activity.progressBar.setProgress(value.intValue());
	}
}
