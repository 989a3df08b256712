/*
 * Starts the DongDong chat for the contact popup's online option. It builds parameters with
 * generateWithPin, sets the from and entry values, and passes the bundle to
 * DeeplinkDongDongHelper.
 */
package com.jd.lib.airticket;

import com.weltetia.common.deeplinkhelper.imhelper.DDParameterBuilder;
import com.weltetia.common.deeplinkhelper.imhelper.DeeplinkDongDongHelper;

/**
 * 与咚咚商家通信
 */
final class DongDongStartTask
  implements Runnable
{
  final ContactClickListener owner;

  DongDongStartTask(ContactClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    DDParameterBuilder builder = DDParameterBuilder.generateWithPin();
    // When generateWithPin returns null, no chat is started.
    if (builder != null)
    {
      builder.addFrom("com.jd.start.dd.entryask").addEntry("jd_phone_jipiao");
      DeeplinkDongDongHelper.getInstance().startDongDong(this.owner.activity, builder.getBundle());
    }
  }
}
