package com.jd.lib.airticket;

final class RefreshPriceTask implements Runnable {
    final FlightPriceListener listener;

    RefreshPriceTask(FlightPriceListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 总价刷新 / Total price refresh
        listener.activity.refreshTotalPrice();

        listener.activity.updateBeanPromotion();
        // 余票与发票类型 / Remaining seats and bill type
        FlightDetailActivity.updateSeatLimit(listener.activity);
        FlightDetailActivity.updateItineraryHead(listener.activity);

        // 更新航班UI / Update flight UI
        listener.activity.updateFlightUi();
    }
}
