/*
 * Drives flight order submission: it builds the submitJpOrder request body from the trips set on
 * it and the shared FlightDetailData state, then posts it. SubmitResultListener2 receives the
 * response and either pays or calls back into showSubmitError, which turns each server error code
 * into a dialog or navigation. When isInsuranceSelected is true, submission takes two rounds.
 * submitOrder sends ctripBookMethod CreateOrder, the listener stores the returned
 * ctripCreateOrderUuid and returns to the detail screen, and a later submitCtripOrder sends
 * SubmitOrder with that uuid. The helper listeners in this package reach the activity through this
 * object.
 */
package com.jd.lib.airticket.order;

import android.content.Intent;
import android.text.TextUtils;

import com.jd.lib.airticket.RecommendFlightActivity;
import com.jd.lib.airticket.bean.BookTripInfo;
import com.jd.lib.airticket.bean.ContactInfo2;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightSearchParam;
import com.jd.lib.airticket.bean.PassengerPayload;
import com.jd.lib.airticket.bean.PaymentInfo;
import com.jd.lib.airticket.ui.DialogHelper;
import com.jd.lib.airticket.util.ActivityStack;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.AdvertUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/** 提交订单流程编排器。
 * 负责: 参数构建 -> 网络请求 -> 结果处理 -> 支付/错误 全流程
 */
public final class SubmitOrderAction2 {

    /**
     * Implemented by the host activity; the two buttons of the certification dialog forward to
     * these methods.
     */
    public interface OrderCallback {
        void onCertifyClick();
        void onPrimeCostCertify();
    }

    /**
     * Host screen that the helpers use to start activities, post runnables and log analytics; the
     * constructor requires it to implement OrderCallback.
     */
    BaseActivity activity;
    /**
     * Outbound trip; buildSubmitParams writes its total before serializing it.
     */
    private BookTripInfo departTrip = new BookTripInfo();
    /**
     * Stays null until setReturnTrip is called, but buildSubmitParams reads it whenever
     * FlightDetailData.isOneWay() is false, so a round trip needs it set before submitting.
     */
    private BookTripInfo returnTrip = null;
    /**
     * linkman, passengers and paymentInfo hold the last values put into the request; each
     * buildSubmitParams call replaces them.
     */
    private ContactInfo2 linkman = new ContactInfo2();
    private PassengerPayload passengers = null;
    private PaymentInfo paymentInfo = null;
    private JSONObject deliveryInfo = new JSONObject();
    /**
     * The same object is reused across builds; only orderPrice is written, so each build
     * overwrites it with the current calcPayableTotal.
     */
    private JSONObject erpOrder = new JSONObject();
    /**
     * Last request body built, kept in this field after it is wrapped for posting.
     */
    private JSONObject submitParams = null;
    /**
     * Chooses the second round in buildSubmitParams and the pay branch in SubmitResultListener2.
     * The two submit methods set it, and onError clears it.
     */
    boolean ctripSubmit = false;
    private long submitTimestamp = 0;
    /**
     * Filled from the create-order response and sent back as ctripCreateOrderUuid in the
     * SubmitOrder round; it stays empty until then.
     */
    String ctripCreateOrderUuid = "";

    // 回调接口，由 Activity 实现
    OrderCallback callback;

    public SubmitOrderAction2(BaseActivity activity) {
        this.activity = activity;
        // The cast throws ClassCastException when the activity does not implement OrderCallback,
        // so a wrong host fails at construction, not at a dialog click.
        callback = (OrderCallback) activity;
    }

    public final void setDepartTrip(BookTripInfo tripInfo) {
        departTrip = tripInfo;
    }

    public final void setReturnTrip(BookTripInfo tripInfo) {
        returnTrip = tripInfo;
    }

    /** 提交订单（携程流程中为创建订单） */
    public final void submitOrder() {
        // Marks the first round, so that buildSubmitParams sends ctripBookMethod CreateOrder when
        // that block applies.
        ctripSubmit = false;
        // Set before building. The success branches in SubmitResultListener2 and every error path
        // (this method, ShowErrorRunnable2, NetworkErrorRunnable) clear it again.
        FlightDetailData.setCouponPending(true);

        JSONObjectProxy params = null;
        try {
            // Each section of buildSubmitParams catches its own errors, so params stays null only
            // if something outside those sections, or the proxy wrapping, throws.
            submitParams = buildSubmitParams();
            params = new JSONObjectProxy(submitParams);
        } catch (Exception e) {
            Log.d("SubmitOrderAction", "组装参数错误");
            e.printStackTrace();
        }

        if (params != null) {
            postSubmit(params);
        } else {
            // Nothing was sent, so the error and cleanup that a server failure would trigger are
            // done inline.
            showSubmitError("-11", "组装参数错误");
            FlightDetailData.setPassengerCheckDone(false);
            FlightDetailData.setCouponPending(false);
        }
    }

    /** 提交携程订单 */
    public final void submitCtripOrder() {
        // Second round: the request carries ctripBookMethod SubmitOrder and the stored
        // ctripCreateOrderUuid; otherwise it is the same as submitOrder.
        ctripSubmit = true;
        FlightDetailData.setCouponPending(true);

        JSONObjectProxy params = null;
        try {
            submitParams = buildSubmitParams();
            params = new JSONObjectProxy(submitParams);
        } catch (Exception e) {
            Log.d("SubmitOrderAction", "组装参数错误");
            e.printStackTrace();
        }

        if (params != null) {
            postSubmit(params);
        } else {
            showSubmitError("-11", "组装参数错误");
            FlightDetailData.setPassengerCheckDone(false);
            FlightDetailData.setCouponPending(false);
        }
    }

    private void postSubmit(JSONObjectProxy params) {
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setHost(com.weltetia.jdsdk.config.Configuration.getJDTravelHost());
        setting.setPost(true);
        setting.setFunctionId("submitJpOrder");
        setting.setJsonParams(params);
        setting.setNotifyUser(false);
        setting.setEffect(1);
        // Only one attempt is made, with 30-second read and connect timeouts.
        setting.setAttempts(1);
        setting.setReadTimeout(30000);
        setting.setConnectTimeout(30000);
        setting.setIncompatibleWithOkHttp(true);

        Log.d("SubmitOrderAction", "LoginUserBase = " + LoginUserBase.hasLogin());
        // Cookies are sent only for a logged-in user.
        if (!LoginUserBase.hasLogin()) {
            setting.setUseCookies(false);
        } else {
            setting.setUseCookies(true);
        }

        // Each request gets a new listener bound to this action; the listener reads ctripSubmit
        // and writes ctripCreateOrderUuid here.
        setting.setListener(new SubmitResultListener2(this));
        activity.getHttpGroupaAsynPool().add(setting);
    }

    final void showSubmitError(String errorCode, String errorMessage) {
        // Baggage flags are cleared for "000224" whatever the trip type, before either branch
        // below runs.
        if ("000224".equals(errorCode)) {
            FlightDetailData.clearBaggageFlags();
        }
        // Only a one-way trip gets this price dialog for "000224"; a round trip falls to the else
        // part and reaches the plain "000224" branch. The "[jipiao_replace_price]" token in the
        // message and the right button label both show calcNetPayable, e.g. 1280 gives
        // "按1280元价格预订".
        if (FlightDetailData.isOneWay() && "000224".equals(errorCode)) {
            String msg = errorMessage.replace("[jipiao_replace_price]",
                    String.valueOf(FlightDetailData.calcNetPayable()));
            JDDialog dlg = JDDialogFactory.getInstance().createJdDialogWithStyle2(activity,
                    msg, "重新查询", "按" + String.valueOf(FlightDetailData.calcNetPayable()) + "元价格预订");
            dlg.setOnLeftButtonClickListener(new PrimeCostDialogConfirmListener(this, dlg));
            dlg.setOnRightButtonClickListener(new PrimeCostDialogCancelListener(this, dlg));
            dlg.setCancelable(true);
            // The back key can close the dialog, but a tap outside it cannot.
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
        } else {
            // Default back-dialog action that re-searches the flight list; some branches below
            // ignore it or replace it.
            SearchDateClickListener listener = new SearchDateClickListener(this);
            if ("000218".equals(errorCode) || "000202".equals(errorCode)) {
                // 座位售罄
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = "抱歉，因舱位售罄或售价变动，暂时无法预订";
                }
                String origPrice = String.valueOf(departTrip.price);
                String origTime = FlightDetailData.getDepartOrigin();
                String origCompany = FlightDetailData.getDepartArrivalDay();

                // Reuses the activity's original search parameters, narrowed to the rejected
                // flight. depTime must hold at least four characters in HHmm form, e.g. "0830"
                // becomes "08:30".
                FlightSearchParam qp = (FlightSearchParam) activity.getIntent()
                        .getParcelableExtra("query_param");
                qp.departTime = departTrip.depTime.substring(0, 2) + ":" +
                       departTrip.depTime.substring(2, 4);
                qp.airways = departTrip.airways;
                qp.seatClassCode = departTrip.seatClassCode;

                FlightDetailData.setCouponPending(false);

                Intent intent = new Intent(activity, RecommendFlightActivity.class);
                intent.putExtra("original_price", origPrice);
                intent.putExtra("original_time", origTime);
                intent.putExtra("original_company", origCompany);
                intent.putExtra("submit_order_error_msg", errorMessage);
                intent.putExtra("query_param", qp);
                // Screens above the list are finished first, then the recommendation screen starts
                // and this one finishes; the one-way flag goes to the stack helper.
                ActivityStack.getInstance().finishUntilListActivity(FlightDetailData.isOneWay());
                activity.startActivity(intent);
                activity.finish();
            } else if ("000225".equals(errorCode)) {
                OrderListClickListener orderListener = new OrderListClickListener(this);
                DialogHelper.showPayDialog(activity, errorMessage, orderListener);
            } else if ("000226".equals(errorCode)) {
                DialogHelper.showKnownDialog(activity, errorMessage);
            } else if ("000216".equals(errorCode) || "000213".equals(errorCode)
                    || "000222".equals(errorCode) || "000206".equals(errorCode)
                    || "000207".equals(errorCode) || "000212".equals(errorCode)) {
                // For these codes the back dialog gets no click action, unlike the default branch.
                listener = null;
                DialogHelper.showBackDialog(activity, errorMessage, listener);
            } else if ("000224".equals(errorCode)) {
                // Reached only for round trips, because one-way "000224" took the price dialog
                // above.
                DialogHelper.showBackDialog(activity, errorMessage, listener);
            } else if ("000223".equals(errorCode)) {
                // 需实名认证
                JDMtaUtils.onClickWithPageId(activity, "AirTicket_Order_CertificationPopup",
                        activity.getClass().getSimpleName(), "AirTicket_FillOrder");
                // Left button goes to certification and right button to buying at the original
                // price; both forward to OrderCallback. Unlike the price dialog, a tap outside
                // also closes this one.
                JDDialog dlg = DialogHelper.getInstance().createTwoButtonDialog(
                        activity, errorMessage, "去实名认证", "原价购买");
                dlg.setOnLeftButtonClickListener(new CertifyClickListener(this, dlg));
                dlg.setOnRightButtonClickListener(new PrimeCostCertifyClickListener(this, dlg));
                dlg.setCancelable(true);
                dlg.setCanceledOnTouchOutside(true);
                dlg.show();
            } else if ("000227".equals(errorCode)) {
                // 原价购买提示
                JDMtaUtils.onClickWithPageId(activity, "AirTicket_Order_PrimeCostPopup",
                        activity.getClass().getSimpleName(), "AirTicket_FillOrder");
                JDDialog dlg = DialogHelper.getInstance().createTwoButtonDialog(
                        activity, errorMessage, "重新查询", "原价购买");
                // Left button re-queries through PrimeCostRequeryListener, which, unlike the right
                // button's listener, is not given the dialog.
                dlg.setOnLeftButtonClickListener(new PrimeCostRequeryListener(this));
                dlg.setOnRightButtonClickListener(new PrimeCostBuyListener(this, dlg));
                dlg.setCancelable(true);
                dlg.setCanceledOnTouchOutside(true);
                dlg.show();
            } else {
                // Any other code, including "-11" produced in this package, gets a back dialog
                // with the flight-list re-search action.
                DialogHelper.showBackDialog(activity, errorMessage, listener);
            }
        }
    }

    /**
     * Each section has its own try block, so a failure drops only that section's key and later
     * sections are still added; putOpt also skips a key whose value is null. The method returns a
     * possibly partial body instead of throwing.
     */
    private JSONObject buildSubmitParams() {
        JSONObject params = new JSONObject();

        // sourceId
        try {
            // If the phone value is null, putOpt leaves sourceId out.
            params.putOpt("sourceId", FlightDetailData.getContactPhone());
        } catch (Exception e) { e.printStackTrace(); }

        // paymentInfo
        try {
            // The coupon flag decides how the payment parameters are built.
            paymentInfo = FlightDetailData.buildPayParams(FlightDetailData.isCouponApplied());
            params.putOpt("paymentInfo", paymentInfo.toJson());
        } catch (Exception e) { e.printStackTrace(); }

        // bookPassengerList
        try {
            passengers = new PassengerPayload(FlightDetailData.getPassengers());
            JSONObject wrapper = new JSONObject();
            // When the payload is null, the wrapper is still sent, empty, as bookPassengerList.
            if (passengers.getPayload() != null) {
                wrapper.putOpt("BookPassenger", passengers.getPayload());
            }
            params.putOpt("bookPassengerList", wrapper);
        } catch (Exception e) { e.printStackTrace(); }

        // deliveryInfo
        try {
            deliveryInfo = FlightDetailData.getExtraFee().buildParams(false);
            params.putOpt("deliveryInfo", deliveryInfo);
        } catch (Exception e) { e.printStackTrace(); }

        // linkman
        try {
            linkman = FlightDetailData.getPriceInfo();
            params.putOpt("linkman", linkman.toJson());
        } catch (Exception e) { e.printStackTrace(); }

        // 计算行程总价
        try {
            // Summed as long and stored as int, e.g. price 1000, buildFee 50 and oilTax 60 give
            // total 1110. This runs before bookTripList serializes the trips.
            long total = departTrip.price + departTrip.buildFee
                       + departTrip.oilTax;
            departTrip.total = (int) total;
            // With returnTrip still null, the exception is caught here and again in the
            // bookTripList section, so neither the return total nor bookTripList is filled.
            if (!FlightDetailData.isOneWay()) {
                total = returnTrip.price + returnTrip.buildFee
                      + returnTrip.oilTax;
                returnTrip.total = (int) total;
            }
        } catch (Exception e) { e.printStackTrace(); }

        // bookTripList
        try {
            JSONObject tripWrapper = new JSONObject();
            // One-way sends BookTrip as a single object; a round trip sends an array of depart
            // then return.
            if (FlightDetailData.isOneWay()) {
                tripWrapper.putOpt("BookTrip", departTrip.toJson());
                JSONObject bt = tripWrapper.optJSONObject("BookTrip");
                // These keys are always present: with autoSelect they carry carrierCode,
                // bookingToken and orderTag, and otherwise they are empty strings.
                bt.put("avcodeCheckTag", FlightDetailData.autoSelect ? "true" : "false");
                if (FlightDetailData.autoSelect) {
                    bt.put("currAVcodeUuid", FlightDetailData.carrierCode);
                    bt.put("currAVcodeVcode", FlightDetailData.bookingToken);
                    bt.put("currAVcodePhone", FlightDetailData.orderTag);
                } else {
                    bt.put("currAVcodeUuid", "");
                    bt.put("currAVcodeVcode", "");
                    bt.put("currAVcodePhone", "");
                }
            } else {
                JSONArray arr = new JSONArray();
                arr.put(departTrip.toJson());
                arr.put(returnTrip.toJson());
                tripWrapper.putOpt("BookTrip", arr);
                // Only the depart entry gets these keys; optJSONObject returns the object stored
                // in arr, so the edits reach the request.
                JSONObject d = arr.optJSONObject(0);
                d.put("avcodeCheckTag", FlightDetailData.autoSelect ? "true" : "false");
                if (FlightDetailData.autoSelect) {
                    d.put("currAVcodeUuid", FlightDetailData.carrierCode);
                    d.put("currAVcodeVcode", FlightDetailData.bookingToken);
                    d.put("currAVcodePhone", FlightDetailData.orderTag);
                } else {
                    d.put("currAVcodeUuid", "");
                    d.put("currAVcodeVcode", "");
                    d.put("currAVcodePhone", "");
                }
            }
            params.putOpt("bookTripList", tripWrapper);
        } catch (Exception e) { e.printStackTrace(); }

        // isSafe
        try {
            // true only when calcExtraFeeTotal is above zero.
            params.putOpt("isSafe", FlightDetailData.calcExtraFeeTotal() > 0);
        } catch (Exception e) { e.printStackTrace(); }

        // erpOrderBean
        try {
            erpOrder.putOpt("orderPrice", FlightDetailData.calcPayableTotal());
            params.putOpt("erpOrderBean", erpOrder);
        } catch (Exception e) { e.printStackTrace(); }

        // ctrip 预订参数
        try {
            // The whole block runs only when isInsuranceSelected is true; ctripBookFlightKey is
            // added only when the selection holder and its key are both non-null.
            if (FlightDetailData.isInsuranceSelected()) {
                if (FlightDetailData.getSelectionHolder() != null
                        && FlightDetailData.getSelectionHolder().ctripBookFlightKey != null) {
                    params.putOpt("ctripBookFlightKey",
                            FlightDetailData.getSelectionHolder().ctripBookFlightKey);
                }
                // CreateOrder for the first round; SubmitOrder, with the uuid from the first
                // round's response, for the second.
                if (!ctripSubmit) {
                    params.putOpt("ctripBookMethod", "CreateOrder");
                } else {
                    params.putOpt("ctripBookMethod", "SubmitOrder");
                    params.putOpt("ctripCreateOrderUuid", ctripCreateOrderUuid);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }

        // appAdvertPoint
        try {
            // Only non-empty values are added, and appAdvertPoint is left out when there are none.
            JSONObject ad = new JSONObject();
            if (!TextUtils.isEmpty(AdvertUtils.getSe()))
                ad.putOpt("se", AdvertUtils.getSe());
            if (!TextUtils.isEmpty(AdvertUtils.getSi()))
                ad.putOpt("si", AdvertUtils.getSi());
            if (!TextUtils.isEmpty(AdvertUtils.getMParam()))
                ad.putOpt("m_param", AdvertUtils.getMParam());
            if (!TextUtils.isEmpty(AdvertUtils.getMParamTime()))
                ad.putOpt("m_paramTime", AdvertUtils.getMParamTime());
            if (!TextUtils.isEmpty(AdvertUtils.getJdvTime()))
                ad.putOpt("jdvTime", AdvertUtils.getJdvTime());
            if (ad.length() > 0) params.putOpt("appAdvertPoint", ad);
        } catch (Exception e) { e.printStackTrace(); }

        Log.d("SubmitOrderAction", "getSubmitParams = " + params);
        return params;
    }
}
