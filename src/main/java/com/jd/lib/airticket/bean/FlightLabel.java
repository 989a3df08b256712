package com.jd.lib.airticket.bean;

/**
 * 航程/舱位标签 LabelMO: code, title and content as AirTicketProduct reads them and
 * SubmitOrderAction sends them back.
 */
public final class FlightLabel {
    public String labelCode = "";
    public String labelTitle = "";
    public String labelContent = "";
}
