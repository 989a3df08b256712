// Part of the travel backend replacement (see BackendServer): the saved passengers and contacts.
// Certificate numbers arrive encrypted (addUsedLinkman with the ID key, modifyPassenger with the common
// key), are kept plain, and are answered encrypted with the common key, as are contact phones and mails.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.function.Supplier;

import static backend.BackendServer.error;
import static backend.BackendServer.of;
import static backend.BackendServer.ok;

final class Passengers {
    private final DataSet data;
    private final Store store;

    Passengers(DataSet data, Store store) {
        this.data = data;
        this.store = store;
    }

    private String key() {
        return data.settings.getString("desKey");
    }

    /** getUsedBoarders */
    JSONObject list(JSONObject body) {
        JSONArray result = new JSONArray();
        for (JSONObject passenger : store.passengers) {
            JSONObject item = BackendServer.copy(passenger);
            item.put("papersNumber", Codec.encrypt(passenger.getString("papersNumber"), key()));
            // the app reads the id it sends back to delPassenger / modifyPassenger under the blank key ""
            item.put("", passenger.getString("passengerId"));
            result.add(item);
        }
        return ok(result);
    }

    /** The passenger of a save request, or null when the name or the certificate is missing or unreadable. */
    private JSONObject read(JSONObject body, String... keys) {
        String number = null;
        for (String key : keys) {
            number = number != null ? number : Codec.decrypt(body.getString("papersNumber"), data.settings.getString(key));
        }
        String name = body.getString("passengerName");
        if (number == null || number.isEmpty() || name == null || name.trim().isEmpty()) {
            return null;
        }
        return of("passengerName", name.trim(), "ticketType", body.getString("ticketType"), "papersType", body.getString("papersType"),
                "papersNumber", number, "birthdate", body.getString("passengerBirthday"), "tripType", 0);
    }

    private JSONObject find(String key, String value) {
        for (JSONObject passenger : store.passengers) {
            if (passenger.getString(key).equals(value)) {
                return passenger;
            }
        }
        return null;
    }

    /** Puts the passenger in the place of existing, keeping its id, or adds it under a new id. */
    static JSONObject save(List<JSONObject> passengers, JSONObject existing, JSONObject passenger, Supplier<String> newId) {
        if (existing != null) {
            passenger.put("passengerId", existing.getString("passengerId"));
            passengers.set(passengers.indexOf(existing), passenger);
        } else {
            passenger.put("passengerId", newId.get());
            passengers.add(passenger);
        }
        return ok(of("passengerId", passenger.getString("passengerId")));
    }

    private JSONObject save(JSONObject existing, JSONObject passenger) {
        return save(store.passengers, existing, passenger, () -> "P" + (++store.passengerSeq));
    }

    /** addUsedLinkman: a new passenger; one with the same certificate is updated instead. */
    JSONObject add(JSONObject body) {
        JSONObject passenger = read(body, "idDesKey", "desKey");
        if (passenger == null) {
            return error("1", "乘机人信息不完整");
        }
        return save(find("papersNumber", passenger.getString("papersNumber")), passenger);
    }

    /** modifyPassenger: changes the passenger with this id, or adds one when there is none. */
    JSONObject modify(JSONObject body) {
        JSONObject passenger = read(body, "desKey", "idDesKey");
        if (passenger == null) {
            return error("1", "乘机人信息不完整");
        }
        String id = body.getString("id");
        JSONObject existing = id == null ? null : find("passengerId", id);
        return save(existing != null ? existing : find("papersNumber", passenger.getString("papersNumber")), passenger);
    }

    /** delPassenger */
    JSONObject delete(JSONObject body) {
        JSONObject existing = find("passengerId", String.valueOf(body.getString("passengerId")));
        if (existing == null) {
            return error("1", "乘机人不存在");
        }
        store.passengers.remove(existing);
        return ok(of("passengerId", existing.getString("passengerId")));
    }

    /** getUsedLinkman: the contacts of the submitted orders. */
    JSONObject contacts(JSONObject body) {
        JSONArray result = new JSONArray();
        for (JSONObject contact : store.contacts) {
            result.add(of("contactName", contact.getString("contactName"), "contactPhone", Codec.encrypt(contact.getString("contactPhone"), key()),
                    "contactEmail", Codec.encrypt(contact.getString("contactEmail"), key())));
        }
        return ok(result);
    }
}
