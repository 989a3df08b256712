/*
 * Fallback that runs after a failed delivery-fee request. If a seat is occupied it disables the
 * invoice option. Otherwise it clears the fee and queries it again with the activity's saved
 * delivery parameters.
 */
package com.jd.lib.airticket;

final class DeliveryFeeFallbackRunnable implements Runnable {
    final DeliveryFeeListener parent;

    DeliveryFeeFallbackRunnable(DeliveryFeeListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (parent.activity.seatOccupied) {
            parent.activity.disableInvoice();
            return;
        }
        FlightDetailActivity.clearDeliveryFee(parent.activity);
        FlightDetailActivity.queryDeliveryFee(parent.activity, parent.activity.deliveryParams);
    }
}
