/*
 * Parses the filter options from a flight search response into one shared map from filter name to
 * its list of FilterValue choices. getInstance returns a single lazily created instance, so every
 * caller sees the same map. parseFilters walks filterMap[0].entry. For each entry it reads the
 * filter name from "string" and the choices from the FlightFilter array under set[0], and it tags
 * each choice with a type code when the filter name is known.
 */
package com.jd.lib.airticket.bean;

import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.jdsdk.utils.JSONArrayPoxy;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FilterManager {

    private static FilterManager instance;
    public Map<String, List<FilterValue>> filters = new HashMap<String, List<FilterValue>>();

    private FilterManager() {
    }

    /**
     * Creates the instance on the first call; later calls return that same one.
     */
    public static FilterManager getInstance() {
        if (instance == null) {
            instance = new FilterManager();
        }

        return instance;
    }

    public void parseFilters(JSONObjectProxy jo) {
        JSONArrayPoxy filterMap = jo.getJSONArrayOrNull("filterMap");
        if (filterMap != null) {
            JSONObjectProxy filterMapItem = filterMap.getJSONObjectOrNull(0);
            JSONArrayPoxy entry = filterMapItem.getJSONArrayOrNull("entry");
            if (entry != null) {
                for (int i = 0; i < entry.length(); i++) {
                    JSONObjectProxy entryItem = entry.getJSONObjectOrNull(i);
                    // 这里可能是个过滤条件, 创建一个过滤条件数组
                    String filterName = entryItem.getStringOrNull("string");
                    JSONArrayPoxy filterValues = entryItem.getJSONArrayOrNull("set");
                    if (filterValues != null) {
                        JSONObjectProxy filterValuesItem = filterValues.getJSONObjectOrNull(0);
                        JSONArrayPoxy filterValueProxy = FlightJsonParser.getArrayPoxy(
                                "FlightFilter", filterValuesItem);

                        // 保存这组过滤条件
                        List<FilterValue> tmpValues = new ArrayList<FilterValue>();
                        for (int j = 0; j < filterValueProxy.length(); j++) {
                            JSONObjectProxy jsonValueItem = filterValueProxy.getJSONObjectOrNull(j);
                            FilterValue filterValue = new FilterValue(FlightJsonParser.getString("name", jsonValueItem),
                                    FlightJsonParser.getString("value", jsonValueItem));
                            // Known names map to type 1 to 4 (departure airport, arrival airport,
                            // plane style, departure time); any other name leaves type at -1.
                            if ("depAirPort".equals(filterName)) {
                                filterValue.type = 1;
                            } else if ("arrAirPort".equals(filterName)) {
                                filterValue.type = 2;
                            } else if ("planeStyle".equals(filterName)) {
                                filterValue.type = 3;
                            } else if ("deptimeType".equals(filterName)) {
                                filterValue.type = 4;
                            }

                            tmpValues.add(filterValue);
                        }

                        // Replaces the list for this name. The map is never cleared, so names
                        // missing from a newer response keep their earlier lists.
                        filters.put(filterName, tmpValues);
                    }
                }
            }
        }
    }
}
