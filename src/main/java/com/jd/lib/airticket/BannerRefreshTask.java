/*
 * Runs after banner data arrives and calls showBanner only if the activity is not finishing when
 * the task executes.
 */
package com.jd.lib.airticket;

/**
 * banner数据返回后在页面未关闭时刷新
 */
final class BannerRefreshTask
  implements Runnable
{
  final BannerDataListener owner;

  BannerRefreshTask(BannerDataListener owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    if (!this.owner.activity.isFinishing())
      this.owner.activity.showBanner();
  }
}
