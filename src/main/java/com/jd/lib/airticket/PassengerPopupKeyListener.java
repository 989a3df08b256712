/*
 * Consumes the first press of the menu key to close the passenger popup if it is showing, and
 * leaves every other key event unhandled.
 */
package com.jd.lib.airticket;

import android.view.KeyEvent;
import android.view.View;

/**
 * 乘客弹窗键盘监听器
 */
final class PassengerPopupKeyListener
  implements View.OnKeyListener
{
  final FlightSearchActivity activity;

  PassengerPopupKeyListener(FlightSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent event)
  {
    boolean handled = true;
    // 82 is KeyEvent.KEYCODE_MENU and action 0 is ACTION_DOWN. Repeats and key-up are excluded,
    // and the press counts as handled even with no popup shown.
    if ((keyCode == 82) && (event.getRepeatCount() == 0) && (event.getAction() == 0))
    {
      if ((this.activity.passengerPopup != null) && (this.activity.passengerPopup.isShowing()))
        this.activity.passengerPopup.dismiss();
    }
    else
      handled = false;
    return handled;
  }
}
