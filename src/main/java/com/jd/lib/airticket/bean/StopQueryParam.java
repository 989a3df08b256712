/*
 * Holds the plane date, flight number and source id for a stop query and serialises them into a
 * JSONObjectProxy.
 */
package com.jd.lib.airticket.bean;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONObject;

public final class StopQueryParam {
    public String flightNo = "";
    public String planeDate = "";
    public String sourceId = "";

    public StopQueryParam(){}

    /**
     * Arguments run date, flight number, source id, which differs from the field order.
     */
    public StopQueryParam(String planeDate,String flightNo,String sourceId){
        this.sourceId = sourceId;
        this.flightNo = flightNo;
        this.planeDate = planeDate;
    }

    public final JSONObject toJson(){
        // Any exception while putting is only printed, and the resulting object is logged before
        // it is returned.
        JSONObjectProxy value = new JSONObjectProxy();
        try {
            value.put("planeDate", planeDate);
            value.put("flightNo", flightNo);
            value.put("sourceId", sourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("StopQueryParam", "params = " + value.toString());
        return value;
    }
}
