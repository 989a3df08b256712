/*
 * Handles the confirm button on the coupon list screen. For pageType 2, it compares the selected
 * discount with the order total: a larger discount shows a warning dialog, otherwise the selection
 * is written to FlightDetailStore for international trips or FlightDetailData for domestic ones
 * and the screen finishes with RESULT_OK. For pageType 1, it reconciles card selections across
 * jdECardList and jdCardList by setting isModify on cards whose selection changed and clearing
 * selected on one list; that branch neither sets a result nor finishes. Other page types do
 * nothing.
 */
package com.jd.lib.airticket;

import android.app.AlertDialog;
import android.view.View;

import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.weltetia.common.entity.GiftCartInfo;
import com.weltetia.corelib.utils.Log;

import java.util.Iterator;

final class UseCouponConfirmClickListener implements View.OnClickListener {
    UseCouponConfirmClickListener(FlightUseCouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder;
        if (this.activity.pageType == 2) {
            // The total depends on the trip type: FlightDetailStore.getTotalPrice() for
            // international, FlightDetailData.calcPayableTotal() otherwise. E.g. a discount of 120
            // against a total of 100 shows the warning and saves nothing, while a discount of
            // exactly 100 passes.
            if (this.activity.getSelectedDiscount() > (this.activity.isInternational ? FlightDetailStore.getTotalPrice() : FlightDetailData.calcPayableTotal())) {
                builder = new AlertDialog.Builder(this.activity);
                builder.setMessage(ErrorTipsHelper.getWasteCouponNotice());
                // The dialog's only button just dismisses it, so the user stays on this screen and
                // can change the selection.
                builder.setNegativeButton(R.string.jdtravel_coupons_confirm_yes, new DialogCancelClickListener4(this));
                builder.show();
            } else {
                Log.d("lisamo", "getSelectedCouponSize() = " + this.activity.countSelectedCoupons());
                // A count of zero stores a cleared state: no coupon selected, index or mode -1 and
                // a discount of 0.0.
                int selectedCount = this.activity.countSelectedCoupons();
                if (this.activity.isInternational) {
                    if (selectedCount > 0) {
                        // couponTypeState is stored as the selected index and the discount is
                        // boxed as a Double; canUseCoupons is saved in both branches, so the
                        // coupons' selection flags are stored even when nothing is selected.
                        FlightDetailStore.setCouponSelected(true);
                        FlightDetailStore.setSelectedIndex(this.activity.couponTypeState);
                        FlightDetailStore.setCouponDiscount(Double.valueOf(this.activity.getSelectedDiscount()));
                        FlightDetailStore.setSelectableCoupons(this.activity.canUseCoupons);
                    } else {
                        FlightDetailStore.setCouponSelected(false);
                        FlightDetailStore.setSelectedIndex(-1);
                        FlightDetailStore.setCouponDiscount(Double.valueOf(0.0D));
                        FlightDetailStore.setSelectableCoupons(this.activity.canUseCoupons);
                    }
                } else if (selectedCount > 0) {
                    FlightDetailData.setCouponApplied(true);
                    FlightDetailData.setCouponMode(this.activity.couponTypeState);
                    FlightDetailData.setTotalDiscount(Double.valueOf(this.activity.getSelectedDiscount()));
                    FlightDetailData.setSelectableCoupons(this.activity.canUseCoupons);
                } else {
                    FlightDetailData.setCouponApplied(false);
                    FlightDetailData.setCouponMode(-1);
                    FlightDetailData.setTotalDiscount(Double.valueOf(0.0D));
                    FlightDetailData.setSelectableCoupons(this.activity.canUseCoupons);
                }

                // -1 is RESULT_OK, telling the caller that the coupon choice was confirmed.
                this.activity.setResult(-1);
                this.activity.finish();
            }
        } else if (this.activity.pageType == 1) {
            Iterator iterator;
            Integer index;
            // In both branches selectedIndexes holds positions in jdECardList and tempIndexes
            // holds positions in jdCardList, so each set must only contain positions that are
            // valid for its list.
            if (this.activity.canUseSelected) {
                if (!this.activity.selectedIndexes.isEmpty()) {
                    iterator = this.activity.selectedIndexes.iterator();

                    while(iterator.hasNext()) {
                        index = (Integer)iterator.next();
                        // A card listed in selectedIndexes whose selected flag is now false is
                        // flagged as modified.
                        if (!((GiftCartInfo)this.activity.jdECardList.get(index)).getSelected()) {
                            ((GiftCartInfo)this.activity.jdECardList.get(index)).isModify = true;
                        }
                    }
                }

                // Every jdCardList card is cleared, and then each position in tempIndexes is
                // flagged as modified without checking its state.
                iterator = this.activity.jdCardList.iterator();

                while(iterator.hasNext()) {
                    GiftCartInfo card = (GiftCartInfo)iterator.next();
                    card.selected = false;
                }

                if (!this.activity.tempIndexes.isEmpty()) {
                    iterator = this.activity.tempIndexes.iterator();

                    while(iterator.hasNext()) {
                        index = (Integer)iterator.next();
                        ((GiftCartInfo)this.activity.jdCardList.get(index)).isModify = true;
                    }
                }
            } else if (!this.activity.canUseSelected) {
                // Mirrors the branch above with the two lists swapped: unselected jdCardList cards
                // from tempIndexes are flagged, then jdECardList is cleared and each position in
                // selectedIndexes is flagged.
                if (!this.activity.tempIndexes.isEmpty()) {
                    iterator = this.activity.tempIndexes.iterator();

                    while(iterator.hasNext()) {
                        index = (Integer)iterator.next();
                        if (!((GiftCartInfo)this.activity.jdCardList.get(index)).getSelected()) {
                            ((GiftCartInfo)this.activity.jdCardList.get(index)).isModify = true;
                        }
                    }
                }

                iterator = this.activity.jdECardList.iterator();

                while(iterator.hasNext()) {
                    GiftCartInfo card = (GiftCartInfo)iterator.next();
                    card.selected = false;
                }

                if (!this.activity.selectedIndexes.isEmpty()) {
                    iterator = this.activity.selectedIndexes.iterator();

                    while(iterator.hasNext()) {
                        index = (Integer)iterator.next();
                        ((GiftCartInfo)this.activity.jdECardList.get(index)).isModify = true;
                    }
                }
            }
        }

    }

    final FlightUseCouponListActivity activity;
}
