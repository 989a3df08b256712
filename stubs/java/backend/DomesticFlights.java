// Part of the travel backend replacement (see BackendServer): the domestic flight search (polled by
// queryuuid), stop-overs, cabin rules, activity check, vendor info and the order form's price re-check.
// A cabin is named by its uniqueKey "flightNo|yyyy-MM-dd|classNo"; seats left = the schedule's seats
// minus the seats sold for that flight, date and class.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static backend.BackendServer.error;
import static backend.BackendServer.list;
import static backend.BackendServer.of;
import static backend.BackendServer.ok;

final class DomesticFlights {
    /** ms the app waits between two polls of one search. */
    static final String POLL_INTERVAL = "300";

    private final DataSet data;
    private final Store store;

    DomesticFlights(DataSet data, Store store) {
        this.data = data;
        this.store = store;
    }

    static LocalDate date(String text) {
        try {
            return text == null ? null : LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static String key(String flightNo, String date, String classNo) {
        return flightNo + "|" + date + "|" + classNo;
    }

    static JSONObject cabin(JSONObject flight, String classNo) {
        return flight == null ? null : DataSet.find(flight.getJSONArray("cabins"), "classNo", classNo);
    }

    int seatsLeft(String flightNo, String date, JSONObject cabin) {
        return cabin.getIntValue("seats") - store.sold(key(flightNo, date, cabin.getString("classNo")));
    }

    /** {flight, cabin, date} named by a uniqueKey, or null. */
    JSONObject byUniqueKey(String uniqueKey) {
        String[] parts = uniqueKey == null ? new String[0] : uniqueKey.split("\\|");
        if (parts.length != 3 || date(parts[1]) == null) {
            return null;
        }
        JSONObject flight = data.domesticFlight(parts[0]);
        JSONObject cabin = cabin(flight, parts[2]);
        return cabin == null ? null : of("flight", flight, "cabin", cabin, "date", parts[1]);
    }

    private static int round10(double value) {
        return (int) Math.round(value / 10.0) * 10;
    }

    /** The full economy fare (class Y) of a flight. */
    static int fullPrice(JSONObject flight) {
        JSONObject y = cabin(flight, "Y");
        return y == null ? 0 : y.getIntValue("price");
    }

    static int childPrice(JSONObject flight, JSONObject cabin) {
        // Children pay half of the full fare of their cabin (economy: of Y).
        int base = "1".equals(classLevel(cabin)) ? fullPrice(flight) : cabin.getIntValue("price");
        return round10(base * 0.5);
    }

    static int infantPrice(JSONObject flight) {
        return round10(fullPrice(flight) * 0.1);
    }

    static String classLevel(JSONObject cabin) {
        switch (cabin.getString("classLevel")) {
            case "F":
                return "3";
            case "C":
                return "2";
            default:
                return "1";
        }
    }

    private static String timeType(String hhmm) {
        // the list's departure-time filter: "0" 0:00-6:00, "1" 6:00-12:00, "2" 12:00-18:00, "3" 18:00-24:00
        int hour = Integer.parseInt(hhmm.substring(0, 2));
        if (hour < 6) {
            return "0";
        }
        if (hour < 12) {
            return "1";
        }
        if (hour < 18) {
            return "2";
        }
        return "3";
    }

    JSONObject cabinItem(JSONObject flight, JSONObject cabin, String date, int seatsLeft) {
        String flightNo = flight.getString("flightNo");
        String classNo = cabin.getString("classNo");
        JSONObject rule = data.rules.getJSONObject(cabin.getString("rule"));
        JSONObject item = new JSONObject();
        int price = cabin.getIntValue("price");
        item.put("classNo", classNo);
        item.put("classNoCn", cabin.getString("classNoCn"));
        item.put("shortClassNoCn", cabin.getString("classNoCn"));
        item.put("cabinNameDiscountText", cabin.getString("classNoCn") + ("10.0".equals(cabin.getString("discount")) || "F".equals(cabin.getString("classLevel")) ? "" : cabin.getString("discount") + "折"));
        item.put("classLevel", classLevel(cabin));
        item.put("specialClassLevel", "Y".equals(classNo) ? "50" : "F".equals(classNo) ? "51" : "");
        item.put("seatType", cabin.getString("seatType"));
        item.put("seatNum", seatsLeft > 9 ? "A" : String.valueOf(seatsLeft));
        item.put("price", price);
        item.put("venderPrice", price);
        item.put("originalPrice", fullPrice(flight));
        item.put("discount", cabin.getString("discount"));
        item.put("oilTax", flight.getIntValue("oilTax"));
        item.put("childOilTax", flight.getIntValue("childOilTax"));
        item.put("childSalePrice", childPrice(flight, cabin));
        item.put("childSeatCode", "1".equals(classLevel(cabin)) ? "Y" : classNo);
        item.put("infantSalePrice", infantPrice(flight));
        item.put("infantVenderPrice", infantPrice(flight));
        item.put("infantOilTax", 0);
        item.put("infantBuildFee", 0);
        item.put("infantSeatCode", "Y");
        item.put("sourceId", flight.getString("sourceId"));
        item.put("fareItemId", "FI" + flightNo + classNo);
        item.put("policyId", cabin.getString("rule"));
        item.put("productCode", "");
        item.put("uniqueKey", key(flightNo, date, classNo));
        item.put("spliceUniquekey", key(flightNo, date, classNo));
        item.put("airCompanyFlag", 0);
        item.put("leastClassInfoFlag", "");
        item.put("classLimitInfo", "");
        item.put("luggage", cabin.getString("luggage"));
        item.put("pcCodesVal", "0/0/0");
        item.put("refundInfoText", rule.getString("REFUND"));
        item.put("limitInfoText", "");
        item.put("isFastTicket", "0");
        long activityId = cabin.getLongValue("activityId");
        item.put("exsitsActivity", activityId != 0);
        if (activityId != 0) {
            item.put("activityId", activityId);
            item.put("reducePrice", cabin.getIntValue("reducePrice"));
            item.put("activityUserType", "1");
            item.put("activityInfoText", "立减" + cabin.getIntValue("reducePrice") + "元");
        }
        JSONArray descriptions = new JSONArray();
        descriptions.add(rule.getString("LUGGALLOW"));
        descriptions.add(rule.getString("CHANGE"));
        item.put("layerLabelBean", of("fastTicketInfo4Layer", "", "limitInfo4Layer", "", "productionDescList", descriptions));
        return item;
    }

    /** The flight as a list item on the date, with the cabins that have seats left and their largest reduction; null if none has. */
    JSONObject flightItem(JSONObject flight, String date) {
        String flightNo = flight.getString("flightNo");
        JSONArray cabins = new JSONArray();
        JSONObject cheapest = null;
        long maxReduce = 0;
        for (int i = 0; i < flight.getJSONArray("cabins").size(); i++) {
            JSONObject cabin = flight.getJSONArray("cabins").getJSONObject(i);
            int left = seatsLeft(flightNo, date, cabin);
            if (left <= 0) {
                continue;
            }
            JSONObject item = cabinItem(flight, cabin, date, left);
            cabins.add(item);
            maxReduce = Math.max(maxReduce, item.getLongValue("reducePrice"));
            if (cheapest == null || item.getIntValue("price") < cheapest.getIntValue("price")) {
                cheapest = item;
            }
        }
        if (cheapest == null) {
            return null;
        }
        String depTime = flight.getString("depTime");
        String arrTime = flight.getString("arrTime");
        String arrDate = arrTime.compareTo(depTime) < 0 ? LocalDate.parse(date).plusDays(1).toString() : date;
        JSONObject plane = data.schedule.getJSONObject("planeStyles").getJSONObject(flight.getString("planeStyle"));
        JSONObject stop = flight.getJSONObject("stop");
        JSONObject shared = flight.getJSONObject("shared");
        String airways = flight.getString("airways");
        JSONObject item = new JSONObject();
        item.put("flightNo", flightNo);
        item.put("airways", airways);
        item.put("airwaysCn", data.airlineName(airways));
        item.put("depCity", flight.getString("depCity"));
        item.put("arrCity", flight.getString("arrCity"));
        item.put("depAirdrome", data.airportName(flight.getString("depAirport")));
        item.put("arrAirdrome", data.airportName(flight.getString("arrAirport")));
        item.put("depAirportCode", flight.getString("depAirport"));
        item.put("depAirportName", data.airportName(flight.getString("depAirport")));
        item.put("arrAirportCode", flight.getString("arrAirport"));
        item.put("arrAirportName", data.airportName(flight.getString("arrAirport")));
        item.put("depTerminal", flight.getString("depTerminal"));
        item.put("arrTerminal", flight.getString("arrTerminal"));
        item.put("depDate", date);
        item.put("arrDate", arrDate);
        item.put("depTime", depTime);
        item.put("arrTime", arrTime);
        item.put("depTimeType", timeType(depTime));
        item.put("planeStyle", flight.getString("planeStyle"));
        item.put("planeStyleCN", plane.getString("name"));
        item.put("planeStyleType", plane.getString("type"));
        item.put("tax", flight.getIntValue("tax"));
        item.put("isStop", stop == null ? 0 : 1);
        item.put("ifSharedFlight", shared == null ? "false" : "true");
        item.put("carrierFlightNo", shared == null ? "" : shared.getString("carrierFlightNo"));
        item.put("carrierAirwaysCn", shared == null ? "" : shared.getString("carrierAirwaysCn"));
        item.put("exsitsActivity", maxReduce > 0 ? "true" : "false");
        item.put("activityUserType", maxReduce > 0 ? "1" : "");
        item.put("maxReducePrice", maxReduce);
        item.put("optimalReducePrice", maxReduce);
        item.put("maxPromotionBeans", 0);
        item.put("flightSaleSign", 1);
        item.put("airCompanyDataFlag", "0");
        item.put("bingoClassInfoList", BackendServer.wrap("FlightClassInfo", cabins));
        item.put("bingoLeastClassInfo", cheapest);
        return item;
    }

    /** The schedule's flights for the route (city or airport codes) on the date, by departure time. */
    JSONArray search(String dep, String arr, String date) {
        JSONArray found = new JSONArray();
        LocalDate day = date(date);
        if (day == null || day.isBefore(LocalDate.now())) {
            return found;
        }
        for (JSONObject flight : DataSet.route(data.domesticFlights(), dep, arr)) {
            JSONObject item = flightItem(flight, day.toString());
            if (item != null) {
                found.add(item);
            }
        }
        return found;
    }

    /**
     * getFlightListNew: a new search (no or another queryuuid) answers the first half of the flights with
     * isFinished 0; the next poll with its queryuuid answers them all with isFinished 1.
     */
    JSONObject flightList(JSONObject body) {
        String dep = body.getString("depCity");
        String arr = body.getString("arrCity");
        String date = body.getString("depDate");
        if (dep == null || arr == null || date(date) == null) {
            return error("1", "缺少出发城市、到达城市或日期");
        }
        String uuid = body.getString("queryuuid");
        JSONObject query = uuid == null ? null : store.queries.get(uuid);
        if (query == null || !dep.equals(query.getString("depCity")) || !arr.equals(query.getString("arrCity"))
                || !date.equals(query.getString("depDate"))) {
            uuid = UUID.randomUUID().toString();
            query = of("depCity", dep, "arrCity", arr, "depDate", date, "polls", 0);
            store.queries.put(uuid, query);
        }
        int polls = query.getIntValue("polls") + 1;
        query.put("polls", polls);
        JSONArray flights = search(dep, arr, date);
        boolean finished = polls >= 2 || flights.size() <= 1;
        JSONArray answered = flights;
        if (!finished) {
            answered = new JSONArray(new ArrayList<>(flights.subList(0, (flights.size() + 1) / 2)));
        } else if (body.getString("departTime") != null) {
            answered = recommend(flights, body.getString("airways"), body.getString("departTime"));
        }
        return ok(of("queryuuid", uuid, "isFinished", finished ? 1 : 0, "interval", POLL_INTERVAL, "flights", answered));
    }

    private static int minutes(String time) {
        String hhmm = time.replace(":", "");
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(2, 4));
    }

    /**
     * The search of a failed order (it carries the failed flight's airways and departTime "HH:mm"):
     * instead of all flights, the cheapest other flight (remark "0", price first), the other flight
     * leaving closest to it ("1", time first) and another flight of its airline ("2"), each flight once.
     */
    static JSONArray recommend(JSONArray flights, String airways, String departTime) {
        List<JSONObject> others = new ArrayList<>();
        for (int i = 0; i < flights.size(); i++) {
            JSONObject flight = flights.getJSONObject(i);
            if (!flight.getString("airways").equals(airways) || minutes(flight.getString("depTime")) != minutes(departTime)) {
                others.add(flight);
            }
        }
        Comparator<JSONObject> byPrice = Comparator.comparingInt(f -> f.getJSONObject("bingoLeastClassInfo").getIntValue("price"));
        Comparator<JSONObject> byTime = Comparator.comparingInt(f -> Math.abs(minutes(f.getString("depTime")) - minutes(departTime)));
        JSONArray picked = new JSONArray();
        String[][] kinds = {{"0", null}, {"1", null}, {"2", airways}};
        for (String[] kind : kinds) {
            others.stream().filter(f -> !picked.contains(f) && (kind[1] == null || kind[1].equals(f.getString("airways"))))
                    .min("0".equals(kind[0]) ? byPrice : byTime)
                    .ifPresent(f -> {
                        f.put("remark", kind[0]);
                        picked.add(f);
                    });
        }
        return picked;
    }

    /** stopQueryNew: the stop-over city of a flight (both reader shapes). */
    JSONObject stopInfo(JSONObject body) {
        JSONObject flight = data.domesticFlight(body.getString("flightNo"));
        if (flight == null) {
            return error("1", "航班不存在");
        }
        JSONObject stop = flight.getJSONObject("stop");
        String city = stop == null ? "" : stop.getString("cityCn");
        return ok(of("cityNameCn", city, "QueryStopInfoResponse", of("flag", stop == null ? "false" : "true", "stopCityCn", city)));
    }

    private JSONObject ruleInfo(JSONObject rule, int price) {
        JSONObject info = of("LUGGALLOW", rule.getString("LUGGALLOW"), "ENDORSE", rule.getString("ENDORSE"),
                "CHANGE", rule.getString("CHANGE"), "REFUND", rule.getString("REFUND"));
        for (String kind : new String[]{"REFUND_RULES", "CHANGE_RULES"}) {
            JSONArray items = new JSONArray();
            JSONArray tiers = rule.getJSONArray(kind);
            for (int i = 0; i < tiers.size(); i++) {
                JSONObject tier = tiers.getJSONObject(i);
                long refundFee = Math.round(price * tier.getDoubleValue("refundPct") / 100.0);
                long alterFee = Math.round(price * tier.getDoubleValue("alterPct") / 100.0);
                // "": the fee text the app's rule rows show (refund tiers: the refund fee, change tiers: the change fee)
                items.add(of("title", tier.getString("title"), "refundFee", (double) refundFee, "alterFee", (double) alterFee,
                        "", "￥" + ("REFUND_RULES".equals(kind) ? refundFee : alterFee)));
            }
            info.put(kind, items);
        }
        return info;
    }

    /** queryProvisionInfo: refund/change/baggage rules of the asked cabin, with fees from its fares. */
    JSONObject provision(JSONObject body) {
        JSONObject found = byUniqueKey(body.getString("uniqueKey"));
        if (found == null) {
            return error("1", "舱位不存在");
        }
        JSONObject flight = found.getJSONObject("flight");
        JSONObject cabin = found.getJSONObject("cabin");
        JSONObject rule = data.rules.getJSONObject(cabin.getString("rule"));
        JSONObject provision = new JSONObject();
        provision.put("ADT", of("classNoCn", cabin.getString("classNoCn"), "ruleInfo", ruleInfo(rule, cabin.getIntValue("price"))));
        provision.put("CHD", of("classNoCn", cabin.getString("classNoCn"), "ruleInfo", ruleInfo(rule, childPrice(flight, cabin))));
        provision.put("INF", of("classNoCn", cabin.getString("classNoCn"), "ruleInfo", ruleInfo(rule, infantPrice(flight))));
        return ok(of("provision", provision));
    }

    int activityLeft(long activityId) {
        JSONObject activity = DataSet.find(data.activities, "activityId", activityId);
        if (activity == null) {
            return 0;
        }
        LocalDate today = LocalDate.now();
        if (today.isBefore(LocalDate.parse(activity.getString("startDate"))) || today.isAfter(LocalDate.parse(activity.getString("endDate")))) {
            return 0;
        }
        Integer used = store.activityUsed.get(activityId);
        return activity.getIntValue("quota") - (used == null ? 0 : used);
    }

    /** checkActivityState: true while the activity runs and has quota left. */
    JSONObject activityState(JSONObject body) {
        return ok(of("checkResult", activityLeft(body.getLongValue("activityId")) > 0));
    }

    /** ouchInfoQuery: the supplier (vendor) of a fare. */
    JSONObject vendorInfo(JSONObject body) {
        JSONObject vendor = data.vendor(body.getString("venderId"));
        if (vendor == null) {
            return error("1", "供应商不存在");
        }
        return ok(of("companyName", vendor.getString("companyName"), "iata", vendor.getString("iata"),
                "ouchInfoStr", vendor.getString("companyName")));
    }

    /** getFlightPriceInfoNew: the current fares of the asked cabins and the sale limits. */
    JSONObject priceInfo(JSONObject body) {
        JSONArray legs = list(body.getJSONObject("orderFlightList"), "OrderFlightParaNew");
        if (legs.isEmpty()) {
            return error("1", "缺少航班");
        }
        JSONArray prices = new JSONArray();
        int seatCount = Integer.MAX_VALUE;
        for (int i = 0; i < legs.size(); i++) {
            JSONObject found = byUniqueKey(legs.getJSONObject(i).getString("uniqueKey"));
            if (found == null) {
                return error("1", "舱位不存在");
            }
            JSONObject flight = found.getJSONObject("flight");
            JSONObject cabin = found.getJSONObject("cabin");
            String date = found.getString("date");
            JSONObject item = cabinItem(flight, cabin, date, 0);
            JSONObject price = new JSONObject();
            for (String k : new String[]{"classNo", "sourceId", "childOilTax", "discount", "oilTax", "price", "originalPrice",
                    "venderPrice", "childSalePrice", "childSeatCode", "policyId", "infantOilTax", "infantSalePrice",
                    "infantVenderPrice", "infantSeatCode"}) {
                price.put(k, item.get(k));
            }
            price.put("flightNo", flight.getString("flightNo"));
            price.put("childVenderPrice", item.get("childSalePrice"));
            price.put("classFullPrice", fullPrice(flight));
            price.put("tax", flight.getIntValue("tax"));
            price.put("saleDiscountType", 0);
            price.put("skuId", Math.abs((long) key(flight.getString("flightNo"), date, cabin.getString("classNo")).hashCode()));
            prices.add(price);
            seatCount = Math.min(seatCount, seatsLeft(flight.getString("flightNo"), date, cabin));
        }
        JSONObject settings = data.settings;
        JSONObject limit = new JSONObject();
        limit.put("supportChildrenFlag", true);
        limit.put("supportInfantFlag", false);
        limit.put("passengerMinNumLimit", 1);
        limit.put("passengerMaxNumLimit", Math.min(settings.getIntValue("passengerMaxNumLimit"), Math.max(seatCount, 0)));
        limit.put("carrayChildrendNum", 2);
        limit.put("carrayAgeChildrenLimit", 18);
        limit.put("carrayInfantdNum", 1);
        limit.put("childAndInfantCarryTotalLimit", 2);
        limit.put("goBackChildrenFlag", false);
        limit.put("issueChildAloneFlag", false);
        limit.put("issueChildOrderMaxLimit", 2);
        limit.put("billType", "InvoiceOrItinerary");
        limit.put("seatCount", Math.max(seatCount, 0));
        limit.put("classLimitInfo", "");
        limit.put("ctripBookFlightKey", "");
        limit.put("psgCertificateType", "");
        limit.put("issueTicketTime", "");
        limit.put("issueTicketAge", "");
        limit.put("ticketSlow", "");
        return ok(of("listFlightPriceInfo", prices, "saleLimitInfo", limit));
    }
}
