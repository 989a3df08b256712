package com.jd.lib.airticket.bean;

/**
 * Prices and policies returned by the international cabin check (checkIntCabinNew, key
 * "checkPriceInfo"); adt* for adults, chd* for children.
 */
public final class CheckPriceInfo {
    public String adtPolicyInfo = "";
    public String chdPolicyInfo = "";
    public String adtTicketRuleRQ = "";
    public String chdTicketRuleRQ = "";
    public int adtTicketPriceAmount;
    public int chdTicketPriceAmount;
    public int adtSupplierPrice;
    public int chdSupplierPrice;
    public int adtTaxAmount;
    public int chdTaxAmount;
    public int isJdPolicy;
    public int invoiceDelivery;
}
