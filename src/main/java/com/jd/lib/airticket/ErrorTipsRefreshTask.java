/*
 * Runs after the tips data arrives and, if the activity is not finishing, calls updateUI and then
 * showBanner.
 */
package com.jd.lib.airticket;

/**
 * 提示数据返回后在页面未关闭时刷新界面
 */
final class ErrorTipsRefreshTask
  implements Runnable
{
  final ErrorTipsListener owner;

  ErrorTipsRefreshTask(ErrorTipsListener owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    if (!this.owner.activity.isFinishing())
    {
      this.owner.activity.updateUI();
      this.owner.activity.showBanner();
    }
  }
}
