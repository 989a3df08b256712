/*
 * Handles the title bar. Back finishes the activity, and the right icon opens the share panel with
 * the share content, domain name and link from ErrorTipsHelper plus the buy icon bitmap.
 */
package com.jd.lib.airticket;

import android.graphics.drawable.BitmapDrawable;

import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.ui.TravelTitle;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.ShareUtil;

/**
 * 标题栏点击监听器
 */
final class TravelTitleListener
  implements TravelTitle.TitleBarCallback
{
  final FlightSearchActivity activity;

  TravelTitleListener(FlightSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onBackClick()
  {
    this.activity.finish();
  }

  @Override
  public final void onRightClick()
  {
    // The cast expects jd_buy_icon to be a bitmap drawable; if getDrawable returns null, the share
    // panel is not opened.
    BitmapDrawable iconDrawable = (BitmapDrawable)this.activity.getResources().getDrawable(R.drawable.jd_buy_icon);
    if (iconDrawable != null)
      ShareUtil.panel(this.activity, new ShareInfo("示例机票", ErrorTipsHelper.getShareContent(), ErrorTipsHelper.getShareContent(), ErrorTipsHelper.getDomainName(), ErrorTipsHelper.getShareWithLink(), "shareFromFlight", null, iconDrawable.getBitmap()));
  }
}
