package com.jd.lib.airticket;

import com.jd.lib.airticket.bean.FlightDetailStore;

final class StopOverUpdateTask implements Runnable {
    private final StopOverCallback parent;

    StopOverUpdateTask(StopOverCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        FlightDetailStore.setStopOvers(parent.activity.flightClasses);
        IntFlightClassDetailActivity.showStopOvers(parent.activity, parent.activity.flightClasses);
    }
}
