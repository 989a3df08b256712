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

  BabyCheckClickListener(FlightSearchActivity paramFlightSearchActivity)
  {
    this.activity = paramFlightSearchActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Only clicks on a CheckBox are tracked. The checked state is not read here.
    if ((paramView instanceof CheckBox))
      JDMtaUtils.onClickWithPageId(this.activity, "AirTicket_AddBaby", this.activity.getClass().getSimpleName(), "AirTicket_InOut");
  }
}
