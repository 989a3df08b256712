// Stand-in for the host SDK's JSONArrayPoxy: an org.json JSONArray with null-returning reads.
package com.weltetia.jdsdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONArrayPoxy extends JSONArray {
    public JSONArrayPoxy() {
    }

    public JSONArrayPoxy(JSONArray source) {
        for (int i = 0; i < source.length(); i++) {
            put(source.opt(i));
        }
    }

    /** The host's put of an object declares JSONException (FlightJsonParser.getArrayPoxy catches it). */
    public JSONArrayPoxy put(JSONObject value) throws JSONException {
        super.put(value);
        return this;
    }

    public JSONObjectProxy getJSONObjectOrNull(int index) {
        Object value = opt(index);
        if (value instanceof JSONObjectProxy) return (JSONObjectProxy) value;
        if (value instanceof JSONObject) return new JSONObjectProxy((JSONObject) value);
        return null;
    }
}
