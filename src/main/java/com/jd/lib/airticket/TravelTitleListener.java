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

  TravelTitleListener(FlightSearchActivity paramFlightSearchActivity)
  {
    this.activity = paramFlightSearchActivity;
  }

  @Override
  public final void onBackClick()
  {
    // Back closes the search page.
    this.activity.finish();
  }

  @Override
  public final void onRightClick()
  {
    // The share panel opens only if this drawable is non-null. The share content is passed twice.
    // TitleIconVisibilityTask uses the same getters to decide whether the icon shows.
    BitmapDrawable localBitmapDrawable = (BitmapDrawable)this.activity.getResources().getDrawable(R.drawable.jd_buy_icon);
    if (localBitmapDrawable != null)
      ShareUtil.panel(this.activity, new ShareInfo("示例机票", ErrorTipsHelper.getShareContent(), ErrorTipsHelper.getShareContent(), ErrorTipsHelper.getDomainName(), ErrorTipsHelper.getShareWithLink(), "shareFromFlight", null, localBitmapDrawable.getBitmap()));
  }
}
