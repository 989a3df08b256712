/*
 * Starts payment from an order row's pay button, using the code, business type and amount tags set
 * by OrderListAdapter, after logging the click event.
 */
package com.jd.lib.airticket;

import android.text.TextUtils;
import android.view.View;

import com.weltetia.common.utils.pay.PayUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 支付按钮点击监听器
 */
final class PayClickListener
  implements View.OnClickListener
{
  final OrderListAdapter owner;

  PayClickListener(OrderListAdapter adapter)
  {
    this.owner = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    JDMtaUtils.onClickWithPageId(this.owner.owner.activity, "Airticket_Mine_GotoPay", this.owner.owner.activity.getClass().getSimpleName(), "AirTicket_Mine");
    String orderCode = (String)view.getTag(R.id.tag_order_code);
    String businessType = (String)view.getTag(R.id.tag_business_type);
    String orderMoney = (String)view.getTag(R.id.tag_order_money);
    // Payment starts only when all three tags are non-empty, but the event above is logged either
    // way.
    if ((!TextUtils.isEmpty(orderCode)) && (!TextUtils.isEmpty(businessType)) && (!TextUtils.isEmpty(orderMoney)))
      PayUtils.doPay(this.owner.owner.activity, orderCode, "0", businessType, orderMoney, "");
  }
}
