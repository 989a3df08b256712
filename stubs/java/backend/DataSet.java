// Part of the travel backend replacement (see BackendServer): the data set of stubs/data, read once at start.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

final class DataSet {
    final JSONObject cities;
    final JSONArray countries;
    final JSONArray airlines;
    final JSONObject schedule;
    final JSONObject rules;
    final JSONObject vendors;
    final JSONArray activities;
    final JSONArray insurance;
    final JSONArray coupons;
    final JSONObject declarations;
    final JSONArray banners;
    final JSONArray programmes;
    final JSONObject config;
    final JSONObject tips;
    final JSONObject settings;

    DataSet(Path dir) throws IOException {
        cities = (JSONObject) read(dir, "cities.json");
        countries = (JSONArray) read(dir, "countries.json");
        airlines = (JSONArray) read(dir, "airlines.json");
        schedule = (JSONObject) read(dir, "schedule.json");
        rules = (JSONObject) read(dir, "rules.json");
        vendors = (JSONObject) read(dir, "vendors.json");
        activities = (JSONArray) read(dir, "activities.json");
        insurance = (JSONArray) read(dir, "insurance.json");
        coupons = (JSONArray) read(dir, "coupons.json");
        declarations = (JSONObject) read(dir, "declarations.json");
        banners = (JSONArray) read(dir, "banners.json");
        programmes = (JSONArray) read(dir, "programmes.json");
        config = (JSONObject) read(dir, "config.json");
        tips = (JSONObject) read(dir, "tips.json");
        settings = (JSONObject) read(dir, "settings.json");
    }

    private static Object read(Path dir, String name) throws IOException {
        return JSON.parse(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8));
    }

    JSONArray domesticFlights() {
        return schedule.getJSONArray("domestic");
    }

    JSONArray intlFlights() {
        return schedule.getJSONArray("international");
    }

    static JSONObject find(JSONArray array, String key, Object value) {
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            if (String.valueOf(value).equals(item.getString(key))) {
                return item;
            }
        }
        return null;
    }

    /** The flights of a schedule list from dep to arr (city or airport codes), by departure time. */
    static List<JSONObject> route(JSONArray flights, String dep, String arr) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < flights.size(); i++) {
            JSONObject flight = flights.getJSONObject(i);
            boolean from = flight.getString("depCity").equals(dep) || flight.getString("depAirport").equals(dep);
            boolean to = flight.getString("arrCity").equals(arr) || flight.getString("arrAirport").equals(arr);
            if (from && to) {
                found.add(flight);
            }
        }
        found.sort((a, b) -> a.getString("depTime").compareTo(b.getString("depTime")));
        return found;
    }

    JSONObject domesticFlight(String flightNo) {
        return find(domesticFlights(), "flightNo", flightNo);
    }

    JSONObject intlFlight(String flightNo) {
        return find(intlFlights(), "flightNo", flightNo);
    }

    /** The city of the domestic or international lists with this code. */
    JSONObject city(String code) {
        JSONObject city = find(cities.getJSONArray("domestic"), "cityCode", code);
        return city != null ? city : find(cities.getJSONArray("international"), "cityCode", code);
    }

    String cityName(String code) {
        JSONObject city = city(code);
        return city == null ? code : city.getString("cityCn");
    }

    String airportName(String code) {
        for (String list : new String[]{"domestic", "international"}) {
            JSONArray array = cities.getJSONArray(list);
            for (int i = 0; i < array.size(); i++) {
                JSONObject airport = find(array.getJSONObject(i).getJSONArray("airports"), "code", code);
                if (airport != null) {
                    return airport.getString("name");
                }
            }
        }
        return code;
    }

    String airlineName(String code) {
        JSONObject airline = find(airlines, "code", code);
        return airline == null ? code : airline.getString("name");
    }

    JSONObject vendor(String sourceId) {
        return sourceId == null ? null : vendors.getJSONObject(sourceId);
    }
}
