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

        listener.activity.refreshBeanPromotion();

        // 更新航班UI / Update flight UI
        listener.activity.updateFlightUi();
    }
}
