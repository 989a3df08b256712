/*
 * Dismisses the JDDialog it was built with when the view it is attached to is tapped, and takes no
 * other action.
 */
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

  DialogDismissListener(FlightSearchActivity activity, JDDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
