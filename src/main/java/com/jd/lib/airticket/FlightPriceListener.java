/*
 * Receives the flight price response, ends loading, and writes the parsed data into the activity:
 * the sale limit rule goes to selectedPolicy and FlightDetailData, the first price entry fills
 * departTrip, and a second entry fills returnTrip. UI work is not done here but posted to
 * mainHandler as SaleLimitTask, RefreshPriceTask or FlightErrorTask, each of which reads back
 * through this listener's activity field. The trip objects are fully written before
 * RefreshPriceTask is posted, so the refresh sees the new prices.
 */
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
    /**
     * The activity whose trips, policy and handler are read and written; posted tasks reach it
     * through this field.
     */
    final FlightDetailActivity activity;

    FlightPriceListener(FlightDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // Loading ends first, so the indicator is cleared on every path, including error flags,
        // empty lists and parse exceptions.
        FlightDetailActivity.endLoading(activity);
        try {
            JDJSONObject json = httpResponse.getFastJsonObject();
            // A null body, or one that FlightJsonParser.isResponseError flags, goes to the error
            // task; a missing result object falls through with nothing posted.
            if (json != null && !FlightJsonParser.isResponseError(json)) {
                JDJSONObject result = json.getJSONObject("result");
                if (result != null) {
                    JDJSONArray listPriceInfo = result.getJSONArray("listFlightPriceInfo");
                    JDJSONObject saleLimitInfo = result.getJSONObject("saleLimitInfo");
                    // A new rule is built from saleLimitInfo on every successful response, stored
                    // on the activity and also passed to FlightDetailData.setSelectionHolder.
                    activity.selectedPolicy = new PassengerLimitRule(saleLimitInfo);
                    FlightDetailData.setSelectionHolder(activity.selectedPolicy);

                    // 显示销售限制提示 / Show sale limit tip
                    if (activity.selectedPolicy != null && !TextUtils.isEmpty(activity.selectedPolicy.classLimitInfo)) {
                        // The tip is posted before the list check, so it can appear even when no
                        // price entries follow.
                        activity.mainHandler.post(new SaleLimitTask(this));
                    }

                    // With no price entries the method returns before RefreshPriceTask is posted,
                    // so the trips keep their earlier values and the totals are not redrawn.
                    if (listPriceInfo == null || listPriceInfo.size() <= 0) {
                        return;
                    }

                    // Entry 0 is read as the departing leg and copied only when departTrip exists,
                    // field by field; note that "tax" is stored as buildFee, "skuId" as actSkuId
                    // and "classFullPrice" as fullPrice.
                    JDJSONObject depart = listPriceInfo.getJSONObject(0);
                    if (depart != null && activity.departTrip != null) {
                        activity.departTrip.flightNo = depart.optString("flightNo");
                        activity.departTrip.seatClassCode = depart.optString("classNo");
                        activity.departTrip.venderCode = depart.optString("sourceId");
                        activity.departTrip.childOilTax = depart.optInt("childOilTax");
                        activity.departTrip.discount = depart.optString("discount");
                        activity.departTrip.oilTax = depart.optInt("oilTax");
                        activity.departTrip.price = depart.optInt("price");
                        activity.departTrip.originalPrice = depart.optInt("originalPrice");
                        activity.departTrip.discountId = depart.optString("discountId");
                        activity.departTrip.promotionId = depart.optString("promotionId");
                        activity.departTrip.venderPrice = depart.optInt("venderPrice");
                        activity.departTrip.commisionPoint = depart.optString("commisionPoint");
                        activity.departTrip.childVenderPrice = depart.optInt("childVenderPrice");
                        activity.departTrip.childSalePrice = depart.optInt("childSalePrice");
                        activity.departTrip.childSeatCode = depart.optString("childSeatCode");
                        activity.departTrip.beforeDiscount = depart.optString("beforeDiscount");
                        activity.departTrip.afterDiscount = depart.optString("afterDiscount");
                        activity.departTrip.childDiscount = depart.optString("childDiscount");
                        activity.departTrip.saleDiscountType = depart.optInt("saleDiscountType");
                        activity.departTrip.rfId = depart.optLong("rfId");
                        activity.departTrip.actSkuId = depart.optLong("skuId");
                        activity.departTrip.fullPrice = depart.optInt("classFullPrice");
                        activity.departTrip.buildFee = depart.optInt("tax");
                        activity.departTrip.policyId = depart.optString("policyId");
                        activity.departTrip.airChinaTripId = depart.optString("airchinaTripId");
                        activity.departTrip.iOilTax = depart.optLong("infantOilTax");
                        activity.departTrip.infantSalePrice = depart.optLong("infantSalePrice");
                        activity.departTrip.infantVenderPrice = depart.optLong("infantVenderPrice");
                        activity.departTrip.infantSeatCode = depart.optString("infantSeatCode");

                        // 供应商138669：价格加上最后一个舱位值 / Vendor 138669: add the last class value to the price
                        if (activity.departTrip.venderCode.equals("138669")) {
                            // For that one vendor code, the last slash-separated part of the
                            // selected class's pcCodesVal is added to the response price: a price
                            // of 500 with pcCodesVal "10/20/30" becomes 530. A non-numeric last
                            // part throws inside the inner try, so the response price is kept and
                            // the rest of the method still runs.
                            FlightClassInfo classInfo = FlightDetailData.getDepartSelectedClass();
                            if (classInfo != null && !TextUtils.isEmpty(classInfo.pcCodesVal)) {
                                try {
                                    String[] pcCodeArray = classInfo.pcCodesVal.split("/");
                                    if (pcCodeArray.length > 0) {
                                        activity.departTrip.price = activity.departTrip.price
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
                        // Only a list of exactly two entries fills the return leg, and a longer
                        // list leaves returnTrip unchanged. Only the price, tax, policy and infant
                        // fields are copied here, so the return trip's flight number, class codes
                        // and discount strings keep whatever they held before.
                        JDJSONObject back = listPriceInfo.getJSONObject(1);
                        if (back != null && activity.returnTrip != null) {
                            activity.returnTrip.price = back.optInt("price");
                            activity.returnTrip.originalPrice = back.optInt("originalPrice");
                            activity.returnTrip.fullPrice = back.optInt("classFullPrice");
                            activity.returnTrip.venderPrice = back.optInt("venderPrice");
                            activity.returnTrip.oilTax = back.optInt("oilTax");
                            activity.returnTrip.childSalePrice = back.optInt("childSalePrice");
                            activity.returnTrip.childVenderPrice = back.optInt("childVenderPrice");
                            activity.returnTrip.childOilTax = back.optInt("childOilTax");
                            activity.returnTrip.saleDiscountType = back.optInt("saleDiscountType");
                            activity.returnTrip.rfId = back.optLong("rfId");
                            activity.returnTrip.actSkuId = back.optLong("skuId");
                            activity.returnTrip.buildFee = back.optInt("tax");
                            activity.returnTrip.policyId = back.optString("policyId");
                            activity.returnTrip.airChinaTripId = back.optString("airchinaTripId");
                            activity.returnTrip.iOilTax = back.optLong("infantOilTax");
                            activity.returnTrip.infantSalePrice = back.optLong("infantSalePrice");
                            activity.returnTrip.infantVenderPrice = back.optLong("infantVenderPrice");
                            activity.returnTrip.infantSeatCode = back.optString("infantSeatCode");
                        }
                    }

                    // 更新UI / Update UI
                    activity.mainHandler.post(new RefreshPriceTask(this));
                }
            } else {
                activity.mainHandler.post(new FlightErrorTask(this));
            }
        } catch (Exception e) {
            // An exception anywhere above is only printed; no task is posted, so neither new
            // prices nor the error state are shown for that response.
            e.printStackTrace();
        }
    }

    /**
     * The failure is reported by calling showRequestError directly instead of posting
     * FlightErrorTask to mainHandler.
     */
    @Override
    public void onError(HttpError httpError) {
        FlightDetailActivity.endLoading(activity);
        FlightDetailActivity.showRequestError(activity);
    }
}
