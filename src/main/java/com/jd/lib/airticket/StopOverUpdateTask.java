/*
 * Saves the activity's stopInfoList as the store's extra list, then displays it with showStopInfo,
 * in that order.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.bean.FlightDetailStore;

final class StopOverUpdateTask implements Runnable {
    private final StopOverCallback parent;

    StopOverUpdateTask(StopOverCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        FlightDetailStore.setExtraList(parent.activity.stopInfoList);
        parent.activity.showStopInfo(parent.activity.stopInfoList);
    }
}
