/*
 * When a callback is set, this closes the popup if it is showing, reports the owner's stored
 * position to the callback, and logs a click event.
 */
package com.jd.lib.airticket.ui;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

   final class BookClickListener
            implements View.OnClickListener {
        final  TgqPopupWindow owner;
        BookClickListener(TgqPopupWindow tgqpopupwindow)
        {
            super();
            owner = tgqpopupwindow;
        }


        @Override
        public final void onClick(View view)
        {
            if(owner.callback != null)
            {
                if (owner.popupWindow.isShowing())
                    owner.popupWindow.dismiss();
                // The position comes from the owner's constructor, not from the clicked view.
                owner.callback.onItemSelected(view, owner.position);

                JDMtaUtils.onClickWithPageId(owner.activity, "AirTicket_Result_MealPolicyClose", owner.activity.getClass().getSimpleName(), "AirTicket_ChooseSpace");

            }
        }
    }
