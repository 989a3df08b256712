package com.jd.lib.airticket;

import android.content.DialogInterface;

/**
 * 选项弹窗选择监听器
 */
final class CabinSelectDialogListener
  implements DialogInterface.OnClickListener
{
  final BoarderListActivity activity;

  CabinSelectDialogListener(BoarderListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The index is stored before the label reads it, so defaultSelectId and the shown text always
    // agree. which must lie within idTypes.
    this.activity.defaultSelectId = which;
    this.activity.hintText.setText(this.activity.idTypes[this.activity.defaultSelectId]);
    this.activity.selectorDialog.dismiss();
  }
}
