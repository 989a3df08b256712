/*
 * Opens the hybrid order-detail page for a tapped order row, using the order code and business
 * type that OrderListAdapter stored as view tags.
 */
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

  DetailClickListener(OrderListAdapter adapter)
  {
    this.owner = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    String orderCode = (String)view.getTag(R.id.tag_order_code);
    String businessType = (String)view.getTag(R.id.tag_business_type);
    // If either tag is empty or null, the tap does nothing.
    if (!TextUtils.isEmpty(orderCode) && !TextUtils.isEmpty(businessType))
    {
      // 按业务类型确定详情页类型
      String fallbackType = "35".equals(businessType) ? "1" : "";
      // Business type "83" gives type "2", "35" gives "1", and any other value gives an empty
      // string.
      String type = "83".equals(businessType) ? "2" : fallbackType;
      Intent intent = new Intent();
      // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
      intent.addFlags(268435456);
      intent.putExtra("orderId", orderCode);
      intent.putExtra("type", type);
      StartHybridActivityUtils.startHybridActivity(this.owner.owner.activity, intent);
    }
  }
}
