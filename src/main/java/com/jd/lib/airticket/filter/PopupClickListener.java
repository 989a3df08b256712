/*
 * Handles the rule popup's two buttons, told apart by view id. Book dismisses the popup, stores
 * the cabin at the position tagged on the popup's book button as the selected fare with its adult
 * and child prices, marks only that cabin as selected, and posts the login step that leads to the
 * detail screen. Cancel only logs the tap and dismisses.
 */
package com.jd.lib.airticket.filter;

import android.view.View;

import com.jd.lib.airticket.R;
import com.jd.lib.airticket.bean.AirTicketProduct;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.List;

final class PopupClickListener implements View.OnClickListener {
    final IntFlightClassAdapter adapter;

    PopupClickListener(IntFlightClassAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.book_btn) {
            // Dismissing first fires DismissListener, which re-enables rule taps and restores the
            // background alpha.
            if (adapter.popupWindow != null) {
                adapter.popupWindow.dismiss();
            }
            JDMtaUtils.onClickWithPageId(adapter.activity,
                    "AirTicket_Result_MealPolicyReserve",
                    adapter.activity.getClass().getSimpleName(),
                    "AirTicket_ChooseSpace");
            try {
                // RulesUpdateRunnable sets this tag to the row position each time it shows the
                // popup.
                int position = Integer.parseInt(view.getTag().toString());
                AirTicketProduct.CabinInfo selectedInfo = adapter.refreshFlightClass(position);//先更新航班信息
                if (selectedInfo != null) {
                    FlightDetailStore.setSelectedFare(selectedInfo);
                    // A null airPriceInfos throws here, and the catch returns without posting the
                    // login step.
                    List<AirTicketProduct.PriceInfo> priceList = selectedInfo.airPriceInfos;
                    for (int i = 0; i < priceList.size(); i++) {
                        AirTicketProduct.PriceInfo priceInfo = priceList.get(i);
                        if (priceInfo != null) {
                            // Only ADT and CHD entries are copied, and when several entries share
                            // a type the last one wins.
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

                // Every flag is cleared before one is set, which keeps at most one cabin selected.
                if (adapter.flightClasses != null) {
                    for (int i = 0; i < adapter.flightClasses.size(); i++) {
                        if (adapter.flightClasses.get(i) != null)
                            adapter.flightClasses.get(i).selected = false;
                    }
                }

                if (adapter.flightClasses != null
                        && adapter.flightClasses.get(position) != null)
                    adapter.flightClasses.get(position).selected = true;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Posted only when the block above completed.
            adapter.activity.post(new PopupLoginRunnable(this));
        } else if (viewId == R.id.cancel_btn) {
            // Cancel changes neither the selection nor the stored fare; the dismiss alone
            // re-enables rule taps.
            JDMtaUtils.onClickWithPageId(adapter.activity,
                    "AirTicket_Result_MealPolicyClose",
                    adapter.activity.getClass().getSimpleName(),
                    "AirTicket_ChooseSpace");

            if (adapter.popupWindow != null) {
                adapter.popupWindow.dismiss();
            }
        }
    }
}
