package com.jd.lib.airticket;

import com.jd.lib.airticket.util.FormFieldWriter;

/**
 * 显示并保存选中的舱位
 */
final class CabinSelectRunnable
  implements Runnable
{
  final CabinSelectCallback owner;
  final int index;

  CabinSelectRunnable(CabinSelectCallback owner, int index)
  {
    this.owner = owner;
    this.index = index;
  }

  @Override
  public final void run()
  {
    if (this.owner.requestCode == 101)
    {
      this.owner.activity.seatText.setText(this.owner.items[this.index]);
      // cabinClass is static and shared. It becomes null when the chosen name is not a key in
      // cabinMap, and that null is still written to the form.
      FlightSearchActivity.cabinClass = (String)this.owner.cabinMap.get(this.owner.items[this.index]);
      FormFieldWriter.putValue(this.owner.activity, "cabin", FlightSearchActivity.cabinClass);
    }
  }
}
