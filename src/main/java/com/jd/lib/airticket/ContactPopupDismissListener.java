/*
 * Sets the activity window's background alpha back to 1.0, fully opaque, whenever the contact
 * popup is dismissed.
 */
package com.jd.lib.airticket;

import android.widget.PopupWindow;

import com.jd.lib.airticket.util.WindowUtils;

/**
 * 弹窗消失监听器
 */
final class ContactPopupDismissListener
  implements PopupWindow.OnDismissListener
{
  final FlightSearchActivity activity;

  ContactPopupDismissListener(FlightSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onDismiss()
  {
    WindowUtils.setBackgroundAlpha(this.activity, 1.0F);
  }
}
