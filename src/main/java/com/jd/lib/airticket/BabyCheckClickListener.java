/*
 * Logs the "AirTicket_AddBaby" click event against the activity's page id when the tapped view is
 * a CheckBox, and ignores taps on any other view.
 */
package com.jd.lib.airticket;

import android.view.View;
import android.widget.CheckBox;

import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 婴儿复选框点击监听器
 */
final class BabyCheckClickListener
  implements View.OnClickListener
{
  final FlightSearchActivity activity;

  BabyCheckClickListener(FlightSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if ((view instanceof CheckBox))
      JDMtaUtils.onClickWithPageId(this.activity, "AirTicket_AddBaby", this.activity.getClass().getSimpleName(), "AirTicket_InOut");
  }
}
