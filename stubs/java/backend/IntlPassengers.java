// Part of the travel backend replacement (see BackendServer): the saved international passengers, for the
// functionIds of IntBoarderListActivity and IntFlightAddBoarderActivity (getIntUsedBoarders, addIntUsedLinkman,
// delIntPassenger). Certificate numbers arrive encrypted with the common key, are kept plain, and are answered
// encrypted. The list item's blank key "" (read as passengerId, passengerName and surname) carries the surname.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.error;
import static backend.BackendServer.of;
import static backend.BackendServer.ok;
import static backend.BackendServer.wrap;

final class IntlPassengers {
    private final DataSet data;
    private final List<JSONObject> passengers = new ArrayList<>();
    private int seq;

    IntlPassengers(DataSet data) {
        this.data = data;
    }

    private String key() {
        return data.settings.getString("desKey");
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** getIntUsedBoarders: result.passengerList[{AirIntlUsualPassengerMO: [...]}]. */
    JSONObject list(JSONObject body) {
        JSONArray items = new JSONArray();
        for (JSONObject passenger : passengers) {
            JSONObject item = BackendServer.copy(passenger);
            item.put("papersNumber", Codec.encrypt(passenger.getString("papersNumber"), key()));
            item.put("", passenger.getString("surname"));
            items.add(item);
        }
        return ok(of("passengerList", wrap("AirIntlUsualPassengerMO", items)));
    }

    /** addIntUsedLinkman: a new passenger; one with the same certificate is replaced. */
    JSONObject add(JSONObject body) {
        String number = Codec.decrypt(body.getString("papersNumber"), key());
        if (blank(number) || blank(body.getString("surname")) || blank(body.getString("givenName"))) {
            return error("1", "乘机人信息不完整");
        }
        JSONObject passenger = of("surname", body.getString("surname").trim(), "givenName", body.getString("givenName").trim(),
                "sex", body.getString("sex"), "nationality", body.getString("nationality"),
                "certificateCountry", body.getString("certificateCountry"), "ticketType", body.getString("ticketType"),
                "papersType", body.getString("papersType"), "papersNumber", number,
                "passengerBirthday", body.getString("passengerBirthday"), "identityVaildDate", body.getString("identityVaildDate"),
                "passengerMobile", body.getString("passengerMobile"));
        JSONObject existing = null;
        for (JSONObject saved : passengers) {
            if (existing == null && number.equals(saved.getString("papersNumber")) && String.valueOf(body.getString("papersType")).equals(saved.getString("papersType"))) {
                existing = saved;
            }
        }
        return Passengers.save(passengers, existing, passenger, () -> String.valueOf(++seq));
    }

    /** delIntPassenger: by passengerId, or by passengerName ("SURNAME/GIVENNAME") when the id is unknown. */
    JSONObject delete(JSONObject body) {
        String id = body.getString("passengerId");
        String name = body.getString("passengerName");
        for (JSONObject passenger : passengers) {
            boolean byId = id != null && id.equals(passenger.getString("passengerId"));
            boolean byName = name != null && name.equalsIgnoreCase(passenger.getString("surname") + "/" + passenger.getString("givenName"));
            if (byId || byName) {
                passengers.remove(passenger);
                return ok(of("passengerId", passenger.getString("passengerId")));
            }
        }
        return error("1", "乘机人不存在");
    }
}
