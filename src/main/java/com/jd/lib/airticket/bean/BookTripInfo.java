/*
 * Collects one booking segment's flight and fare data into public fields and serializes it as the
 * JSON object for a booking request. Callers fill it from a FlightClassInfo with fillFromClass and
 * from a FlightInfo with fillFromFlight, then call toJson. Fields that neither method sets keep
 * their defaults or whatever the caller assigns directly. Both fill methods write policyId, so
 * whichever runs last decides its value. toJson renames many fields to the request's keys, turns
 * discount into a number and zeroes the activity fields when there is no activity.
 */
package com.jd.lib.airticket.bean;

import android.text.TextUtils;

import com.weltetia.corelib.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class BookTripInfo {
	public String seatType = "";
	public String isFastTicket = "";
	public String pcCodesVal = "";
	/**
	 * Trailing number of pcCodesVal. fillFromClass sets it only for vendor 138669; otherwise, or
	 * when that segment does not parse, it stays 0.
	 */
	public int    pcCodeSuffix = 0;
	public String seatClassCode = "";
	public String subClassCode = "";
	public String cabinName = "";
	public String arrAirdrome = "";
	public String airChinaTripId = "";
	public String carrierCode = "";
	public String childDiscount = "";
	public String childSeatCode = "";
	public String cabinClass = "";
	public String afterDiscount = "";
	public String beforeDiscount = "";
	public String venderCode = "";
	/**
	 * Sent as is by toJson; no method here changes this OW default.
	 */
	public String tripType = "OW";
	public long venderPrice = 0;
	public String airways = "";
	public String airwaysCn = "";
	public String arrCityCode = "";
	public String arrCityName = "";
	public String arrTerminal = "";
	public String arrDate = "";
	public String arrival = "";
	public String arrTime = "";
	public int buildFee = 0;
	public int childOilTax = 0;
	public int childSalePrice = 0;
	public int childVenderPrice = 0;
	public String commisionPoint = "";
	public String depCityCode = "";
	public String depCityName = "";
	public String depTerminal = "";
	public String depAirdrome = "";
	public String departure = "";
	public String depDate = "";
	public String depTime = "";
	public String discount = "";
	public String discountId = "";
	public String fareItemId = "";
	public String flightNo = "";
	public int fullPrice = 0;
	public long iOilTax = 0;
	public int isStop = 0;
	public int oilTax = 0;
	public long originalPrice = 0;
	public String policyId = "";
	public int price = 0;
	public String promotionId = "";
	public String seatCode = "";
	public String stopCity = "";
	public int saleDiscountType;
	public String luggageAllow = "";
	public String ticketBack = "";
	public String ticketChange = "";
	public String ticketTurn = "";
	public int total = 0;
	public String productCode = "";
	public boolean existsActivity;
	public long actId;
	public long actSkuId;
	public long reducePrice;
	public long rfId;
	public long promotionBeans;
	public String activityUserType;
	public long ticketDeadline;
	public String airlineInfo;
	public String carrierFlightNo;
	public String infantSeatCode;
	public long infantSalePrice;
	public long infantVenderPrice;
	public int transferCount;
	
	/**
	 * Copies the fare and class data from one class option. Values cast to int lose any fraction
	 * or high bits they carry. seatCode and seatClassCode both take classNo. pcCodeSuffix is reset
	 * to 0 first, so a value from an earlier call never survives.
	 */
	public final void fillFromClass(FlightClassInfo _flightClassInfo) {
		venderCode = _flightClassInfo.sourceId;
		childOilTax = (int)_flightClassInfo.childOilTax;
		childSalePrice = (int)_flightClassInfo.childSalePrice;
		discount = _flightClassInfo.discount;
		fareItemId = _flightClassInfo.fareItemId;
		oilTax = (int)_flightClassInfo.oilTax;
		price = (int)_flightClassInfo.price;
		promotionId = "";
		seatCode = _flightClassInfo.classNo;
		policyId = _flightClassInfo.policyId;
		productCode = _flightClassInfo.productCode;
		childSeatCode = _flightClassInfo.childSeatCode;
		transferCount = _flightClassInfo.airCompanyFlag;
		carrierCode = _flightClassInfo.uniqueKey;
		seatClassCode = _flightClassInfo.classNo;
		existsActivity = _flightClassInfo.hasActivity;
		actId = _flightClassInfo.activityId;
		reducePrice = _flightClassInfo.reducePrice;
		seatType = _flightClassInfo.seatType;
		isFastTicket = _flightClassInfo.isFastTicket;
		pcCodesVal = _flightClassInfo.pcCodesVal;
		pcCodeSuffix = 0;
		promotionBeans = _flightClassInfo.promotionBeans;
		activityUserType = _flightClassInfo.activityUserType;
		// 供应商 138669 时取 pcCodesVal 末段数字
		if (venderCode.equals("138669") &&!TextUtils.isEmpty(pcCodesVal)) {
			String[] strArray = pcCodesVal.split("/");
			if (strArray.length > 0) {
				try {
					pcCodeSuffix = Integer.parseInt(strArray[strArray.length-1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		airlineInfo = _flightClassInfo.spliceUniquekey;
        venderPrice = _flightClassInfo.venderPrice;
		originalPrice = _flightClassInfo.originalPrice;
		childSeatCode = _flightClassInfo.childSeatCode;
		childSalePrice = (int)_flightClassInfo.childSalePrice;
		iOilTax = _flightClassInfo.infantOilTax;
		infantSalePrice = _flightClassInfo.infantSalePrice;
		infantVenderPrice = _flightClassInfo.infantVenderPrice;
		infantSeatCode = _flightClassInfo.infantSeatCode;
	}
	
	/**
	 * Copies route, times and tax from the flight. The arrival and departure cities fill both the
	 * *CityCode fields and arrival/departure. policyId is overwritten with spareText, replacing
	 * what fillFromClass set if that ran first.
	 */
	public final void fillFromFlight(FlightInfo _flightInfo){
		airways = _flightInfo.airways;
		airwaysCn = _flightInfo.airwaysCn;
		arrCityCode = _flightInfo.arrCity;
		arrTerminal = _flightInfo.arrTerminal;
		arrAirdrome = _flightInfo.arrAirdrome;
		arrDate = _flightInfo.arrDate;
		arrival = _flightInfo.arrCity;
		arrTime = _flightInfo.arrTime;
		buildFee = (int)_flightInfo.tax;
		depCityCode = _flightInfo.depCity;
		depTerminal = _flightInfo.depTerminal;
		depAirdrome = _flightInfo.depAirdrome;
		departure = _flightInfo.depCity;
		depDate = _flightInfo.depDate;
		depTime = _flightInfo.depTime;
		flightNo = _flightInfo.flightNo;
		isStop = _flightInfo.isStop?1:0;
		policyId = _flightInfo.spareText;
		ticketDeadline = _flightInfo.optimalReducePrice;
		// For a shared flight the flight's carrierFlightNo is used; otherwise carrierFlightNo
		// repeats flightNo.
		carrierFlightNo =  _flightInfo.ifSharedFlight == true ? _flightInfo.carrierFlightNo : _flightInfo.flightNo;
	}

	/**
	 * Builds the request object. putOpt skips any null value, so String fields left null, such as
	 * activityUserType or infantSeatCode when never filled, are left out rather than sent as null.
	 * Some keys differ from the field names, e.g. arrAirdrome goes out as arrairdrome and
	 * luggageAllow as luggallow.
	 */
	public final JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.putOpt("airways", airways);
		jo.putOpt("airwaysCn",airwaysCn);
		jo.putOpt("arrCityCode",arrCityCode);
		jo.putOpt("arrCityName",arrCityName);
		jo.putOpt("arrTerminal",arrTerminal);
		jo.putOpt("arrairdrome",arrAirdrome);
		jo.putOpt("arrdate", arrDate);
		jo.putOpt("arrival",arrival);
		jo.putOpt("arrtime",arrTime);
		jo.putOpt("buildfee",buildFee);
        jo.putOpt("venderPrice",venderPrice);
		jo.putOpt("childOilTax",childOilTax);
		jo.putOpt("childSalePrice",childSalePrice);
		jo.putOpt("childVenderPrice",childVenderPrice);
		jo.putOpt("commisionPoint",commisionPoint);
		jo.putOpt("depCityCode",depCityCode);
		jo.putOpt("depCityName",depCityName);
		jo.putOpt("depTerminal",depTerminal);
		jo.putOpt("depairdrome", depAirdrome);
		jo.putOpt("departure", departure);
		jo.putOpt("depdate", depDate);
		jo.putOpt("deptime", depTime);
		jo.putOpt("discountId", discountId);
		jo.putOpt("fareitemid", fareItemId);
		jo.putOpt("flightNo", flightNo);
		jo.putOpt("fullPrice",fullPrice);
		jo.putOpt("iOilTax", iOilTax);
		jo.putOpt("isStop", isStop);
		jo.putOpt("oiltax",oilTax);
		jo.putOpt("originalPrice",originalPrice);
		jo.putOpt("policyId", policyId);
		jo.putOpt("price",price);
		jo.putOpt("promotionId",promotionId);
		jo.putOpt("seatcode",seatCode);
		jo.putOpt("stopCity", stopCity);
		jo.putOpt("tripType",tripType);
		jo.putOpt("saleDiscountType",saleDiscountType);
		jo.putOpt("total",total);
		jo.putOpt("productCode",productCode);

		jo.putOpt("beforeDiscount",beforeDiscount);
		jo.putOpt("afterDiscount",afterDiscount);
		jo.putOpt("childSeatCode",childSeatCode);
		jo.putOpt("childDiscount", childDiscount);
		jo.putOpt("ticketBack", ticketBack);
		jo.putOpt("ticketChange",ticketChange);
		jo.putOpt("ticketTurn", ticketTurn);
		jo.putOpt("luggallow", luggageAllow);
		jo.putOpt("seatType",seatType);
		jo.putOpt("isFastTicket", isFastTicket);
		jo.putOpt("airChinaTripId", airChinaTripId);
		
		// discount is sent as an integer: "85" becomes 85, while an empty or non-integer string
		// such as "8.5" throws, is printed, and 0 is sent instead.
		try {
			jo.putOpt("discount", Integer.parseInt(discount));
		} catch (Exception e) {
			e.printStackTrace();
			jo.putOpt("discount", 0);
		}
		
		// Without an activity, the ids and reducePrice go out as 0 even if the fields still hold
		// values from an earlier fill.
		if (existsActivity) {
			jo.putOpt("exsitsActivity", existsActivity);
			jo.putOpt("actId", actId);
			jo.putOpt("actSkuId", actSkuId);
			jo.putOpt("reducePrice", reducePrice);
			jo.putOpt("rfId", rfId);
		} else {
			jo.putOpt("exsitsActivity", existsActivity);
			jo.putOpt("actId", 0);
			jo.putOpt("actSkuId", 0);
			jo.putOpt("reducePrice", 0);
			jo.putOpt("rfId", 0);
		}
		jo.putOpt("promotionBeans", promotionBeans);
		jo.putOpt("activityUserType", activityUserType);
		jo.putOpt("pcCodesVal", pcCodesVal);
        jo.putOpt("carrierFlightNo", carrierFlightNo);
        jo.putOpt("infantSalePrice", infantSalePrice);
        jo.putOpt("infantVenderPrice", infantVenderPrice);
        jo.putOpt("infantSeatCode", infantSeatCode);
		
		Log.d("BookTrip", "bookTrip = "+jo);
		return jo;
	}
}
