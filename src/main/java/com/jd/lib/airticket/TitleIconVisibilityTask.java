package com.jd.lib.airticket;

import android.view.View;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jd.lib.airticket.bean.ErrorTipsHelper;

/**
 * 分享信息齐全时显示标题栏右侧图标，否则隐藏
 */
final class TitleIconVisibilityTask
  implements Runnable
{
  final FlightSearchActivity activity;

  TitleIconVisibilityTask(FlightSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    // Nothing happens if the title bar has no such view.
    ImageView rightIcon = (ImageView)this.activity.findViewById(R.id.jdtravel_title_right_img2);
    if (rightIcon != null)
    {
      // The icon shows only when share content, domain name and share link are all non-empty.
      // These are the same values that onRightClick in TravelTitleListener passes on.
      if ((!TextUtils.isEmpty(ErrorTipsHelper.getShareContent())) && (!TextUtils.isEmpty(ErrorTipsHelper.getDomainName())) && (!TextUtils.isEmpty(ErrorTipsHelper.getShareWithLink())))
        rightIcon.setVisibility(View.VISIBLE);
      else
        rightIcon.setVisibility(View.GONE);
    }
  }
}
