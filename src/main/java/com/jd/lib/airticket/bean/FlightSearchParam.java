/*
 * Carries a domestic flight search between screens as a Parcelable and turns it into the request
 * parameters of the flight list query. The Parcel constructor and writeToParcel must handle the
 * twelve fields in the same order and with the same types, or the rebuilt object gets shifted
 * values. toRequestParams writes a string field only when it is not null, while the two passenger
 * counts are always written, 0 when unset.
 */
package com.jd.lib.airticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国内机票查询参数：航线、日期、乘客数、舱位，以及轮询用的 queryUuid。
 * Travels between the domestic screens as the "query_param" extra. departTime, airways and
 * seatClassCode are filled when a sold-out order asks for recommended flights.
 */
public class FlightSearchParam implements Parcelable {
	/**
	 * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
	 */
	public static final Creator<FlightSearchParam> CREATOR = new FlightSearchParamCreator();

	/** 出发城市三字码 */
	public String depCity;
	/** 到达城市三字码 */
	public String arrCity;
	public String depCityName;
	public String arrCityName;
	/** yyyy-MM-dd */
	public String depDate;
	public int adultNum;
	public int childNum;
	/** ECONOMY / BUSINESS / FIRST ... */
	public String cabinClass;
	/** 上次应答的 queryuuid，首次查询为空 */
	public String queryUuid;
	/** HH:mm */
	public String departTime;
	public String airways;
	public String seatClassCode;

	public FlightSearchParam() {
	}

	protected FlightSearchParam(Parcel in) {
		depCity = in.readString();
		arrCity = in.readString();
		depCityName = in.readString();
		arrCityName = in.readString();
		depDate = in.readString();
		adultNum = in.readInt();
		childNum = in.readInt();
		cabinClass = in.readString();
		queryUuid = in.readString();
		departTime = in.readString();
		airways = in.readString();
		seatClassCode = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor.
		dest.writeString(depCity);
		dest.writeString(arrCity);
		dest.writeString(depCityName);
		dest.writeString(arrCityName);
		dest.writeString(depDate);
		dest.writeInt(adultNum);
		dest.writeInt(childNum);
		dest.writeString(cabinClass);
		dest.writeString(queryUuid);
		dest.writeString(departTime);
		dest.writeString(airways);
		dest.writeString(seatClassCode);
	}

	/**
	 * getFlightListNew 的请求参数。putOpt skips null fields.
	 */
	public JSONObject toRequestParams() {
		JSONObject value = new JSONObject();
		try {
			value.putOpt("depCity", depCity);
			value.putOpt("arrCity", arrCity);
			value.putOpt("depCityName", depCityName);
			value.putOpt("arrCityName", arrCityName);
			value.putOpt("depDate", depDate);
			value.put("adultNum", adultNum);
			value.put("childNum", childNum);
			value.putOpt("cabinClass", cabinClass);
			// The key is the lower-case queryuuid, the same key the recommend presenter overwrites
			// while polling, so the two must stay in step.
			value.putOpt("queryuuid", queryUuid);
			value.putOpt("departTime", departTime);
			value.putOpt("airways", airways);
			value.putOpt("seatClassCode", seatClassCode);
		} catch (JSONException e) {
			// On failure the partly filled object is still returned.
			e.printStackTrace();
		}
		return value;
	}
}
