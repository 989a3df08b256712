// Stand-in for the host SDK's JSONObjectProxy: an org.json JSONObject with null-returning reads.
package com.weltetia.jdsdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectProxy extends JSONObject {
    public JSONObjectProxy() {
    }

    public JSONObjectProxy(JSONObject source) {
        try {
            for (java.util.Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(key, source.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The host's array read hands back its own array type (FlightJsonParser.getArrayPoxy casts to it). */
    @Override
    public JSONArrayPoxy getJSONArray(String key) throws JSONException {
        org.json.JSONArray value = super.getJSONArray(key);
        // Unlike org.json, which returns the stored array, a plain JSONArray comes back as a new
        // copy, so puts on it do not reach this object.
        return value instanceof JSONArrayPoxy ? (JSONArrayPoxy) value : new JSONArrayPoxy(value);
    }

    public JSONArrayPoxy getJSONArrayOrNull(String key) {
        Object value = opt(key);
        if (value instanceof JSONArrayPoxy) return (JSONArrayPoxy) value;
        if (value instanceof org.json.JSONArray) return new JSONArrayPoxy((org.json.JSONArray) value);
        return null;
    }

    public String getStringOrNull(String key) {
        Object value = opt(key);
        return value == null || value == NULL ? null : value.toString();
    }
}
