/*
 * Reads one order from a JSON object: the basic order fields, a status text derived from
 * orderStatus, and the insured items listed under insureInfoList. Missing fields fall back to the
 * opt defaults, so strings become empty and numbers 0. getInsurances exposes the parsed items.
 */
package com.jd.lib.airticket.bean;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.util.FlightJsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 机票详情，订单数据
 *
 */
public final class OrderInfo {

    public String orderGoods = "";
    public String businessType = "";
    public long orderMoney;
    public String paymentMethod = "";
    public String statusText = "";
    public long orderCode;
    public String flightDate = "";
    public String flightTime = "";
    public int orderStatus;

    public OrderInfo(JDJSONObject jo) {
        this.orderGoods = jo.optString("orderGoods");
        this.businessType = jo.optString("businessType");
        this.paymentMethod = jo.optString("paymentMethod");
        this.orderMoney = jo.optLong("orderMoney");
        this.orderStatus = jo.optInt("orderStatus");
        this.orderCode = jo.optLong("orderCode");
        this.flightDate = jo.optString("flightDate");
        this.flightTime = jo.optString("flightTime");
        // Codes 1 to 7 map to fixed Chinese texts, with 6 and 7 both giving the cancelled text;
        // any other code leaves statusText empty.
        switch (jo.optInt("orderStatus")) {
            case 1:
                this.statusText = "等待付款";
                break;
            case 2:
                this.statusText = "出票中";
                break;
            case 3:
                this.statusText = "出票成功";
                break;
            case 4:
                this.statusText = "出票失败";
                break;
            case 5:
                this.statusText = "已退款";
                break;
            case 6:
            case 7:
                this.statusText = "已取消";
                break;
        }
        try {
            // Expects insureInfoList to wrap an object whose InsureInfo array holds the items. Any
            // exception along the way is caught and printed, and the items added before it are
            // kept.
            JDJSONObject insureInfo = FlightJsonParser.getWrappedArray("insureInfoList", jo).getJSONObject(0);
            JDJSONArray insureList = FlightJsonParser.getWrappedArray("InsureInfo", insureInfo);
            for (int i = 0; i < insureList.size(); i++) {
                JDJSONObject item = insureList.getJSONObject(i);
                if (item == null)
                    break;
                InsuranceItem insuranceItem = new InsuranceItem();
                insuranceItem.name = item.optString("name");
                // salePrice and count must be integer strings: "120" gives 120, while an empty or
                // decimal value throws and ends the loop.
                insuranceItem.price = Integer.parseInt(item.optString("salePrice"));
                insuranceItem.quantity = Integer.parseInt(item.optString("count"));
                insurances.add(insuranceItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Field initializers run before the constructor body, so this list already exists when the
     * constructor adds to it.
     */
    List<InsuranceItem> insurances = new ArrayList<InsuranceItem>();

    public List<InsuranceItem> getInsurances() {
        // Returns the live list, so any change a caller makes to it is seen by this order.
        return insurances;
    }
}
