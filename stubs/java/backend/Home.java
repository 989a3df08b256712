// Part of the travel backend replacement (see BackendServer): search home, city and country pickers,
// banners, texts, config, airline logos and programme texts.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.ok;

final class Home {
    private static final String[] CITY_KEYS = {"cityCode", "cityCn", "cityNameEn", "cityPinyinAll", "cityPinyinShort", "firstLetter"};

    private final DataSet data;

    Home(DataSet data) {
        this.data = data;
    }

    /** Banners of the asked businessType. */
    JSONObject banner(JSONObject body) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < data.banners.size(); i++) {
            JSONObject banner = data.banners.getJSONObject(i);
            if (!body.containsKey("businessType") || banner.getIntValue("businessType") == body.getIntValue("businessType")) {
                JSONObject item = BackendServer.copy(banner);
                item.remove("businessType");
                result.add(item);
            }
        }
        return ok(result);
    }

    JSONObject errorTips(JSONObject body) {
        return ok(data.tips);
    }

    JSONObject config(JSONObject body) {
        return ok(data.config);
    }

    /** Airline code -> logo URL. */
    JSONObject logos(JSONObject body) {
        JSONObject result = new JSONObject();
        for (int i = 0; i < data.airlines.size(); i++) {
            JSONObject airline = data.airlines.getJSONObject(i);
            result.put(airline.getString("code"), airline.getString("logo"));
        }
        return ok(result);
    }

    /** All cities of a list, or only the hot ones. */
    JSONObject cities(String list, boolean hotOnly) {
        JSONArray cities = data.cities.getJSONArray(list);
        JSONArray result = new JSONArray();
        for (int i = 0; i < cities.size(); i++) {
            JSONObject city = cities.getJSONObject(i);
            if (hotOnly && !city.getBooleanValue("hot")) {
                continue;
            }
            JSONObject item = new JSONObject();
            for (String key : CITY_KEYS) {
                if (city.containsKey(key)) {
                    item.put(key, city.get(key));
                }
            }
            result.add(item);
        }
        return ok(result);
    }

    JSONObject countries(JSONObject body) {
        return ok(data.countries);
    }

    /** The programme texts whose ids are in programeId. */
    JSONObject programmes(JSONObject body) {
        JSONArray ids = body.getJSONArray("programeId");
        JSONArray info = new JSONArray();
        for (int i = 0; i < data.programmes.size(); i++) {
            JSONObject programme = data.programmes.getJSONObject(i);
            if (ids == null || ids.contains(programme.getString("programmeId"))) {
                info.add(programme);
            }
        }
        return ok(BackendServer.of("programmeInfo", info));
    }
}
