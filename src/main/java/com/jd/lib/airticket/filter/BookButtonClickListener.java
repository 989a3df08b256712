/*
 * Handles the book and cancel buttons of the class-choice popup owned by FlightSelectClassAdapter:
 * each click logs an event named from the button's class tag and dismisses the popup if it exists,
 * and a book click then selects the class at the tagged position.
 */
package com.jd.lib.airticket.filter;

import android.view.View;

import com.jd.lib.airticket.R;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class BookButtonClickListener implements View.OnClickListener {
    final FlightSelectClassAdapter owner;

    BookButtonClickListener(FlightSelectClassAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.book_btn) {
            // The view's plain tag holds the class type; an unknown type leaves the event name
            // empty, but the click still proceeds.
            String classTag = v.getTag().toString();
            // The position travels as a second tag under R.id.tag_position; a non-numeric value
            // throws NumberFormatException before anything is logged.
            int position = Integer.valueOf(v.getTag(R.id.tag_position).toString());
            String value = "";
            if ("TYPE_TGQ".equals(classTag)) {
                value = "AirTicket_Result_MealPolicyReserve";
            } else if ("TYPE_CTRIP".equals(classTag)) {
                value = "AirTicket_Result_RestrictReserve";
            } else if ("TYPE_HUI".equals(classTag)) {
                value = "AirTicket_Result_DiscountReserve";
            }

            JDMtaUtils.onClickWithPageId(owner.activity, value,
                    owner.activity.getClass().getSimpleName(), "AirTicket_ChooseSpace");
            if (owner.popupWindow != null) {
                owner.popupWindow.dismiss();
            }

            // takeClass runs only after the popup is closed.
            owner.takeClass(position);
        } else if (id == R.id.cancel_btn) {
            // Cancel reads only the type tag; no position is needed because nothing is booked.
            String classTag = v.getTag().toString();
            String value = "";
            if ("TYPE_TGQ".equals(classTag)) {
                value = "AirTicket_Result_MealPolicyClose";
            } else if ("TYPE_CTRIP".equals(classTag)) {
                value = "AirTicket_Result_RestrictClose";
            } else if ("TYPE_HUI".equals(classTag)) {
                value = "AirTicket_Result_DiscountClose";
            }

            JDMtaUtils.onClickWithPageId(owner.activity, value,
                    owner.activity.getClass().getSimpleName(), "AirTicket_ChooseSpace");
            if (owner.popupWindow != null) {
                owner.popupWindow.dismiss();
            }
        }

    }
}
