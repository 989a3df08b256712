package com.jd.lib.airticket;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.FlightClassInfo;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.PassengerLimitRule;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Handles flight price response (sale limit, flight price info).
 * 处理机票价格响应（销售限制、航班价格信息）。
 */
final class FlightPriceListener implements HttpGroup.OnCommonListener {
    final FlightDetailActivity activity;

    FlightPriceListener(FlightDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        activity.postLoadingState();
        try {
            JDJSONObject json = httpResponse.getFastJsonObject();
            if (json != null && !FlightJsonParser.isResponseError(json)) {
                JDJSONObject result = json.getJSONObject("result");
                if (result != null) {
                    JDJSONArray listPriceInfo = result.getJSONArray("listFlightPriceInfo");
                    JDJSONObject saleLimitInfo = result.getJSONObject("saleLimitInfo");
                    activity.selectedPolicy = new PassengerLimitRule(saleLimitInfo);
                    FlightDetailData.setSelectionHolder(activity.selectedPolicy);

                    // 显示销售限制提示 / Show sale limit tip
                    if (activity.selectedPolicy != null && !TextUtils.isEmpty(activity.selectedPolicy.classLimitInfo)) {
                        activity.mainHandler.post(new SaleLimitTask(this));
                    }

                    if (listPriceInfo == null || listPriceInfo.size() <= 0) {
                        return;
                    }

                    JDJSONObject depart = listPriceInfo.getJSONObject(0);
                    if (depart != null && activity.departFlight != null) {
                        activity.departFlight.flightNo = depart.optString("flightNo");
                        activity.departFlight.seatClassCode = depart.optString("classNo");
                        activity.departFlight.venderCode = depart.optString("sourceId");
                        activity.departFlight.childOilTax = depart.optInt("childOilTax");
                        activity.departFlight.discount = depart.optString("discount");
                        activity.departFlight.oilTax = depart.optInt("oilTax");
                        activity.departFlight.price = depart.optInt("price");
                        activity.departFlight.originalPrice = depart.optInt("originalPrice");
                        activity.departFlight.discountId = depart.optString("discountId");
                        activity.departFlight.promotionId = depart.optString("promotionId");
                        activity.departFlight.venderPrice = depart.optInt("venderPrice");
                        activity.departFlight.commisionPoint = depart.optString("commisionPoint");
                        activity.departFlight.childVenderPrice = depart.optInt("childVenderPrice");
                        activity.departFlight.childSalePrice = depart.optInt("childSalePrice");
                        activity.departFlight.childSeatCode = depart.optString("childSeatCode");
                        activity.departFlight.beforeDiscount = depart.optString("beforeDiscount");
                        activity.departFlight.afterDiscount = depart.optString("afterDiscount");
                        activity.departFlight.childDiscount = depart.optString("childDiscount");
                        activity.departFlight.saleDiscountType = depart.optInt("saleDiscountType");
                        activity.departFlight.rfId = depart.optLong("rfId");
                        activity.departFlight.actSkuId = depart.optLong("skuId");
                        activity.departFlight.fullPrice = depart.optInt("classFullPrice");
                        activity.departFlight.buildFee = depart.optInt("tax");
                        activity.departFlight.policyId = depart.optString("policyId");
                        activity.departFlight.airChinaTripId = depart.optString("airchinaTripId");
                        activity.departFlight.iOilTax = depart.optLong("infantOilTax");
                        activity.departFlight.infantSalePrice = depart.optLong("infantSalePrice");
                        activity.departFlight.infantVenderPrice = depart.optLong("infantVenderPrice");
                        activity.departFlight.infantSeatCode = depart.optString("infantSeatCode");

                        // 供应商138669：价格加上最后一个舱位值 / Vendor 138669: add the last class value to the price
                        if (activity.departFlight.venderCode.equals("138669")) {
                            FlightClassInfo classInfo = FlightDetailData.getDepartSelectedClass();
                            if (classInfo != null && !TextUtils.isEmpty(classInfo.pcCodesVal)) {
                                try {
                                    String[] pcCodeArray = classInfo.pcCodesVal.split("/");
                                    if (pcCodeArray.length > 0) {
                                        activity.departFlight.price = activity.departFlight.price
                                                + Integer.valueOf(pcCodeArray[pcCodeArray.length - 1]);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // 返程 / Return flight
                    if (listPriceInfo.size() == 2) {
                        JDJSONObject back = listPriceInfo.getJSONObject(1);
                        if (back != null && activity.returnFlight != null) {
                            activity.returnFlight.price = back.optInt("price");
                            activity.returnFlight.originalPrice = back.optInt("originalPrice");
                            activity.returnFlight.fullPrice = back.optInt("classFullPrice");
                            activity.returnFlight.venderPrice = back.optInt("venderPrice");
                            activity.returnFlight.oilTax = back.optInt("oilTax");
                            activity.returnFlight.childSalePrice = back.optInt("childSalePrice");
                            activity.returnFlight.childVenderPrice = back.optInt("childVenderPrice");
                            activity.returnFlight.childOilTax = back.optInt("childOilTax");
                            activity.returnFlight.saleDiscountType = back.optInt("saleDiscountType");
                            activity.returnFlight.rfId = back.optLong("rfId");
                            activity.returnFlight.actSkuId = back.optLong("skuId");
                            activity.returnFlight.buildFee = back.optInt("tax");
                            activity.returnFlight.policyId = back.optString("policyId");
                            activity.returnFlight.airChinaTripId = back.optString("airchinaTripId");
                            activity.returnFlight.iOilTax = back.optLong("infantOilTax");
                            activity.returnFlight.infantSalePrice = back.optLong("infantSalePrice");
                            activity.returnFlight.infantVenderPrice = back.optLong("infantVenderPrice");
                            activity.returnFlight.infantSeatCode = back.optString("infantSeatCode");
                        }
                    }

                    // 更新UI / Update UI
                    activity.mainHandler.post(new RefreshPriceTask(this));
                }
            } else {
                activity.mainHandler.post(new FlightErrorTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(HttpError httpError) {
        activity.postLoadingState();
        activity.showRequestError();
    }
}
