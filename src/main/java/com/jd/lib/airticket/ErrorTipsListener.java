/*
 * Handles the tips and configuration request. On success, while the activity is open, it parses
 * the result object into the static ErrorTipsHelper.errorTips and posts a banner update. It then
 * rebuilds the activity's cabinMap from the physical cabin list, sets isBannerReady, and posts
 * ErrorTipsRefreshTask to refresh the UI and banners. Errors are only logged.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSON;
import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FlightErrorTipsBean;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 获取错误提示数据的监听器
 */
final class ErrorTipsListener
  implements HttpGroup.OnCommonListener
{
  final FlightSearchActivity activity;

  ErrorTipsListener(FlightSearchActivity activity)
  {
    this.activity = activity;
  }

  public final void onEnd(HttpResponse response)
  {
    try
    {
      if (!this.activity.isFinishing())
      {
        // Any exception from here on skips every later step, so cabinMap keeps its previous value
        // and isBannerReady is not set.
        ErrorTipsHelper.errorTips = (FlightErrorTipsBean)JDJSON.parseObject(response.getFastJsonObject().optJSONObject("result").toString(), FlightErrorTipsBean.class);
        this.activity.postBannerUpdate();
        // A fresh LinkedHashMap keeps the server's cabin order. For a repeated cabin name, the
        // later type wins but the name keeps its first position.
        this.activity.cabinMap = new LinkedHashMap();
        List<FlightErrorTipsBean.PhysicalCabinInfo> cabins = ErrorTipsHelper.getPhysicalCabins();
        // A null cabin list leaves the map empty.
        if (cabins != null)
        {
          int i = 0;
          while (i < cabins.size())
          {
            String cabinName = cabins.get(i).physicalCabinName;
            String cabinType = cabins.get(i).physicalCabinType;
            this.activity.cabinMap.put(cabinName, cabinType);
            i += 1;
          }
        }
        this.activity.isBannerReady = true;
        this.activity.post(new ErrorTipsRefreshTask(this));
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

  public final void onReady(HttpGroup.HttpSettingParams settingParams)
  {
  }
}
