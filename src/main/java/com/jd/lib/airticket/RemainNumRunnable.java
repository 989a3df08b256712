/*
 * Shows the remaining-seat notice: the selected fare's seat string fills both placeholders of the
 * cabin limit tip, the board info and seat views become visible, and the seat view shows the
 * formatted seats-left string.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FlightDetailStore;

final class RemainNumRunnable implements Runnable {

    final IntFlightDetailActivity activity;

    RemainNumRunnable(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // seats holds restClass as text once CheckCabinListener has written it, e.g. "4".
        String remainingNum = FlightDetailStore.getSelectedFare().seats;
        String noticeWords = ErrorTipsHelper.getCabinNumLimit();
        noticeWords = noticeWords.replace("[jipiao_replace_remainAirTickets]", remainingNum);
        noticeWords = noticeWords.replace("[jipiao_replace_remainPsgNum]", remainingNum);
        activity.cabinNumLimit.setText(noticeWords);
        activity.boardInfo.setVisibility(View.VISIBLE);
        activity.subSeatNum.setVisibility(View.VISIBLE);
        activity.subSeatNum.setText(activity.getString(
                R.string.jdtravel_flight_left_num, remainingNum));
    }
}
