/*
 * Handles the passenger popup. The four steppers edit the adult and child counts held as text in
 * adultNumText and childNumText, mirror them to the label views, and each then calls
 * updatePassengerButtons. Only the OK button copies the counts into adultNum and childNum, updates
 * passengerText, and writes adtNum and chdNum through FormFieldWriter. Cancel just dismisses, so
 * stepper edits are not saved to the form.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.jd.lib.airticket.util.FormFieldWriter;

/**
 * 乘客数量点击监听器
 */
final class PassengerCountClickListener
  implements View.OnClickListener
{
  final FlightSearchActivity activity;

  PassengerCountClickListener(FlightSearchActivity activity)
  {
    this.activity = activity;
  }

  /**
   * 处理乘客人数减号、加号、确定和取消按钮的点击事件
   */
  @Override
  public final void onClick(View view)
  {
    int viewId = view.getId();
    if (viewId == R.id.passenger_adt_num_reduce)
    {
      try
      {
        // A non-numeric field throws NumberFormatException. The catch then skips the update, but
        // updatePassengerButtons still runs.
        int adultCount = Integer.parseInt(this.activity.adultNumText.getText().toString());
        int childCount = Integer.parseInt(this.activity.childNumText.getText().toString());
        // Adults never go below 1. For example, 3 adults and 6 children become 2 adults with
        // children cut to 4.
        if (adultCount > 1)
          adultCount--;
        // 儿童人数不超过成人人数的两倍
        if (childCount > adultCount * 2)
        {
          this.activity.childNumText.setText(String.valueOf(adultCount * 2));
          this.activity.childNumLabel.setText(String.valueOf(adultCount * 2));
        }
        this.activity.adultNumText.setText(String.valueOf(adultCount));
        this.activity.adultNumLabel.setText(String.valueOf(adultCount));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.activity.updatePassengerButtons();
    }
    else if (viewId == R.id.passenger_adt_num_add)
    {
      try
      {
        int adultCount = Integer.parseInt(this.activity.adultNumText.getText().toString());
        int childCount = Integer.parseInt(this.activity.childNumText.getText().toString());
        // Adults cap at 9 and the total at 9. For example, 4 adults and 5 children become 5 and 4,
        // while 4 and 2 become 5 and 2.
        if (adultCount < 9)
        {
          // 总人数已满9人时以一名儿童换一名成人
          if (adultCount + childCount >= 9)
          {
            adultCount++;
            childCount--;
          }
          else
          {
            adultCount++;
          }
        }
        this.activity.adultNumText.setText(String.valueOf(adultCount));
        this.activity.childNumText.setText(String.valueOf(childCount));
        this.activity.adultNumLabel.setText(String.valueOf(adultCount));
        this.activity.childNumLabel.setText(String.valueOf(childCount));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.activity.updatePassengerButtons();
    }
    else if (viewId == R.id.passenger_chd_num_reduce)
    {
      try
      {
        int childCount = Integer.parseInt(this.activity.childNumText.getText().toString());
        // Children never go below 0.
        if (childCount > 0)
          childCount--;
        this.activity.childNumText.setText(String.valueOf(childCount));
        this.activity.childNumLabel.setText(String.valueOf(childCount));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.activity.updatePassengerButtons();
    }
    else if (viewId == R.id.passenger_chd_num_add)
    {
      try
      {
        int adultCount = Integer.parseInt(this.activity.adultNumText.getText().toString());
        int childCount = Integer.parseInt(this.activity.childNumText.getText().toString());
        // Children cap at 8. For example, 5 adults and 4 children become 4 and 5. A full total
        // with fewer than 8 children means at least 2 adults, so the swap always leaves one adult.
        if (childCount < 8)
        {
          // 总人数已满9人时以一名成人换一名儿童
          if (adultCount + childCount >= 9)
          {
            childCount++;
            adultCount--;
          }
          else
          {
            childCount++;
          }
        }
        this.activity.adultNumText.setText(String.valueOf(adultCount));
        this.activity.childNumText.setText(String.valueOf(childCount));
        this.activity.adultNumLabel.setText(String.valueOf(adultCount));
        this.activity.childNumLabel.setText(String.valueOf(childCount));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.activity.updatePassengerButtons();
    }
    else if (viewId == R.id.ok_btn)
    {
      // Only here do the stepper values become the committed counts.
      this.activity.adultNum = this.activity.adultNumText.getText().toString();
      this.activity.childNum = this.activity.childNumText.getText().toString();
      String adultNum = this.activity.adultNum;
      String childNum = this.activity.childNum;
      this.activity.passengerText.setText(adultNum + "成人 " + childNum + "儿童");
      this.activity.passengerPopup.dismiss();
      // The form fields are written after the popup is dismissed.
      FormFieldWriter.putValue(this.activity, "adtNum", this.activity.adultNum);
      FormFieldWriter.putValue(this.activity, "chdNum", this.activity.childNum);
    }
    else if (viewId == R.id.cancel_btn)
    {
      this.activity.passengerPopup.dismiss();
    }
  }
}
