package com.jd.lib.airticket;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.weltetia.common.hybrid.utils.StartHybridActivityUtils;

/**
 * 订单详情点击监听器
 */
final class DetailClickListener
  implements View.OnClickListener
{
  final OrderListAdapter owner;

  DetailClickListener(OrderListAdapter paramOrderListAdapter)
  {
    this.owner = paramOrderListAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    String str1 = (String)paramView.getTag(R.id.tag_order_code);
    String str2 = (String)paramView.getTag(R.id.tag_business_type);
    // Without both an order code and a business type, the click does nothing.
    if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2))
    {
      // 按业务类型确定详情页类型
      String str3 = "35".equals(str2) ? "1" : "";
      // Business type "83" gives "2", "35" gives "1", and any other value gives an empty type.
      String str4 = "83".equals(str2) ? "2" : str3;
      Intent localIntent = new Intent();
      // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
      localIntent.addFlags(268435456);
      localIntent.putExtra("orderId", str1);
      localIntent.putExtra("type", str4);
      StartHybridActivityUtils.startHybridActivity(this.owner.owner.activity, localIntent);
    }
  }
}
