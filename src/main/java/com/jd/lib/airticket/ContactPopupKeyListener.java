/*
 * Consumes the first press of the menu key to close the contact popup if it is showing, and leaves
 * every other key event unhandled.
 */
package com.jd.lib.airticket;

import android.view.KeyEvent;
import android.view.View;

/**
 * 联系方式弹窗键盘监听器
 */
final class ContactPopupKeyListener
  implements View.OnKeyListener
{
  final FlightSearchActivity activity;

  ContactPopupKeyListener(FlightSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent event)
  {
    boolean handled = true;
    // 82 is KeyEvent.KEYCODE_MENU and action 0 is ACTION_DOWN. Repeats and key-up are excluded,
    // and the press counts as handled even when no popup is open.
    if ((keyCode == 82) && (event.getRepeatCount() == 0) && (event.getAction() == 0))
    {
      if ((this.activity.contactPopup != null) && (this.activity.contactPopup.isShowing()))
        this.activity.contactPopup.dismiss();
    }
    else
      handled = false;
    return handled;
  }
}
