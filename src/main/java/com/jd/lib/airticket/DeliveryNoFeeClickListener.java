/*
 * Click listener attached when delivery costs nothing and insurance is off; a tap on the itinerary
 * box opens the activity's itineraryDialog.
 */
package com.jd.lib.airticket;

import android.view.View;

final class DeliveryNoFeeClickListener implements View.OnClickListener {
    final DeliveryFeeRunnable parent;

    DeliveryNoFeeClickListener(DeliveryFeeRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        parent.wrapper.activity.itineraryDialog.show();
    }
}
