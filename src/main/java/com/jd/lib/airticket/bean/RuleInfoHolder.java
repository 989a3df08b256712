/*
 * Stores the fare rules and notice texts shown for a flight. Refund, change and endorse rules are
 * each kept as an outbound list and a return list, alongside free-text notices and a separate list
 * of notice strings. Setters and getters only store and hand back references, with no copying or
 * validation. buildNoticeList is the one derived view: it turns four info strings into
 * single-entry maps keyed by layer parameter names.
 */
package com.jd.lib.airticket.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RuleInfoHolder {
    /**
     * Rule lists stay null until the matching set*RulePair call.
     */
    private List<RuleItemBean> changeRules;
    private List<RuleItemBean> changeRulesReturn;
    private List<String> notices;
    private List<RuleItemBean> refundRules;
    private List<RuleItemBean> refundRulesReturn;
    private List<RuleItemBean> endorseRules;
    private List<RuleItemBean> endorseRulesReturn;

    /**
     * Returns the stored list itself, so a caller who changes it changes what the holder holds;
     * the other rule getters behave the same way.
     */
    public final List<RuleItemBean> getRefundRules() {
         List<RuleItemBean> value = this.refundRules;
         return value;
    }

    public final List<RuleItemBean> getChangeRules() {
         List<RuleItemBean> value = this.changeRules;
         return value;
    }

    public final List<RuleItemBean> getEndorseRules() {
         List<RuleItemBean> value = this.endorseRules;
         return value;
    }

    public final List<RuleItemBean> getRefundRulesReturn() {
         List<RuleItemBean> value = this.refundRulesReturn;
         return value;
    }

    public final List<RuleItemBean> getChangeRulesReturn() {
         List<RuleItemBean> value = this.changeRulesReturn;
         return value;
    }

    public final List<RuleItemBean> getEndorseRulesReturn() {
         List<RuleItemBean> value = this.endorseRulesReturn;
         return value;
    }

    /**
     * The first list is stored as the outbound rules and the second as the return rules; passing
     * null clears either one.
     */
    public final void setRefundRulePair(List<RuleItemBean> o, List<RuleItemBean> o1) {
         this.refundRules = o;
         this.refundRulesReturn = o1;
    }

    public final void setChangeRulePair(List<RuleItemBean> o, List<RuleItemBean> o1) {
         this.changeRules = o;
         this.changeRulesReturn = o1;
    }

    public final void setEndorseRulePair(List<RuleItemBean> o, List<RuleItemBean> o1) {
         this.endorseRules = o;
         this.endorseRulesReturn = o1;
    }

    /**
     * seatNotice, baggageNotice and ticketNotice are only stored and read back; buildNoticeList
     * does not include them.
     */
    public final String getSeatNotice() {
         String value = this.seatNotice;
         return value;
    }

    public final String getBaggageNotice() {
         String value = this.baggageNotice;
         return value;
    }

    public final String getTicketNotice() {
         String value = this.ticketNotice;
         return value;
    }

    /**
     * These four strings have setters but no getters. Only buildNoticeList reads them, and the
     * empty default means unset.
     */
    private String fastTicketInfo = "";
    private String dispatchInfo = "";
    private String mobileMileInfo = "";
    private String luggageInfo = "";
    private String seatNotice = "";
    private String baggageNotice = "";
    private String ticketNotice = "";
    public final void setFastTicketInfo(String fastTicketInfo) {
        this.fastTicketInfo = fastTicketInfo;
    }
    public final void setDispatchInfo(String dispatchInfo) {
        this.dispatchInfo = dispatchInfo;
    }
    public final void setMobileMileInfo(String mobileMileInfo) {
        this.mobileMileInfo = mobileMileInfo;
    }
    public final void setLuggageInfo(String luggageInfo) {
        this.luggageInfo = luggageInfo;
    }
    public final void setSeatNotice(String seatNotice) {
        this.seatNotice = seatNotice;
    }
    public final void setBaggageNotice(String baggageNotice) {
        this.baggageNotice = baggageNotice;
    }
    public final void setTicketNotice(String ticketNotice) {
        this.ticketNotice = ticketNotice;
    }
    /**
     * Notice texts default to empty strings, so their getters return "" rather than null until
     * set; a null passed to a setter is stored as is.
     */
    private String refundNotice = "";
    private String changeNotice = "";
    private String endorseNotice = "";
    private String insuranceNotice = "";
    private String pricingNotice = "";
    private String extraNotice = "";
    private String remarkNotice = "";
    public final void setRefundNotice(String refundNotice){
        this.refundNotice = refundNotice;
    }
    public final void setChangeNotice(String changeNotice){
        this.changeNotice = changeNotice;
    }
    public final void setEndorseNotice(String endorseNotice){
        this.endorseNotice = endorseNotice;
    }
    public final void setInsuranceNotice(String insuranceNotice){
        this.insuranceNotice = insuranceNotice;
    }
    public final void setPricingNotice(String pricingNotice){
        this.pricingNotice = pricingNotice;
    }
    public final void setExtraNotice(String extraNotice){
        this.extraNotice = extraNotice;
    }

    public final String getRefundNotice() {
        return refundNotice;
    }

    /**
     * Builds one single-key map for each non-empty info string, always in the order
     * fastTicketInfo, dispatchInfo, mobileMileInfo, luggageInfo. TextUtils.isEmpty treats null and
     * "" alike as missing.
     */
    public final List<Map<String, String>> buildNoticeList() {
        ArrayList<Map<String, String>> value = new ArrayList<Map<String, String>>();
        if (!TextUtils.isEmpty(fastTicketInfo)) {
            // Each entry is a fresh HashMap holding one key, so consumers read a list of one-pair
            // maps rather than one combined map.
            Map<String, String> h5Param = new HashMap<String, String>();
            h5Param.put("fastTicketInfo4Layer", fastTicketInfo);
            value.add(h5Param);
        }
        if (!TextUtils.isEmpty(dispatchInfo)) {
            Map<String, String> h5Param = new HashMap<String, String>();
            h5Param.put("dispatchInfo4Layer", dispatchInfo);
            value.add(h5Param);
        }
        if (!TextUtils.isEmpty(mobileMileInfo)) {
            Map<String, String> h5Param = new HashMap<String, String>();
            h5Param.put("mobileMileVa4Layer", mobileMileInfo);
            value.add(h5Param);
        }
        // Luggage always yields an entry, using a fixed default text when luggageInfo is empty.
        // With only dispatchInfo set, the list holds two maps: dispatchInfo4Layer, then
        // luggageInfo4Layer.
        if (!TextUtils.isEmpty(luggageInfo)) {
            Map<String, String> h5Param = new HashMap<String, String>();
            h5Param.put("luggageInfo4Layer", luggageInfo);
            value.add(h5Param);
        }else {
            Map<String, String> h5Param = new HashMap<String, String>();
            h5Param.put("luggageInfo4Layer", "成人行李额信息：行李额限按航司客规为准");
            value.add(h5Param);
        }
        return value;
    }

    public final String getChangeNotice() {
         String value = this.changeNotice;
         return value;
    }

    public final void setRemarkNotice(String remarkNotice) {
        this.remarkNotice = remarkNotice;
    }

    public final String getEndorseNotice() {
         String value = this.endorseNotice;
         return value;
    }

    public final String getInsuranceNotice() {
         String value = this.insuranceNotice;
         return value;
    }

    public final String getPricingNotice() {
         String value = this.pricingNotice;
         return value;
    }

    public final String getExtraNotice() {
         String value = this.extraNotice;
         return value;
    }

    /**
     * notices is independent of the notice strings and stays null until setNotices is called.
     */
    public final List<String> getNotices() {
         List<String> value = this.notices;
         return value;
    }

    public final void setNotices(List<String> value) {
         this.notices = value;
    }

    public final String getRemarkNotice() {
        return remarkNotice;
    }
}
