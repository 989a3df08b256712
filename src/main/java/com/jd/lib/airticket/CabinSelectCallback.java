/*
 * Handles a pick in the cabin list by posting a CabinSelectRunnable with the chosen position and
 * then dismissing seatPicker at once.
 */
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

  CabinSelectCallback(FlightSearchActivity activity, String[] items, Map cabinMap)
  {
    this.activity = activity;
    // Fixed at 101, the value CabinSelectRunnable checks before it applies a choice.
    this.requestCode = 101;
    this.items = items;
    this.cabinMap = cabinMap;
  }

  @Override
  public final void onItemSelected(int position)
  {
    this.activity.post(new CabinSelectRunnable(this, position));
    this.activity.seatPicker.dismiss();
  }
}
