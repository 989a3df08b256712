package com.jd.lib.airticket;

import com.jd.lib.airticket.bean.FlightDetailData;

/**
 * Counterpart of RemarkSaveTask. It empties stopPlace and stores "" into the field chosen by the
 * same refresh flag.
 */
final class RemarkClearTask implements Runnable {
	final CityNameListener holder;

	RemarkClearTask(CityNameListener bookTaskListener) {
		this.holder = bookTaskListener;
	}

	@Override
	public final void run() {
		holder.activity.stopPlace.setText("");
		holder.activity.hideStopLoading();
		if (holder.refresh) {
			FlightDetailData.setTradeNo("");
		} else {
			FlightDetailData.setTradeReference("");
		}
	}
	
}
