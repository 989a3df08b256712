// Part of the travel backend replacement (see BackendServer): the international search (products of
// one flight, or of an outbound and a return flight for "RT", priced in the asked physical cabin),
// stop-overs, refund/change rules and the cabin re-check. A fare is named by its key
// "<flightNo>@<yyyy-MM-dd>[;<flightNo>@<yyyy-MM-dd>]#<physical cabin>", carried in secretKey,
// ticketRuleRQ ("<key>#ADT"/"<key>#CHD") and policyInfo.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.error;
import static backend.BackendServer.failure;
import static backend.BackendServer.list;
import static backend.BackendServer.of;
import static backend.BackendServer.ok;
import static backend.BackendServer.wrap;

final class IntlFlights {
    private final DataSet data;
    private final Store store;

    IntlFlights(DataSet data, Store store) {
        this.data = data;
        this.store = store;
    }

    /** A priced fare: its flights with their dates, the cabin of each flight, and the sums. */
    static final class Fare {
        final String key;
        final String physicalCabin;
        final List<JSONObject> flights = new ArrayList<>();
        final List<String> dates = new ArrayList<>();
        final List<JSONObject> cabins = new ArrayList<>();
        int adtPrice;
        int chdPrice;
        int adtTax;
        int chdTax;

        Fare(String key, String physicalCabin) {
            this.key = key;
            this.physicalCabin = physicalCabin;
        }

        String journeyKey() {
            return key.substring(0, key.lastIndexOf('#'));
        }
    }

    static String seatKey(JSONObject flight, String date, JSONObject cabin) {
        return DomesticFlights.key(flight.getString("flightNo"), date, cabin.getString("classCode"));
    }

    /** The fare named by a key (or by a ticketRuleRQ, which adds "#ADT"/"#CHD"), or null. */
    Fare fare(String key) {
        if (key == null) {
            return null;
        }
        String[] parts = key.split("#");
        if (parts.length < 2) {
            return null;
        }
        Fare fare = new Fare(parts[0] + "#" + parts[1], parts[1]);
        for (String leg : parts[0].split(";")) {
            String[] flightAndDate = leg.split("@");
            JSONObject flight = flightAndDate.length == 2 ? data.intlFlight(flightAndDate[0]) : null;
            JSONObject cabin = flight == null ? null : DataSet.find(flight.getJSONArray("cabins"), "physicalCabin", fare.physicalCabin);
            if (cabin == null || DomesticFlights.date(flightAndDate[1]) == null) {
                return null;
            }
            fare.flights.add(flight);
            fare.dates.add(flightAndDate[1]);
            fare.cabins.add(cabin);
            fare.adtPrice += cabin.getIntValue("adtPrice");
            fare.chdPrice += cabin.getIntValue("chdPrice");
            fare.adtTax += cabin.getIntValue("adtTax");
            fare.chdTax += cabin.getIntValue("chdTax");
        }
        return fare;
    }

    int seatsLeft(Fare fare) {
        int left = Integer.MAX_VALUE;
        for (int i = 0; i < fare.flights.size(); i++) {
            JSONObject cabin = fare.cabins.get(i);
            left = Math.min(left, cabin.getIntValue("seats") - store.sold(seatKey(fare.flights.get(i), fare.dates.get(i), cabin)));
        }
        return left;
    }

    private static String durationShow(String duration) {
        String[] hm = duration.split(":");
        return Integer.parseInt(hm[0]) + "小时" + (Integer.parseInt(hm[1]) == 0 ? "" : Integer.parseInt(hm[1]) + "分");
    }

    private static String number(JSONObject flight) {
        return flight.getString("flightNo").substring(flight.getString("airLine").length());
    }

    private JSONObject segment(JSONObject flight, String date, JSONObject cabin, int seats) {
        String arrDate = LocalDate.parse(date).plusDays(flight.getIntValue("dayChange")).toString();
        String airline = flight.getString("airLine");
        String depCity = flight.getString("depCity");
        String arrCity = flight.getString("arrCity");
        JSONObject segment = new JSONObject();
        segment.put("airFlightNo", number(flight));
        segment.put("airLine", airline);
        segment.put("airLineName", data.airlineName(airline));
        segment.put("airCarrierCor", airline);
        segment.put("airCarrierCorName", data.airlineName(airline));
        segment.put("airCarrierFlight", flight.getString("flightNo"));
        segment.put("isCodeshare", false);
        segment.put("plane", flight.getString("plane"));
        segment.put("tpm", flight.getString("tpm"));
        segment.put("duration", flight.getString("duration"));
        segment.put("meal", flight.getBooleanValue("meal"));
        segment.put("rowNumber", 1);
        segment.put("orgCity", flight.getString("depAirport"));
        segment.put("desCity", flight.getString("arrAirport"));
        segment.put("depCityCode", depCity);
        segment.put("arrCityCode", arrCity);
        segment.put("depCityName", data.cityName(depCity));
        segment.put("arrCityName", data.cityName(arrCity));
        segment.put("depAirportName", data.airportName(flight.getString("depAirport")));
        segment.put("arrAirportName", data.airportName(flight.getString("arrAirport")));
        segment.put("termdep", flight.getString("depTerminal"));
        segment.put("termarr", flight.getString("arrTerminal"));
        segment.put("depDate", date);
        segment.put("arrDate", arrDate);
        segment.put("depTime", flight.getString("depTime"));
        segment.put("arrTime", flight.getString("arrTime"));
        segment.put("departureTime", date + " " + flight.getString("depTime"));
        segment.put("arriveTime", arrDate + " " + flight.getString("arrTime"));
        segment.put("stayTime", "");
        JSONObject stop = flight.getJSONObject("stop");
        segment.put("stop", stop == null ? 0 : 1);
        if (stop != null) {
            segment.put("stopInfoList", wrap("StopOverMO", of("airport", stop.getString("airport"), "duration", durationShow(stop.getString("duration")),
                    "cityNameCn", stop.getString("cityNameCn"), "airportNameCn", stop.getString("airportNameCn"))));
        }
        JSONArray classes = new JSONArray();
        classes.add(of("classCode", cabin.getString("classCode"), "seats", seats, "rowNumber", 1));
        segment.put("airFlightClasses", wrap("AirFlightClassMO", classes));
        return segment;
    }

    private JSONObject journey(int row, JSONObject flight, String date, JSONObject cabin, int seats, boolean roundTrip) {
        JSONObject option = new JSONObject();
        JSONObject segment = segment(flight, date, cabin, seats);
        for (String k : new String[]{"depCityName", "depAirportName", "depTime", "termdep", "arrCityName", "arrAirportName", "arrTime",
                "termarr", "airLineName", "airLine", "airFlightNo", "plane", "duration", "isCodeshare"}) {
            option.put(k, segment.get(k));
        }
        int dayChange = flight.getIntValue("dayChange");
        option.put("dayChange", dayChange == 0 ? "0" : "+" + dayChange);
        option.put("durationShow", durationShow(flight.getString("duration")));
        option.put("transferTime", "");
        option.put("transferCount", "0");
        option.put("isRoundTrip", roundTrip);
        option.put("rowNumber", row);
        option.put("rph", String.valueOf(row));
        option.put("index", row);
        option.put("multyAirlineFlag", "false");
        option.put("multyFlightFlag", "false");
        JSONArray segments = new JSONArray();
        segments.add(segment);
        option.put("airFlightSearchResults", wrap("AirFlightMO", segments));
        JSONArray options = new JSONArray();
        options.add(option);
        return of("rowNumber", row, "journeyType", row == 1 ? "GO" : "BACK", "availableJourneyOptions", wrap("AvailableJourneyOptionMO", options));
    }

    /**
     * A number of the fare's vendor: invoiceDelivery, how it hands over the itinerary (1 mails it, 2 or 3 issues an
     * electronic certificate), or selfOperated, 1 for a self-operated seller (answered as isjdpolicy), else 0.
     */
    private int vendorValue(Fare fare, String key) {
        JSONObject vendor = data.vendor(fare.flights.get(0).getString("sourceId"));
        return vendor == null ? 0 : vendor.getIntValue(key);
    }

    private JSONObject price(Fare fare, String type) {
        boolean adult = "ADT".equals(type);
        int ticket = adult ? fare.adtPrice : fare.chdPrice;
        JSONArray baggages = new JSONArray();
        for (int i = 0; i < fare.flights.size(); i++) {
            JSONObject cabin = fare.cabins.get(i);
            baggages.add(of("orgCity", fare.flights.get(i).getString("depAirport"), "desCity", fare.flights.get(i).getString("arrAirport"),
                    "baggagePieces", cabin.getString("baggagePieces"), "baggageWeight", cabin.getString("baggageWeight"), "baggageWeightUnit", "KG"));
        }
        JSONObject price = new JSONObject();
        price.put("passengerType", type);
        price.put("passengerIdentity", adult ? "1" : "2");
        price.put("ticketPriceAmount", ticket);
        price.put("supplierPrice", ticket);
        price.put("platformPrice", ticket);
        price.put("taxAmount", adult ? fare.adtTax : fare.chdTax);
        price.put("ticketRuleRQ", fare.key + "#" + type);
        price.put("ticketRuleRes", "");
        price.put("policyInfo", fare.key + "#" + type);
        price.put("sourceId", fare.flights.get(0).getString("sourceId"));
        price.put("isjdpolicy", vendorValue(fare, "selfOperated"));
        price.put("invoicedelivery", vendorValue(fare, "invoiceDelivery"));
        price.put("baggages", wrap("BaggageMO", baggages));
        return price;
    }

    /** The product of a fare as the list answers it, or null when it has no seats left. */
    JSONObject product(Fare fare) {
        int seats = seatsLeft(fare);
        if (seats <= 0) {
            return null;
        }
        boolean roundTrip = fare.flights.size() > 1;
        JSONArray journeys = new JSONArray();
        JSONArray codes = new JSONArray();
        JSONArray names = new JSONArray();
        // flightCabinGroup: "flightNo:classCode" per leg, shown by the app as "flightNo(classCode舱)"
        JSONArray groups = new JSONArray();
        for (int i = 0; i < fare.flights.size(); i++) {
            journeys.add(journey(i + 1, fare.flights.get(i), fare.dates.get(i), fare.cabins.get(i), seats, roundTrip));
            codes.add(fare.cabins.get(i).getString("classCode"));
            names.add(fare.cabins.get(i).getString("cabinName"));
            groups.add(fare.flights.get(i).getString("flightNo") + ":" + fare.cabins.get(i).getString("classCode"));
        }
        String carrier = fare.flights.get(0).getString("airLine");
        JSONObject vendor = data.vendor(fare.flights.get(0).getString("sourceId"));
        JSONArray prices = new JSONArray();
        prices.add(price(fare, "ADT"));
        prices.add(price(fare, "CHD"));
        JSONObject cabin = new JSONObject();
        cabin.put("seats", String.valueOf(seats));
        cabin.put("ticketingCarrier", carrier);
        cabin.put("totalAmount", fare.adtPrice + fare.adtTax);
        cabin.put("secretKey", fare.key);
        cabin.put("sourceId", fare.flights.get(0).getString("sourceId"));
        cabin.put("sourceShortName", vendor == null ? "" : vendor.getString("shortName"));
        cabin.put("physicalCabins", wrap("string", codes));
        cabin.put("physicalCabinNames", wrap("string", names));
        cabin.put("cabinGroup", wrap("string", codes));
        cabin.put("flightCabinGroup", wrap("string", groups));
        cabin.put("cabinLabel", wrap("LabelMO", of("labelCode", "BAGGAGE", "labelTitle", "行李",
                "labelContent", fare.cabins.get(0).getString("baggagePieces") + "件" + fare.cabins.get(0).getString("baggageWeight") + "KG")));
        cabin.put("airPriceList", wrap("AirPriceInfoMO", prices));
        JSONArray cabins = new JSONArray();
        cabins.add(cabin);
        JSONObject product = new JSONObject();
        product.put("settlementPriceAmount", fare.adtPrice + fare.adtTax);
        product.put("basePriceAmount", fare.adtPrice);
        product.put("taxAmont", fare.adtTax);
        product.put("indexKey", fare.key);
        product.put("availableJourney", fare.journeyKey());
        product.put("ticketingCarrier", carrier);
        product.put("transferCountType", "0");
        product.put("availableJourneys", wrap("AvailableJourneyMO", journeys));
        product.put("cabinGroups", wrap("CabinPriceMO", cabins));
        if (fare.flights.get(0).getBooleanValue("meal")) {
            product.put("availableJourneyLabel", wrap("LabelMO", of("labelCode", "MEAL", "labelTitle", "餐食", "labelContent", "含餐")));
        }
        return product;
    }

    private List<JSONObject> flightsOn(String dep, String arr, String carrier) {
        List<JSONObject> flights = DataSet.route(data.intlFlights(), dep, arr);
        if (carrier != null && !carrier.isEmpty()) {
            flights.removeIf(flight -> !carrier.equals(flight.getString("airLine")));
        }
        return flights;
    }

    /**
     * getIntFlightList: the products of the route and date(s) in the physical cabin, cheapest first; none is
     * answered with a non-"0" code, which the list shows as its no-result view with 重试.
     */
    JSONObject flightList(JSONObject body) {
        String dep = body.getString("depCityCode");
        String arr = body.getString("arrCityCode");
        LocalDate go = DomesticFlights.date(body.getString("goDate"));
        boolean roundTrip = "RT".equals(body.getString("journeyType"));
        LocalDate back = DomesticFlights.date(body.getString("returnDate"));
        if (dep == null || arr == null || go == null || roundTrip && (back == null || back.isBefore(go))) {
            return error("1", "缺少出发城市、到达城市或日期");
        }
        String cabin = body.getString("physicalCabin");
        if (cabin == null || cabin.isEmpty()) {
            cabin = "ECONOMY";
        }
        String carrier = body.getString("carrier");
        List<JSONObject> products = new ArrayList<>();
        if (!go.isBefore(LocalDate.now())) {
            for (JSONObject out : flightsOn(dep, arr, carrier)) {
                String outKey = out.getString("flightNo") + "@" + go;
                if (!roundTrip) {
                    addProduct(products, outKey + "#" + cabin);
                    continue;
                }
                for (JSONObject in : flightsOn(arr, dep, carrier)) {
                    addProduct(products, outKey + ";" + in.getString("flightNo") + "@" + back + "#" + cabin);
                }
            }
        }
        if (products.isEmpty()) {
            return error("1", "没有符合条件的航班");
        }
        products.sort((a, b) -> Integer.compare(a.getIntValue("settlementPriceAmount"), b.getIntValue("settlementPriceAmount")));
        JSONArray list = new JSONArray();
        list.addAll(products);
        return ok(of("results", wrap("AvailableJourneyWithPricesMO", list)));
    }

    private void addProduct(List<JSONObject> products, String key) {
        Fare fare = fare(key);
        JSONObject product = fare == null ? null : product(fare);
        if (product != null) {
            products.add(product);
        }
    }

    /** getIntStopInfo: the stop-overs of the asked segments that have one. */
    JSONObject stopInfo(JSONObject body) {
        JSONArray info = new JSONArray();
        JSONArray stops = body.getJSONArray("stopList");
        for (int i = 0; stops != null && i < stops.size(); i++) {
            JSONObject asked = stops.getJSONObject(i);
            JSONObject flight = data.intlFlight(asked.getString("flightNo"));
            JSONObject stop = flight == null ? null : flight.getJSONObject("stop");
            if (stop != null) {
                info.add(of("flightNo", flight.getString("flightNo"), "stopOverCity", stop.getString("cityNameCn"),
                        "stopOverAirport", stop.getString("airportNameCn"), "stopStartTime", stop.getString("arrTime"),
                        "stopEndTime", stop.getString("depTime"), "stopDuringTime", durationShow(stop.getString("duration"))));
            }
        }
        return ok(of("stopOverInfo", info));
    }

    /** getIntTgqRule: the refund/change rules of the asked fare, with the fee for its adult price. */
    JSONObject rule(JSONObject body) {
        Fare fare = fare(body.getString("ticketRuleRQ"));
        if (fare == null) {
            return error("1", "运价不存在");
        }
        JSONObject rule = data.rules.getJSONObject("INT_" + fare.physicalCabin);
        long refundFee = Math.round(fare.adtPrice * rule.getDoubleValue("refundPct") / 100.0);
        long changeFee = Math.round(fare.adtPrice * rule.getDoubleValue("alterPct") / 100.0);
        JSONObject vendor = data.vendor(fare.flights.get(0).getString("sourceId"));
        JSONObject result = new JSONObject();
        result.put("ticketRuleRes", fare.key + "#RULE");
        result.put("endorseRuleStr", rule.getString("endorseRuleStr") + (changeFee > 0 ? "，变更收取" + changeFee + "元手续费" : "，免费变更"));
        result.put("refundRuleStr", rule.getString("refundRuleStr").replace("%REFUND%", String.valueOf(refundFee)));
        result.put("noshowRuleStr", rule.getString("noshowRuleStr"));
        result.put("limitRuleStr", rule.getString("limitRuleStr"));
        result.put("degradeFlag", rule.getBooleanValue("degradeFlag"));
        result.put("ticketNotice", rule.getString("ticketNotice"));
        result.put("ouchInfoStr", vendor == null ? "" : vendor.getString("companyName"));
        return ok(result);
    }

    /** checkIntCabinNew: seats left (restClass) and the current prices of the asked fare. */
    JSONObject checkCabin(JSONObject body) {
        Fare fare = fare(body.getString("ticketRuleRQAdt"));
        if (fare == null) {
            return failure("1", "运价不存在");
        }
        JSONObject check = new JSONObject();
        check.put("adtPolicyInfo", fare.key + "#ADT");
        check.put("chdPolicyInfo", fare.key + "#CHD");
        check.put("adtTicketRuleRQ", fare.key + "#ADT");
        check.put("chdTicketRuleRQ", fare.key + "#CHD");
        check.put("adtTicketPriceAmount", fare.adtPrice);
        check.put("chdTicketPriceAmount", fare.chdPrice);
        check.put("adtSupplierPrice", fare.adtPrice);
        check.put("chdSupplierPrice", fare.chdPrice);
        check.put("adtTaxAmount", fare.adtTax);
        check.put("chdTaxAmount", fare.chdTax);
        check.put("isjdpolicy", vendorValue(fare, "selfOperated"));
        check.put("invoicedelivery", vendorValue(fare, "invoiceDelivery"));
        return ok(of("restClass", Math.max(seatsLeft(fare), 0), "checkPriceInfo", check));
    }

    /** The fare key of a submitted cabin (pnrInfo.secretKey or cabinPrice.secretKey). */
    static String submittedKey(JSONObject pnr) {
        String key = pnr.getString("secretKey");
        if (key == null || key.isEmpty()) {
            JSONObject cabin = pnr.getJSONObject("cabinPrice");
            key = cabin == null ? null : cabin.getString("secretKey");
        }
        return key;
    }

    static JSONArray passengers(JSONObject pnr) {
        JSONArray wrappers = list(pnr, "passenger");
        return wrappers.isEmpty() ? wrappers : list(wrappers.getJSONObject(0), "PassengerMO");
    }
}
