package com.jd.lib.airticket;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.airticket.bean.BannerInfo;
import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.weltetia.app.mall.utils.ui.view.CarouseFigureImagePagerAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * banner轮播图数据及点击监听器
 */
final class BannerAdapterListener
  implements CarouseFigureImagePagerAdapter.CarouseFigureImageAdapterListener
{
  final FlightSearchActivity activity;

  BannerAdapterListener(FlightSearchActivity paramFlightSearchActivity)
  {
    this.activity = paramFlightSearchActivity;
  }

  public final int getCount()
  {
    // The count is the smaller of the banner list size and the configured number; for example, 5
    // banners with a limit of 3 show 3.
    int i = this.activity.banners.size();
    int j = ErrorTipsHelper.getBannerNums();
    // 显示数量不超过配置的banner数
    if (i > j)
      i = ErrorTipsHelper.getBannerNums();
    else
      i = this.activity.banners.size();
    return i;
  }

  public final String getImageUrl(int paramInt)
  {
    // paramInt must be below getCount.
    return ((BannerInfo)this.activity.banners.get(paramInt)).imgUrl;
  }

  public final void onClick(int paramInt)
  {
    // The click is tracked even when the banner has no link.
    JDMtaUtils.onClickWithPageId(this.activity, "AirTicket_Banner", this.activity.getClass().getSimpleName(), "AirTicket_InOut");
    String str = ((BannerInfo)this.activity.banners.get(paramInt)).linkUrl;
    if (!TextUtils.isEmpty(str))
    {
      Log.d("FlightSearchActivity", "getBanners webImgUrl =" + str);
      Bundle localBundle = new Bundle();
      localBundle.putString("url", str);
      // The web page is started with the base context, not the activity itself.
      DeepLinkCommonHelper.startWebActivity(this.activity.getBaseContext(), localBundle, true);
    }
  }

  public final JDDisplayImageOptions getJDDisplayImageOptions()
  {
    return null;
  }
}
