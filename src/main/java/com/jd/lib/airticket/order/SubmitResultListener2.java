/*
 * Receives the submitJpOrder response for one SubmitOrderAction2 and decides the outcome. A body
 * with code "0" and an empty errorCode counts as success. In the create-order round it saves the
 * uuid and returns to the detail screen; otherwise it starts payment and reports analytics and
 * per-SKU order data. Any other body, and any transport error, records a failed-submit click and
 * posts a runnable through the activity that shows the error and resets the submission flags.
 */
package com.jd.lib.airticket.order;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.common.utils.CalculationUtil;
import com.weltetia.common.utils.pay.PayUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaCacheTable;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/** submitJpOrder HTTP响应监听。
 * 处理成功支付和错误分发。
 */
final class SubmitResultListener2 implements HttpGroup.OnAllListener {

    final SubmitOrderAction2 action;

    SubmitResultListener2(SubmitOrderAction2 a) { action = a; }

    /**
     * No progress UI; onStart and onProgress do nothing.
     */
    @Override
    public final void onStart() {}

    @Override
    public final void onProgress(int bytesRead, int totalBytes) {}

    @Override
    public final void onEnd(HttpResponse response) {
        JDJSONObject resp = response.getFastJsonObject();
        String topCode = resp.optString("code");
        String errCode = resp.optString("errorCode");
        String errMsg = resp.optString("message");

        // Success needs code "0" and no errorCode; code "0" together with an errorCode is a
        // business failure that keeps the server's code and message.
        if ("0".equals(topCode) && TextUtils.isEmpty(errCode)) {
            // 订单提交成功
            JDJSONObject result = resp.optJSONObject("result");

            // First round of the two-round flow: ctripSubmit is false when submitOrder, not
            // submitCtripOrder, sent the request.
            if (FlightDetailData.isInsuranceSelected() && !action.ctripSubmit) {
                // 携程订单已创建: 保存 uuid 并回到详情页
                FlightDetailData.setCouponPending(false);
                // Saved on the action so that the next submitCtripOrder sends it back.
                action.ctripCreateOrderUuid = result.optString("ctripCreateOrderUuid");
                action.activity.post(new ReturnToDetailRunnable(this));
            } else {
                // 直接支付
                String orderId = result.optString("orderCode");
                // Payment uses the server's orderCode and the net payable amount as text, e.g.
                // 1280 becomes "1280".
                PayUtils.doPay(action.activity, orderId, "0", "35",
                        "" + FlightDetailData.calcNetPayable(), "");
                FlightDetailData.setCouponPending(false);
                // Passenger check is marked done only here; every failure path resets it to false.
                FlightDetailData.setPassengerCheckDone(true);

                // SKU list for tracking
                JDJSONArray skuList = FlightJsonParser.getArrayOrString("skuIdList", result);
                // Joins the non-null SKU ids with "#", e.g. [101, null, 202] gives "101#202"; the
                // result is empty when the list is missing.
                String skuStr = "";
                if (skuList != null) {
                    for (int si = 0; si < skuList.size(); si++) {
                        if (skuList.get(si) != null) {
                            if (skuStr.length() > 0) skuStr += "#";
                            skuStr += String.valueOf(skuList.get(si));
                        }
                    }
                }

                // MTA
                if (!FlightDetailData.isInsuranceSelected()) {
                    // The event id depends on isInsuranceSelected; the label is "yes_" plus the
                    // tip text.
                    JDMtaUtils.sendCommonData(action.activity, "AirTicket_Order_Submit",
                            "yes_" + FlightDetailData.getTipText(), "onClick",
                            action.activity.getClass().getSimpleName(), skuStr,
                            "", "", "AirTicket_FillOrder", "");
                } else {
                    JDMtaUtils.sendCommonData(action.activity, "AirTicket_Order_SubmitOrder",
                            "yes_" + FlightDetailData.getTipText(), "onClick",
                            action.activity.getClass().getSimpleName(), skuStr,
                            "", "", "AirTicket_FillOrder", "");
                }

                // Order tracking
                if (skuList != null) {
                    for (int i = 0; i < skuList.size(); i++) {
                        if (skuList.get(i) == null) continue;
                        // Each SKU gets its own tracker key, such as "s_101", which is deleted
                        // from the cache table after that SKU's order data is sent.
                        String trackerKey = "s_" + String.valueOf(skuList.get(i));
                        // A failure for one SKU is caught, so the remaining SKUs are still
                        // reported.
                        try {
                            JDMtaUtils.onSaveProductOrderPage(
                                    "" + String.valueOf(skuList.get(i)));
                            JDMtaUtils.sendOrderDatas(action.activity, orderId,
                                    CalculationUtil.resultDecimalFormat(
                                            FlightDetailData.calcNetPayable()),
                                    trackerKey,
                                    FlightDetailData.getPassengerCount() + "", false, "");
                            JDMtaCacheTable.delete(trackerKey);
                        } catch (Exception e) {
                            if (Log.D) e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // 订单提交失败
            if (!FlightDetailData.isInsuranceSelected()) {
                // Same event ids as on success, but with a "no_" label.
                JDMtaUtils.onClickWithPageId(action.activity, "AirTicket_Order_Submit",
                        action.activity.getClass().getSimpleName(),
                        "no_" + FlightDetailData.getTipText(), "AirTicket_FillOrder");
            } else {
                JDMtaUtils.onClickWithPageId(action.activity, "AirTicket_Order_SubmitOrder",
                        action.activity.getClass().getSimpleName(),
                        "no_" + FlightDetailData.getTipText(), "AirTicket_FillOrder");
            }

            // When code itself is not "0", the server's error fields are replaced by the generic
            // "-11" network-busy error, which showSubmitError sends to the default back dialog.
            if (!"0".equals(topCode)) {
                errCode = "-11";
                errMsg = "网络繁忙，请稍候再试。";
            }
            // Showing the error and resetting the flags happen in ShowErrorRunnable2, posted
            // through the activity.
            action.activity.post(new ShowErrorRunnable2(this, errCode, errMsg));
        }
    }

    @Override
    public final void onError(HttpError error) {
        if (!FlightDetailData.isInsuranceSelected()) {
            JDMtaUtils.onClickWithPageId(action.activity, "AirTicket_Order_Submit",
                    action.activity.getClass().getSimpleName(),
                    "no_" + FlightDetailData.getTipText(), "AirTicket_FillOrder");
        } else {
            JDMtaUtils.onClickWithPageId(action.activity, "AirTicket_Order_SubmitOrder",
                    action.activity.getClass().getSimpleName(),
                    "no_" + FlightDetailData.getTipText(), "AirTicket_FillOrder");
        }
        // Clears the second-round flag, so the next build sends CreateOrder unless
        // submitCtripOrder sets the flag again.
        if (action.ctripSubmit) {
            action.ctripSubmit = false;
        }
        // NetworkErrorRunnable shows the same "-11" error that a non-"0" code produces.
        action.activity.post(new NetworkErrorRunnable(this));
    }
}
