/*
 * Turns a passenger list into the request payload. One passenger becomes a single JSON object,
 * several become a JSON array, and a null or empty list makes getPayload return null.
 */
package com.jd.lib.airticket.bean;

import com.weltetia.corelib.utils.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PassengerPayload {

	private JSONObject mJson = null;
	private JSONArray mArray = null;

	public PassengerPayload(List<Passenger> passengerList) {
		if (passengerList != null) {
			if (passengerList.size() == 1) {
				Passenger boarder = passengerList.get(0);
				// Before serialising, each Passenger's mobile is overwritten with the price info's
				// mobile whenever price info exists, so the caller's objects change too.
				if (FlightDetailData.getPriceInfo() != null)
					boarder.mobile = FlightDetailData.getPriceInfo().mobile;
				mJson = boarder.toJson();
				Log.d("BookPassenger", "mJson = " + mJson);
			} else if (passengerList.size() > 1) {
				mArray = new JSONArray();
				for (int i = 0; i < passengerList.size(); i++) {
					Passenger boarder = passengerList.get(i);
					if (FlightDetailData.getPriceInfo() != null)
						boarder.mobile = FlightDetailData.getPriceInfo().mobile;
					mArray.put(boarder.toJson());
				}

				Log.d("BookPassenger", "mArray = " + mArray);
			}
		}
	}

	public final Object getPayload() throws JSONException {
		Object value = null;
		// mJson wins when it is set; the constructor fills at most one of the two.
		if (this.mJson != null) {
			Log.d("BookPassenger", "toParamMap mJson = " + this.mJson.toString());
			value = this.mJson;
		} else if (this.mArray != null) {
			Log.d("BookPassenger", "toParamMap mArray = " + this.mArray.toString());
			value = this.mArray;
		}
		return value;
	}
}
