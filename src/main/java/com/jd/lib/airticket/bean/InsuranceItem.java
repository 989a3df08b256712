/*
 * Describes one insurance product. It is either built from a response object by parseList or
 * filled field by field by callers. toJson writes the product id with a count of 1 if selected and
 * 0 otherwise.
 */
package com.jd.lib.airticket.bean;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;

import org.json.JSONObject;

public final class InsuranceItem {
    public String name = "";
    public String intro = "";
    public String tip = "";
    public String productId = "";
    public int price;
    public int defaultFlag;
    public boolean selected = false;
    /**
     * Not read by toJson, which derives the count from selected alone.
     */
    public int quantity;

    public InsuranceItem() {
    }

    private InsuranceItem(JDJSONObject jo) {
        name = FlightJsonParser.getString("name", jo);
        intro = FlightJsonParser.getString("intro", jo);
        tip = FlightJsonParser.getString("tip", jo);
        productId = FlightJsonParser.getString("productId", jo);
        price = FlightJsonParser.getInt("price", jo);
        defaultFlag = FlightJsonParser.getInt("isDefault", jo);
        // The product starts selected only when isDefault is exactly 1.
        selected = (1 == defaultFlag);
    }

    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("productId", productId);
            if (selected) {
                jo.put("count", 1);
            } else {
                jo.put("count", 0);
            }
        } catch (Exception e) {
        }
        Log.d("Insurance", "json = " + jo);

        return jo;
    }

    /**
     * Builds one item per array element, in order; an empty array gives an empty list.
     */
    public static ArrayList<InsuranceItem> parseList(JDJSONArray array) {
        ArrayList<InsuranceItem> ls = new ArrayList<InsuranceItem>();
        for (int i = 0; i < array.size(); i++) {
            JDJSONObject item = array.optJSONObject(i);
            InsuranceItem insItem = new InsuranceItem(item);
            ls.add(insItem);
        }
        return ls;
    }
}
