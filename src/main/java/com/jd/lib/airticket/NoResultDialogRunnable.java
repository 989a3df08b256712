/*
 * Shown when the list response is null or flagged as an error; it stops loading, shows the result
 * view and opens a retry/cancel dialog.
 */
package com.jd.lib.airticket;

final class NoResultDialogRunnable implements Runnable {

	final FlightListListener listener;

	NoResultDialogRunnable(FlightListListener argListener) {
		listener = argListener;
	}

	@Override
	public final void run() {
		FlightListActivity.stopLoading(listener.activity);
		listener.activity.setResultVisible(true);
		FlightListActivity.showRetryDialog(listener.activity, "重试", "取消", "搜索不成功，没有搜索到符合条件的航班。");
	}
}
