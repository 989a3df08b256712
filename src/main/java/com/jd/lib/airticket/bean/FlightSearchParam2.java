/*
 * Builds the JSON query for the international flight list from per-search fields plus two
 * class-wide passenger counts. toJson reads the counts when it is called, so a setter call changes
 * what every instance sends from then on, including instances built earlier.
 */
package com.jd.lib.airticket.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国际机票查询参数（getIntFlightList）。
 * The passenger counts are static, shared by every instance.
 */
public class FlightSearchParam2 {
	/**
	 * Defaults of one adult and no child hold until the setters run; setting null drops the key
	 * from the JSON.
	 */
	private static String adultCount = "1";
	private static String childCount = "0";

	/** yyyy-MM-dd */
	public String goDate;
	public String returnDate;
	/** "OW" 单程 / "RT" 往返 */
	public String journeyType = "OW";
	public String depCityCode;
	public String arrCityCode;
	/** ECONOMY / PREMIUM_ECONOMY / BUSINESS / FIRST */
	public String physicalCabin;
	/** 航司二字码，空为不限 */
	public String carrier;
	public boolean directOnly;
	/** 选中产品的 availableJourney，随后续查询带回 */
	public String availableJourney;
	public boolean isFirstQuery = true;
	/** “查看更多”后为 false */
	public boolean hasMore = true;

	public static void setAdultCount(String count) {
		adultCount = count;
	}

	public static void setChildCount(String count) {
		childCount = count;
	}

	/**
	 * putOpt skips null fields.
	 */
	public JSONObject toJson() {
		JSONObject value = new JSONObject();
		try {
			value.putOpt("goDate", goDate);
			value.putOpt("returnDate", returnDate);
			value.putOpt("journeyType", journeyType);
			value.putOpt("depCityCode", depCityCode);
			value.putOpt("arrCityCode", arrCityCode);
			value.putOpt("physicalCabin", physicalCabin);
			value.putOpt("carrier", carrier);
			// directOnly, isFirstQuery and hasMore are always sent as booleans, false included.
			value.put("directOnly", directOnly);
			value.putOpt("availableJourney", availableJourney);
			value.put("isFirstQuery", isFirstQuery);
			value.put("hasMore", hasMore);
			value.putOpt("adultCount", adultCount);
			value.putOpt("childCount", childCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
}
