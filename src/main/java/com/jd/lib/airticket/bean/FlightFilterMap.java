/*
 * Turns the "filterMap" part of a JSON response into a map from filter key to its list of
 * name/value pairs, held by a lazily created singleton. Each value gets a numeric type chosen from
 * its key.
 */
package com.jd.lib.airticket.bean;

import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.jdsdk.utils.JSONArrayPoxy;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlightFilterMap {

    private FlightFilterMap() {
        filterMap = new HashMap<String, List<FilterValue>>();
    }

    public static FlightFilterMap getInstance() {
        if (instance == null) {
            instance = new FlightFilterMap();
        }
        return instance;
    }

    /**
     * Reads only the first element of "filterMap" and of each entry's "set" array; entries without
     * a "set" are skipped.
     */
    public final void parseFilterMap(JSONObjectProxy jsonObj) {
        JSONArrayPoxy filterMapArr = jsonObj.getJSONArrayOrNull("filterMap");
        if (filterMapArr == null) {
            return;
        }

        JSONObjectProxy object0 = filterMapArr.getJSONObjectOrNull(0);
        JSONArrayPoxy entryArray = object0.getJSONArrayOrNull("entry");
        if (entryArray == null) {
            return;
        }

        for (int i = 0; i < entryArray.length(); i++) {
            JSONObjectProxy entryOb = entryArray.getJSONObjectOrNull(i);

            String key = entryOb.getStringOrNull("string");
            JSONArrayPoxy setArr = entryOb.getJSONArrayOrNull("set");
            if (setArr == null) {
                continue;
            }
            JSONObjectProxy setOb = setArr.getJSONObjectOrNull(0);
            JSONArrayPoxy fArr = FlightJsonParser.getArrayPoxy("FlightFilter", setOb);
            List<FilterValue> valueList = new ArrayList<FilterValue>();
            for (int j = 0; j < fArr.length(); j++) {
                JSONObjectProxy valueObj = fArr.getJSONObjectOrNull(j);
                String name = FlightJsonParser.getString("name", valueObj);
                String value = FlightJsonParser.getString("value", valueObj);
                FilterValue v = new FilterValue(name, value);
                // The five known keys map to types 1 to 5; any other key leaves the type at the
                // FilterValue default.
                if ("flightClass".equals(key)) {
                    v.type = 1;
                } else if ("airLine".equals(key)) {
                    v.type = 2;
                } else if ("depTime".equals(key)) {
                    v.type = 3;
                } else if ("arrTime".equals(key)) {
                    v.type = 4;
                } else if ("turnCity".equals(key)) {
                    v.type = 5;
                }

                valueList.add(v);
            }
            // put replaces the list for a key that is already present, while keys missing from
            // this response keep their earlier lists.
            filterMap.put(key, valueList);
        }
    }

    public Map<String, List<FilterValue>> filterMap;

    private static FlightFilterMap instance;
}
