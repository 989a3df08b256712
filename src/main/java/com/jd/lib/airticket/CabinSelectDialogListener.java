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
    // The index is stored before the label reads it, so selectedIndex and the shown text always
    // agree. paramInt must lie within options.
    this.activity.selectedIndex = paramInt;
    this.activity.selectedText.setText(this.activity.options[this.activity.selectedIndex]);
    this.activity.optionDialog.dismiss();
  }
}
