// Part of the travel backend replacement (see BackendServer): what the server keeps in memory for the run.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    /** Seats sold, by "flightNo|yyyy-MM-dd|class". */
    final Map<String, Integer> seatsSold = new HashMap<>();
    /** Domestic list searches by queryuuid: route, date and how many polls were answered. */
    final Map<String, JSONObject> queries = new HashMap<>();
    final List<JSONObject> passengers = new ArrayList<>();
    final List<JSONObject> contacts = new ArrayList<>();
    /** Orders, oldest first. */
    final List<JSONObject> orders = new ArrayList<>();
    /** Domestic orders created by the first step of the two-step (insurance) submit, by uuid. */
    final Map<String, JSONObject> pendingOrders = new HashMap<>();
    final Set<String> usedCoupons = new HashSet<>();
    final Map<Long, Integer> activityUsed = new HashMap<>();
    /** Voice codes by uuid: {phone, code, checked}. */
    final Map<String, JSONObject> verifyCodes = new HashMap<>();
    int passengerSeq;
    long nextOrderCode;
    int payPasswordErrors;
    long payPasswordLockedUntil;

    int sold(String key) {
        Integer sold = seatsSold.get(key);
        return sold == null ? 0 : sold;
    }
}
