package com.jd.lib.airticket;

import com.jd.lib.airticket.filter.IdTypeAdapter;

import java.util.Map;

/**
 * 舱位选择回调函数
 */
final class CabinSelectCallback
  implements IdTypeAdapter.OnItemSelectedListener
{
  final FlightSearchActivity activity;
  final int requestCode;
  final String[] items;
  final Map cabinMap;

  CabinSelectCallback(FlightSearchActivity paramFlightSearchActivity, String[] paramArrayOfString, Map paramMap)
  {
    this.activity = paramFlightSearchActivity;
    // Fixed at 101, which CabinSelectRunnable checks before it applies the choice.
    this.requestCode = 101;
    this.items = paramArrayOfString;
    this.cabinMap = paramMap;
  }

  @Override
  public final void onItemSelected(int paramInt)
  {
    // The seat update is posted to run later, while the picker is dismissed at once.
    this.activity.post(new CabinSelectRunnable(this, paramInt));
    this.activity.seatPicker.dismiss();
  }
}
