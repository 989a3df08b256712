/*
 * Feeds the activity's banners list to the carousel pager adapter. It caps the item count at the
 * configured banner number, supplies each image URL, and on a tap logs an analytics event and
 * opens that banner's link in a web page. The list is read from the activity on every call, so a
 * replaced list takes effect the next time the adapter asks.
 */
package com.jd.lib.airticket;

import android.os.Bundle;
import android.text.TextUtils;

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

  BannerAdapterListener(FlightSearchActivity activity)
  {
    this.activity = activity;
  }

  public final int getCount()
  {
    // With 5 banners and a configured limit of 3 the count is 3; with 2 banners it stays 2.
    int count = this.activity.banners.size();
    int maxCount = ErrorTipsHelper.getBannerNums();
    // 显示数量不超过配置的banner数
    if (count > maxCount)
      count = ErrorTipsHelper.getBannerNums();
    else
      count = this.activity.banners.size();
    return count;
  }

  public final String getImageUrl(int position)
  {
    // position must be below getCount.
    return this.activity.banners.get(position).imgUrl;
  }

  public final void onClick(int position)
  {
    JDMtaUtils.onClickWithPageId(this.activity, "AirTicket_Banner", this.activity.getClass().getSimpleName(), "AirTicket_InOut");
    String linkUrl = this.activity.banners.get(position).linkUrl;
    // A banner with an empty or null link still logs the click but opens nothing.
    if (!TextUtils.isEmpty(linkUrl))
    {
      Log.d("FlightSearchActivity", "getBanners webImgUrl =" + linkUrl);
      Bundle bundle = new Bundle();
      bundle.putString("url", linkUrl);
      DeepLinkCommonHelper.startWebActivity(this.activity.getBaseContext(), bundle, true);
    }
  }

  public final JDDisplayImageOptions getJDDisplayImageOptions()
  {
    // No custom display options are supplied for the images.
    return null;
  }
}
