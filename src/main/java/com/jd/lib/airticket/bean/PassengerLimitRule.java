/*
 * Copies a flight's passenger limit settings out of a JDJSONObject into public fields, one field
 * per key, and keeps a no-argument constructor for building a rule by hand.
 */
package com.jd.lib.airticket.bean;

import com.jd.framework.json.JDJSONObject;

public final class PassengerLimitRule {
    public boolean supportChildren;
    public int passengerMinNum;
    public int passengerMaxNum;
    public int childCarryNum;
    public int childCarryAgeLimit;
    public boolean goBackChildren;
    public String issueTicketTime;
    public String issueTicketAge;
    public String psgCertificateType;
    public String billType;
    public int seatCount;
    public String ticketSlow;
    public int issueChildOrderMaxLimit;
    public boolean issueChildAlone;
    public String classLimitInfo;
    public String ctripBookFlightKey;
    public boolean supportInfant;
    public int infantCarryNum;
    public int infantCarryAgeLimit;
    public boolean goBackInfant;
    public boolean issueInfantAlone;
    public int issueInfantOrderMaxLimit;
    public int childAndInfantCarryTotalLimit;

    public PassengerLimitRule(){}

    /**
     * Keys are matched exactly as written here, so a renamed field must keep its key string. Note
     * that the Passenger count helpers treat a limit of 0 as no limit.
     */
    public PassengerLimitRule(JDJSONObject json) {
        this.supportChildren = json.optBoolean("supportChildrenFlag");
        this.passengerMinNum = json.optInt("passengerMinNumLimit");
        this.passengerMaxNum = json.optInt("passengerMaxNumLimit");
        this.childCarryNum = json.optInt("carrayChildrendNum");
        this.childCarryAgeLimit = json.optInt("carrayAgeChildrenLimit");
        this.goBackChildren = json.optBoolean("goBackChildrenFlag");
        this.issueTicketTime = json.optString("issueTicketTime");
        this.issueTicketAge = json.optString("issueTicketAge");
        this.psgCertificateType = json.optString("psgCertificateType");
        this.billType = json.optString("billType");
        this.seatCount = json.optInt("seatCount");
        this.ticketSlow = json.optString("ticketSlow");
        this.issueChildOrderMaxLimit = json.optInt("issueChildOrderMaxLimit");
        this.issueChildAlone = json.optBoolean("issueChildAloneFlag");
        this.classLimitInfo = json.optString("classLimitInfo");
        this.ctripBookFlightKey = json.optString("ctripBookFlightKey");
        this.supportInfant = json.optBoolean("supportInfantFlag");
        this.infantCarryNum = json.optInt("carrayInfantdNum");
        this.infantCarryAgeLimit = json.optInt("carrayAgeInfantrenLimit");
        this.goBackInfant = json.optBoolean("goBackInfantFlag");
        this.issueInfantAlone = json.optBoolean("issueInfantAloneFlag");
        this.issueInfantOrderMaxLimit = json.optInt("issueInfantOrderMaxLimit");
        this.childAndInfantCarryTotalLimit = json.optInt("childAndInfantCarryTotalLimit");
    }

}
