/*
 * Carries one flight segment as a query parameter, filled field by field or copied from an
 * AirTicketProduct.FlightSegment, and flattened to JSON by toJson.
 */
package com.jd.lib.airticket.bean;

import org.json.JSONException;
import org.json.JSONObject;

public final class FlightSegmentParam {

    public String arrAirport;
    public String depAirport;
    public String depDate;
    public String flightNo;

    public FlightSegmentParam() {}

    public FlightSegmentParam(AirTicketProduct.FlightSegment flightSegment) {
        // The flight number is the airline code joined to the segment number, so airLine "AB" and
        // airFlightNo "123" give "AB123".
        this.flightNo = flightSegment.airLine + flightSegment.airFlightNo;
        this.depDate = flightSegment.depDate;
        this.depAirport = flightSegment.orgCity;
        this.arrAirport = flightSegment.desCity;
    }

    public final JSONObject toJson(){
        JSONObject value = new JSONObject();
        // putOpt leaves out null fields; a JSONException is only printed, so a partial object
        // comes back.
        try {
            value.putOpt("flightNo",this.flightNo);
            value.putOpt("depDate",this.depDate);
            value.putOpt("depAirport",depAirport);
            value.putOpt("arrAirport",arrAirport);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return value;
    }
}
