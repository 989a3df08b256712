/*
 * Binds each OrderInfo in orders to a row built by MySimpleAdapter: status, flight name, departure
 * time, amount, an optional pay button and insurance lines. Row views are cached in an
 * OrderItemViewHolder kept as the view's tag, so recycled rows skip findViewById. The pay button
 * and content area carry order code, business type and amount as keyed tags, which
 * PayClickListener and DetailClickListener read on tap.
 */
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
  final FlightOrderNextPageLoader owner;
  /**
   * Must line up index for index with the adapter's rows, because getView reads it by position.
   */
  final ArrayList orders;

  OrderListAdapter(FlightOrderNextPageLoader owner, IMyActivity activity, List data, int resource, String[] from, int[] to, ArrayList orders)
  {
    super(activity, data, resource, from, to);
    this.owner = owner;
    this.orders = orders;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // The superclass creates or recycles the row, and a recycled row already carries its holder
    // tag.
    View view = super.getView(position, convertView, parent);
    FlightOrderNextPageLoader.OrderItemViewHolder taggedHolder = (FlightOrderNextPageLoader.OrderItemViewHolder)view.getTag();
    FlightOrderNextPageLoader.OrderItemViewHolder holder = taggedHolder;
    // A null tag means a fresh row, so its views are looked up once here and cached.
    if (taggedHolder == null)
    {
      holder = new FlightOrderNextPageLoader.OrderItemViewHolder();
      holder.statusText = ((TextView)view.findViewById(R.id.tv_status));
      holder.deleteOrderLayout = ((RelativeLayout)view.findViewById(R.id.delete_order_rl));
      holder.flightNameText = ((TextView)view.findViewById(R.id.tv_flight_name));
      holder.flightTimeText = ((TextView)view.findViewById(R.id.tv_flight_time));
      holder.totalAmountText = ((TextView)view.findViewById(R.id.tv_totalAmount));
      holder.payButton = ((Button)view.findViewById(R.id.btn_pay));
      holder.insuranceLayout = ((LinearLayout)view.findViewById(R.id.flight_order_insurance_layout));
      holder.insuranceInner = ((LinearLayout)view.findViewById(R.id.flight_order_insurance_inner));
      holder.contentLayout = ((LinearLayout)view.findViewById(R.id.flight_order_content_layout));
      view.setTag(holder);
    }
    // position must be a valid index into orders.
    OrderInfo order = (OrderInfo)orders.get(position);
    holder.statusText.setText(order.statusText);
    holder.flightNameText.setText(order.orderGoods);
    // For example, "08:30:00" is trimmed to "08:30" below, while a time of any other length is
    // shown unchanged.
    String text = order.flightTime;
    // 长度为8的时间去掉末尾三位
    if (!TextUtils.isEmpty(text) && text.length() == 8)
      text = text.substring(0, text.length() - 3);
    // A null date or time is appended as the text "null".
    holder.flightTimeText.setText(new StringBuilder().append("起飞时间：").append(order.flightDate).append(" ").append(text));
    holder.totalAmountText.setText(new StringBuilder().append(order.orderMoney).append("").toString());
    // The pay button shows only when paymentMethod is "1" and orderStatus is 1. Otherwise it is GONE (8),
    // not merely invisible.
    if (("1".equals(order.paymentMethod)) && (1 == order.orderStatus))
      holder.payButton.setVisibility(View.VISIBLE);
    else
      holder.payButton.setVisibility(View.GONE);
    // Tags are reset on every bind, even when the button is hidden, so a recycled row never keeps
    // another order's values.
    holder.payButton.setTag(R.id.tag_order_code, String.valueOf(order.orderCode));
    holder.payButton.setTag(R.id.tag_business_type, order.businessType);
    holder.payButton.setTag(R.id.tag_order_money, String.valueOf(order.orderMoney));
    // A new listener is created on each bind and replaces the previous one.
    holder.payButton.setOnClickListener(new PayClickListener(this));
    if ((order.getInsurances() != null) && (order.getInsurances().size() > 0))
    {
      // Old insurance lines are cleared before refilling because a recycled row may still hold a
      // previous order's lines.
      holder.insuranceInner.removeAllViews();
      int i = 0;
      InsuranceItem insurance;
      while (i < order.getInsurances().size())
      {
        insurance = order.getInsurances().get(i);
        // A null entry ends the loop, so entries after it are not shown.
        if (insurance == null)
          break;
        // Each line is inflated without a parent and then added to the inner layout.
        View itemView = LinearLayout.inflate(owner.activity, R.layout.flight_order_insurance_item, null);
        // For example, name "Delay", price 20 and quantity 2 give "Delay：¥20x2份".
        text = insurance.name + "：¥" + insurance.price + "x" + insurance.quantity + "份";
        ((TextView)itemView.findViewById(R.id.insurance_text)).setText(text);
        holder.insuranceInner.addView(itemView);
        i += 1;
      }
      holder.insuranceLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.insuranceLayout.setVisibility(View.GONE);
    }
    // Only code and type are tagged here, because DetailClickListener reads no amount.
    holder.contentLayout.setTag(R.id.tag_order_code, String.valueOf(order.orderCode));
    holder.contentLayout.setTag(R.id.tag_business_type, order.businessType);
    holder.contentLayout.setOnClickListener(new DetailClickListener(this));
    return view;
  }
}
