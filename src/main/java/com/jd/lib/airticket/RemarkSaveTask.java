package com.jd.lib.airticket;

import android.text.TextUtils;

import com.jd.lib.airticket.bean.FlightDetailData;

/**
 * refresh decides the target: the trade number when true, the trade reference otherwise. Both
 * cases show the remark in stopPlace and then call hideStopLoading.
 */
final class RemarkSaveTask implements Runnable {
	final CityNameListener holder;
	final String remark;

	RemarkSaveTask(CityNameListener bookTaskListener, String remark) {
		this.holder = bookTaskListener;
		this.remark = remark;
	}

	@Override
	public final void run() {
		if (holder.refresh) {
			FlightDetailData.setTradeNo(remark);
			// A null remark is shown as "".
			holder.activity.stopPlace.setText(TextUtils.isEmpty(remark) ? "" : remark);
		} else {
			FlightDetailData.setTradeReference(remark);
			holder.activity.stopPlace.setText(TextUtils.isEmpty(remark) ? "" : remark);
		}
		holder.activity.hideStopLoading();
	}
	
}
