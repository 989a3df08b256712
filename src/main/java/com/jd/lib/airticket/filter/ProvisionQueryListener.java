/*
 * Network callback for a fare class's rule query. On a response it reads result.provision, builds
 * three notice strings from the ADT ruleInfo with a fallback text for empty rules, parses refund
 * and change rule lists for ADT, CHD and INF, and fills a RuleInfoHolder with these plus layer
 * label data from the class and values from the adapter's selected class. The holder is posted to
 * the adapter's handler, where ProvisionResultRunnable hands it with the row position to
 * showProvisionInfo. Any exception while reading ends the work with only a stack trace; a network
 * error shows a toast.
 */
package com.jd.lib.airticket.filter;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.FlightClassInfo;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.RuleInfoHolder;
import com.jd.lib.airticket.bean.RuleItemBean;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.List;

import org.json.JSONObject;

final class ProvisionQueryListener
        implements HttpGroup.OnCommonListener {

    final FlightSelectClassAdapter owner;
    final FlightClassInfo classInfo;
    /**
     * Request JSON; only its sourceId is used.
     */
    final JSONObject json;
    /**
     * Row index carried through to showProvisionInfo.
     */
    final int position;

    ProvisionQueryListener(FlightSelectClassAdapter adapter, FlightClassInfo info, JSONObject requestJson, int pos) {
        owner = adapter;
        classInfo = info;
        json = requestJson;
        position = pos;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams params) {
    }

    @Override
    public void onEnd(HttpResponse response) {
        try {
            JDJSONObject jsonObject = response.getFastJsonObject();
            // A missing "result" throws here, and a missing provision or ADT object makes a later
            // call throw; either way the catch below ends processing and nothing is shown.
            JDJSONObject result = jsonObject.getJSONObject("result");
            Log.d("FlightSelectClassAdapter", "json = " + result);
            JDJSONObject provision = result.optJSONObject("provision");
            JDJSONObject adt = provision.optJSONObject("ADT");
            adt.optString("classNoCn");
            JDJSONObject ruleInfo = adt.optJSONObject("ruleInfo");
            // Each builder starts with its own fixed label and gets one rule text appended to it.
            StringBuilder refund = new StringBuilder("\u9000\u7968\u89c4\u5b9a\uff1a");
            StringBuilder baggage = new StringBuilder("\u6539\u671f\u89c4\u5b9a\uff1a");
            StringBuilder extra = new StringBuilder("\u7b7e\u8f6c\u89c4\u5b9a\uff1a");
            String tmp = ruleInfo.optString("LUGGALLOW");
            tmp = ruleInfo.optString("ENDORSE");
            // An empty rule is replaced by one fixed text that is shared by all three notices.
            if (TextUtils.isEmpty(tmp)) {
                tmp = "\u6309\u822a\u53f8\u5ba2\u89c4\u4e3a\u51c6";
            }
            String sExtra = extra.append(tmp).toString();
            tmp = ruleInfo.optString("CHANGE");
            if (TextUtils.isEmpty(tmp)) {
                tmp = "\u6309\u822a\u53f8\u5ba2\u89c4\u4e3a\u51c6";
            }
            String sBaggage = baggage.append(tmp).toString();
            tmp = ruleInfo.optString("REFUND");
            if (TextUtils.isEmpty(tmp)) {
                tmp = "\u6309\u822a\u53f8\u5ba2\u89c4\u4e3a\u51c6";
            }
            String sRefund = refund.append(tmp).toString();
            JDJSONObject adtJson = provision.optJSONObject("ADT");
            // Each passenger group (ADT, CHD, INF) gets two lists, one parsed under "refund" and
            // one under "change".
            List<RuleItemBean> tgq = FlightJsonParser.parseRuleItems(adtJson, "refund");
            JDJSONObject chdJson = provision.optJSONObject("CHD");
            List<RuleItemBean> chdTmp = FlightJsonParser.parseRuleItems(chdJson, "refund");
            JDJSONObject infJson = provision.optJSONObject("INF");
            List<RuleItemBean> infTgq = FlightJsonParser.parseRuleItems(infJson, "refund");
            JDJSONObject adtGq = provision.optJSONObject("ADT");
            List<RuleItemBean> gq = FlightJsonParser.parseRuleItems(adtGq, "change");
            JDJSONObject chdGq = provision.optJSONObject("CHD");
            List<RuleItemBean> chdGq2 = FlightJsonParser.parseRuleItems(chdGq, "change");
            JDJSONObject infGq = provision.optJSONObject("INF");
            List<RuleItemBean> infGq2 = FlightJsonParser.parseRuleItems(infGq, "change");
            RuleInfoHolder ruleInfoHolder = new RuleInfoHolder();
            // layerLabel must be non-null here; a class whose layerLabelBean failed to parse
            // throws and shows no popup.
            ruleInfoHolder.setFastTicketInfo(classInfo.layerLabel.fastTicketInfo4Layer);
            ruleInfoHolder.setDispatchInfo(classInfo.layerLabel.serviceInfo4Layer);
            // Mobile mile and luggage info are set only when promotions are disabled.
            if (!owner.isPromotionEnabled()) {
                ruleInfoHolder.setMobileMileInfo(classInfo.layerLabel.tagInfo4Layer);
                ruleInfoHolder.setLuggageInfo(classInfo.layerLabel.noteInfo4Layer);
            }
            ruleInfoHolder.setSeatNotice(sRefund);
            ruleInfoHolder.setBaggageNotice(sBaggage);
            ruleInfoHolder.setTicketNotice(sExtra);
            // Each pair call takes one passenger group's refund list and change list: ADT, then
            // CHD, then INF.
            ruleInfoHolder.setRefundRulePair(tgq, gq);
            ruleInfoHolder.setChangeRulePair(chdTmp, chdGq2);
            ruleInfoHolder.setEndorseRulePair(infTgq, infGq2);
            // getString throws if the request has no sourceId, which ends processing through the
            // catch.
            ruleInfoHolder.setChangeNotice(json.getString("sourceId"));
            ruleInfoHolder.setExtraNotice("TYPE_TGQ");
            // The product descriptions are the popup's limit rows.
            ruleInfoHolder.setNotices(classInfo.layerLabel.productionDescList);
            // Uses the depart or return arrival name depending on owner.isGoTrip, then classNo and
            // a fixed suffix inside parentheses, for example classNo "Y" gives name + "(Y" +
            // suffix + ")".
            ruleInfoHolder.setRemarkNotice((owner.isGoTrip ? FlightDetailData.getDepartArrivalName() : FlightDetailData.getReturnArrivalName()) + "(" + classInfo.classNo + "\u8231)");
            // With no selected class, the endorse, insurance and pricing notices stay unset;
            // getSeatNum turns an empty seat count into "0".
            if (owner.selectedClassInfo != null) {
                ruleInfoHolder.setEndorseNotice(String.valueOf(owner.selectedClassInfo.price));
                ruleInfoHolder.setInsuranceNotice(owner.selectedClassInfo.getSeatNum());
                ruleInfoHolder.setPricingNotice(owner.selectedClassInfo.shortClassNoCn);
            }
            // The result is posted to owner.handler rather than applied here, so the popup is
            // shown on that handler's thread.
            owner.handler.post(new ProvisionResultRunnable(this, ruleInfoHolder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(HttpError error) {
        Log.d("FlightSelectClassAdapter", "error");
        ToastUtils.shortToast(owner.activity, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u540e\u518d\u8bd5");
    }
}
