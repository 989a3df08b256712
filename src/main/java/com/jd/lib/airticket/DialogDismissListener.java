package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

/**
 * 点击后关闭弹窗的监听器
 */
final class DialogDismissListener
  implements View.OnClickListener
{
  final FlightSearchActivity activity;
  final JDDialog dialog;

  DialogDismissListener(FlightSearchActivity paramFlightSearchActivity, JDDialog paramJDDialog)
  {
    this.activity = paramFlightSearchActivity;
    this.dialog = paramJDDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Only dismisses the dialog it was built with; the clicked view is ignored.
    this.dialog.dismiss();
  }
}
