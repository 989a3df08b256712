/*
 * Handles the banner request. On success, while the activity is still open, it reads the "result"
 * array, replaces the activity's banners list and posts a BannerRefreshTask to redraw. Errors are
 * only logged.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 获取banner数据监听器
 */
final class BannerDataListener
  implements HttpGroup.OnCommonListener
{
  final FlightSearchActivity activity;

  BannerDataListener(FlightSearchActivity activity)
  {
    this.activity = activity;
  }

  public final void onEnd(HttpResponse response)
  {
    try
    {
      if (!this.activity.isFinishing())
      {
        // Any exception while reading or parsing is caught below, so the previous banners list
        // stays in place and no refresh is posted.
        JDJSONArray bannerArray = FlightJsonParser.getArrayOrWrap("result", response.getFastJsonObject());
        this.activity.banners = FlightJsonParser.parseAds(bannerArray);
        // The redraw is posted rather than run here, and the task checks isFinishing again because
        // the activity may close before it runs.
        this.activity.post(new BannerRefreshTask(this));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public final void onError(HttpError error)
  {
    Log.d("FlightSearchActivity", "error");
  }

  public final void onReady(HttpGroup.HttpSettingParams params)
  {
  }
}
