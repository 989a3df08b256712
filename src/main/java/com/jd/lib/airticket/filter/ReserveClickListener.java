/*
 * Handles a row's book button. It logs the tap, makes the tapped cabin the only selected one,
 * redraws the list, and stores that cabin as the selected fare with its adult and child prices.
 * When all of that completes it posts ReserveLoginRunnable on the activity, which leads through
 * login to the detail screen with this listener's position.
 */
package com.jd.lib.airticket.filter;

import android.view.View;

import com.jd.lib.airticket.bean.AirTicketProduct;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.List;

final class ReserveClickListener implements View.OnClickListener {
    /**
     * Set when getView binds the row; ReserveDetailRunnable sends it as the cabin position extra.
     */
    final int position;
    final IntFlightClassAdapter adapter;

    ReserveClickListener(IntFlightClassAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        JDMtaUtils.onClickWithPageId(adapter.activity,
                "AirTicket_Result_Reserve",
                adapter.activity.getClass().getSimpleName(),
                "国际_0_0", "AirTicket_ChooseSpace");
        try {
            // Read from the button's tag, which getView sets to the same row position as the
            // field.
            int position = Integer.parseInt(v.getTag().toString());
            if (adapter.flightClasses != null) {
                for (int i = 0; i < adapter.flightClasses.size(); i++) {
                    if (adapter.flightClasses.get(i) != null)
                        adapter.flightClasses.get(i).selected = false;
                }
            }

            if (adapter.flightClasses != null
                    && adapter.flightClasses.get(position) != null)
                adapter.flightClasses.get(position).selected = true;

            // Redraws so the selection background moves at once; refreshFlightClass below notifies
            // again.
            adapter.notifyDataSetChanged();

            AirTicketProduct.CabinInfo update = adapter.refreshFlightClass(position);//先更新航班信息
            if (update != null) {
                FlightDetailStore.setSelectedFare(update);
                List<AirTicketProduct.PriceInfo> priceList = update.airPriceInfos;
                // A null airPriceInfos throws here, so the catch returns and no login step is
                // posted; only ADT and CHD entries are copied.
                for (int i = 0; i < priceList.size(); i++) {
                    AirTicketProduct.PriceInfo priceInfo = priceList.get(i);
                    if (priceInfo != null) {
                        if ("ADT".equals(priceInfo.passengerType)) {
                            //设置成人单价(不含税),税费
                            FlightDetailStore
                                    .setAdultPrice(priceInfo.platformPrice);
                            FlightDetailStore
                                    .setAdultTax(priceInfo.taxAmount);
                        }
                        if ("CHD".equals(priceInfo.passengerType)) {
                            //设置儿童单价(不含税),税费
                            FlightDetailStore.setChildPrice(priceInfo.platformPrice);
                            FlightDetailStore.setChildTax(priceInfo.taxAmount);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Posted only when the fare was stored.
        adapter.activity.post(new ReserveLoginRunnable(this));
    }

}
