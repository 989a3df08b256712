package com.jd.lib.airticket;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.airticket.bean.InsuranceItem;
import com.jd.lib.airticket.bean.OrderInfo;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.MySimpleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 机票订单查询适配器
 */
final class OrderListAdapter extends MySimpleAdapter
{
  /**
   * Rows are bound from orders, not from the list given to the superclass, so both must hold the
   * same entries in the same order.
   */
  final FlightOrderNextPageLoader owner;
  final ArrayList orders;

  OrderListAdapter(FlightOrderNextPageLoader paramFlightOrderNextPageLoader, IMyActivity paramIMyActivity, List paramList, int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt, ArrayList paramArrayList)
  {
    super(paramIMyActivity, paramList, paramInt, paramArrayOfString, paramArrayOfInt);
    this.owner = paramFlightOrderNextPageLoader;
    this.orders = paramArrayList;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // The superclass inflates or recycles the row view. Its tag carries the holder, so the
    // findViewById lookups run only once per view.
    View localView = super.getView(paramInt, paramView, paramViewGroup);
    FlightOrderNextPageLoader.OrderItemViewHolder localOrderItemViewHolder1 = (FlightOrderNextPageLoader.OrderItemViewHolder)localView.getTag();
    FlightOrderNextPageLoader.OrderItemViewHolder localOrderItemViewHolder2 = localOrderItemViewHolder1;
    if (localOrderItemViewHolder1 == null)
    {
      localOrderItemViewHolder2 = new FlightOrderNextPageLoader.OrderItemViewHolder();
      localOrderItemViewHolder2.statusText = ((TextView)localView.findViewById(R.id.tv_status));
      localOrderItemViewHolder2.deleteOrderLayout = ((RelativeLayout)localView.findViewById(R.id.delete_order_rl));
      localOrderItemViewHolder2.flightNameText = ((TextView)localView.findViewById(R.id.tv_flight_name));
      localOrderItemViewHolder2.flightTimeText = ((TextView)localView.findViewById(R.id.tv_flight_time));
      localOrderItemViewHolder2.totalAmountText = ((TextView)localView.findViewById(R.id.tv_totalAmount));
      localOrderItemViewHolder2.payButton = ((Button)localView.findViewById(R.id.btn_pay));
      localOrderItemViewHolder2.insuranceLayout = ((LinearLayout)localView.findViewById(R.id.flight_order_insurance_layout));
      localOrderItemViewHolder2.insuranceInner = ((LinearLayout)localView.findViewById(R.id.flight_order_insurance_inner));
      localOrderItemViewHolder2.contentLayout = ((LinearLayout)localView.findViewById(R.id.flight_order_content_layout));
      localView.setTag(localOrderItemViewHolder2);
    }
    // paramInt must be a valid index into orders.
    OrderInfo localOrderInfo = (OrderInfo)orders.get(paramInt);
    localOrderItemViewHolder2.statusText.setText(localOrderInfo.statusText);
    localOrderItemViewHolder2.flightNameText.setText(localOrderInfo.orderGoods);
    // For example, the 8-character time 08:30:00 is cut to 08:30. Times of any other length are
    // shown unchanged.
    String str = localOrderInfo.flightTime;
    // 长度为8的时间去掉末尾三位
    if (!TextUtils.isEmpty(str) && str.length() == 8)
      str = str.substring(0, str.length() - 3);
    localOrderItemViewHolder2.flightTimeText.setText(new StringBuilder().append("起飞时间：").append(localOrderInfo.flightDate).append(" ").append(str));
    localOrderItemViewHolder2.totalAmountText.setText(new StringBuilder().append(localOrderInfo.orderMoney).append("").toString());
    // The pay button shows only when paymentMethod is "1" and orderStatus is 1. Otherwise it is GONE (8),
    // not merely invisible.
    if (("1".equals(localOrderInfo.paymentMethod)) && (1 == localOrderInfo.orderStatus))
      localOrderItemViewHolder2.payButton.setVisibility(View.VISIBLE);
    else
      localOrderItemViewHolder2.payButton.setVisibility(View.GONE);
    // These tags are rewritten on every bind because a recycled button may still carry the
    // previous order's values. PayClickListener reads these three keys.
    localOrderItemViewHolder2.payButton.setTag(R.id.tag_order_code, String.valueOf(localOrderInfo.orderCode));
    localOrderItemViewHolder2.payButton.setTag(R.id.tag_business_type, localOrderInfo.businessType);
    localOrderItemViewHolder2.payButton.setTag(R.id.tag_order_money, String.valueOf(localOrderInfo.orderMoney));
    localOrderItemViewHolder2.payButton.setOnClickListener(new PayClickListener(this));
    if ((localOrderInfo.getInsurances() != null) && (localOrderInfo.getInsurances().size() > 0))
    {
      // A recycled row keeps its old insurance views, so the container is emptied before it is
      // refilled.
      localOrderItemViewHolder2.insuranceInner.removeAllViews();
      int i = 0;
      InsuranceItem localInsuranceItem;
      while (i < localOrderInfo.getInsurances().size())
      {
        localInsuranceItem = (InsuranceItem)localOrderInfo.getInsurances().get(i);
        // A null entry ends the loop, and items after it are not shown.
        if (localInsuranceItem == null)
          break;
        View localItemView = LinearLayout.inflate(owner.activity, R.layout.flight_order_insurance_item, null);
        // For example, name X, price 20 and quantity 2 give "X：¥20x2份".
        str = localInsuranceItem.name + "：¥" + localInsuranceItem.price + "x" + localInsuranceItem.quantity + "份";
        ((TextView)localItemView.findViewById(R.id.insurance_text)).setText(str);
        localOrderItemViewHolder2.insuranceInner.addView(localItemView);
        i += 1;
      }
      localOrderItemViewHolder2.insuranceLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      // With no insurances, the inner views are left as they were and the whole block is hidden.
      localOrderItemViewHolder2.insuranceLayout.setVisibility(View.GONE);
    }
    // DetailClickListener reads these two tags from the content layout.
    localOrderItemViewHolder2.contentLayout.setTag(R.id.tag_order_code, String.valueOf(localOrderInfo.orderCode));
    localOrderItemViewHolder2.contentLayout.setTag(R.id.tag_business_type, localOrderInfo.businessType);
    localOrderItemViewHolder2.contentLayout.setOnClickListener(new DetailClickListener(this));
    return localView;
  }
}
