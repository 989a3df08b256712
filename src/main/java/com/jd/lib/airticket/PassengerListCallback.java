/*
 * Builds the boarder list for IntBoarderListActivity from the server reply. On code "0" with a
 * result object, it walks passengerList and reads each group's AirIntlUsualPassengerMO array. Each
 * entry in that array becomes a PassengerInfo, with the papers number decrypted. A passenger
 * already held in FlightDetailStore keeps its stored insuranceList, and a new one gets a fresh
 * default option. The built list replaces activity.passengers and goes to the adapter, and then
 * ShowListTask is posted. Other replies post ShowEmptyTask, and network errors post ShowErrorTask.
 */
package com.jd.lib.airticket;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.PassengerInfo;
import com.jd.lib.airticket.bean.PassengerItem;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.jd.lib.airticket.util.SecurityUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;
import java.util.List;

final class PassengerListCallback implements HttpGroup.OnCommonListener {
    final IntBoarderListActivity activity;

    PassengerListCallback(final IntBoarderListActivity activity) {
        this.activity = activity;
    }

    public void onReady(final HttpGroup.HttpSettingParams httpSettingParams) {
    }

    public void onEnd(final HttpResponse httpResponse) {
        final String code = FlightJsonParser.getString("code", httpResponse.getFastJsonObject());
        final JDJSONObject res = httpResponse.getFastJsonObject().optJSONObject("result");
        // Both a "0" code and a result object are required; if either is missing, the empty view
        // is shown.
        if ("0".equals(code) && res != null) {
            final JDJSONArray arr = res.optJSONArray("passengerList");
            List<PassengerInfo> list = new ArrayList<>();
            // The stored passengers are read once, before the loop, and used only to carry over
            // existing insurance choices.
            List<PassengerInfo> savedPassengers = FlightDetailStore.getPassengers();
            Log.d("FlightJSONParse", String.valueOf(arr == null));
            if (arr != null) {
                for (int i = 0; i < arr.size(); i++) {
                    Log.d("FlightJSONParse", "arr.i" + arr.optJSONObject(i).toString());
                    JDJSONArray passengerArr = FlightJsonParser.getArray("AirIntlUsualPassengerMO", arr.optJSONObject(i));
                    // A group without the array ends the whole outer loop, so every later group is
                    // skipped as well, not just this one.
                    if (passengerArr == null) {
                        break;
                    }
                    for (int j = 0; j < passengerArr.size(); j++) {
                        JDJSONObject item = passengerArr.optJSONObject(j);
                        // A default option of type 1 is built for every entry but is attached only
                        // when the passenger is not already stored.
                        PassengerItem option = new PassengerItem();
                        option.type = 1;
                        option.label = "";
                        PassengerInfo passenger = new PassengerInfo();
                        passenger.birthday = FlightJsonParser.getString("passengerBirthday", item);
                        passenger.papersNumber = SecurityUtils.decrypt(FlightJsonParser.getString("papersNumber", item), "");
                        passenger.sequenceId = FlightJsonParser.getLong("", item);
                        passenger.name = FlightJsonParser.getString("", item);
                        passenger.nationality = FlightJsonParser.getString("nationality", item);
                        passenger.ticketType = FlightJsonParser.getString("ticketType", item);
                        passenger.papersType = FlightJsonParser.getString("papersType", item);
                        passenger.certificateCountry = FlightJsonParser.getString("certificateCountry", item);
                        String surname = FlightJsonParser.getString("", item);
                        String givenName = FlightJsonParser.getString("givenName", item);
                        passenger.surName = surname;
                        passenger.givenName = givenName;
                        // This overwrites the name read above with surname and given name joined
                        // by a slash; SMITH and ANNA give SMITH/ANNA.
                        passenger.name = surname + "/" + givenName;
                        passenger.identityVaildDate = FlightJsonParser.getString("identityVaildDate", item);
                        passenger.passengerMobile = FlightJsonParser.getString("passengerMobile", item);
                        // reuse the options of an already selected passenger
                        if (savedPassengers != null && savedPassengers.contains(passenger)) {
                            // contains and indexOf match through PassengerInfo.equals. The matched
                            // entry's list object is assigned directly, so both passengers share
                            // one list.
                            passenger.insuranceList = savedPassengers.get(savedPassengers.indexOf(passenger)).insuranceList;
                        } else {
                            // A new PassengerInfo must already hold a non-null insuranceList for
                            // this add to succeed.
                            passenger.insuranceList.add(option);
                        }
                        list.add(passenger);
                    }
                }
            }
            // The new list replaces the old one even when it is empty, and an empty list still
            // leads to ShowListTask rather than the empty view.
            activity.passengers = list;
            Log.d("IntBoarderListActivity", "mBoarders = " + activity.passengers.size());
            for (int i = 0; i < activity.passengers.size(); ++i) {
                Log.d("IntBoarderListActivity", activity.passengers.get(i).toString());
            }
            // The adapter gets the data right away, while the visibility switch is posted.
            activity.adapter.updatePassengers(activity.passengers);
            activity.post(new ShowListTask(this));
        } else {
            activity.post(new ShowEmptyTask(this));
        }
    }

    public void onError(final HttpError httpError) {
        Log.d("IntBoarderListActivity", "error");
        activity.post(new ShowErrorTask(this));
    }
}
