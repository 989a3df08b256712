/*
 * Dispatches taps in the contact popup by view id. Online chat logs an event and hands
 * DongDongStartTask to the login helper. Hotline logs an event and opens the dialer. Cancel only
 * closes the popup. Each of the three branches dismisses contactPopup, and any other id does
 * nothing.
 */
package com.jd.lib.airticket;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 用户联系方式点击监听器
 */
final class ContactClickListener
  implements View.OnClickListener
{
  final FlightSearchActivity activity;

  ContactClickListener(FlightSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    int viewId = view.getId();
    if (viewId == R.id.flight_online_contact_btn)
    {
      JDMtaUtils.onClickWithPageId(this.activity, "AirTicket_CSOnline", this.activity.getClass().getSimpleName(), "AirTicket_InOut");
      // The chat task runs under executeLoginRunnable's login handling, while the popup is
      // dismissed as soon as this call returns.
      LoginUserHelper.getInstance().executeLoginRunnable(this.activity, new DongDongStartTask(this));
      this.activity.contactPopup.dismiss();
    }
    else if (viewId == R.id.flight_phone_contact_btn)
    {
      JDMtaUtils.onClickWithPageId(this.activity, "AirTicket_CSHotline", this.activity.getClass().getSimpleName(), "AirTicket_InOut");
      Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:4000-000-000"));
      // If no activity can handle the dial intent, the exception is caught and printed so that the
      // popup still closes.
      try
      {
        this.activity.startActivity(intent);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.activity.contactPopup.dismiss();
    }
    else if (viewId == R.id.flight_cancel_contact_btn)
    {
      this.activity.contactPopup.dismiss();
    }
  }
}
