package com.jd.lib.airticket;

import android.content.DialogInterface;

/**
 * 选项弹窗选择监听器
 */
final class CabinSelectDialogListener
  implements DialogInterface.OnClickListener
{
  final BoarderListActivity activity;

  CabinSelectDialogListener(BoarderListActivity paramBoarderListActivity)
  {
    this.activity = paramBoarderListActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The index is stored before the label reads it, so defaultSelectId and the shown text always
    // agree. paramInt must lie within idTypes.
    this.activity.defaultSelectId = paramInt;
    this.activity.hintText.setText(this.activity.idTypes[this.activity.defaultSelectId]);
    this.activity.selectorDialog.dismiss();
  }
}
