/*
 * Reveals the owner's detail layout and hides the tappable layout that opened it; both must
 * already be bound by showDetail.
 */
package com.jd.lib.airticket.ui;

import android.view.View;

   final class SeeDetailClickListener implements View.OnClickListener

    {
        final  TgqPopupWindow owner;
        SeeDetailClickListener(TgqPopupWindow popupwindow)
        {
            super();
            owner = popupwindow;
        }


        @Override
    public final void onClick(View v) {
        owner.tguDetailLayout.setVisibility(View.VISIBLE);
        owner.seeTguDetailLayout.setVisibility(View.GONE);
    }
    }
