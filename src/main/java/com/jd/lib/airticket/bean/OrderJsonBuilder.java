/*
 * Builds the order-page request JSON from what FlightDetailStore currently holds: the stored
 * flight's journeys, the selected fare and the passenger list. Each section is read on its own, so
 * a missing product or fare leaves out flightInfo or the price keys, while journeyType and
 * passenger are always written. The fare section edits the fare's originalJson in place before
 * embedding it. Failed org.json lookups throw JSONException out to the caller.
 */
package com.jd.lib.airticket.bean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jd.lib.airticket.util.SecurityUtils;

/**
 * 订单页json构建
 */
public final class OrderJsonBuilder {

    public static JSONObject buildOrderJson() throws JSONException {
        JSONObject orderJson = new JSONObject();
        AirTicketProduct product = FlightDetailStore.getFlightInfo();
        if (product != null) {
            List<AirTicketProduct.Journey> journeys = product.journeys;
            //航班信息
            JSONArray journeyArray = new JSONArray();
            // Each journey contributes its getSource() object unchanged, and the result nests as
            // flightInfo: [ { AvailableJourneyMO: [ ... ] } ].
            for (int i = 0; i < journeys.size(); i++) {
                journeyArray.put(journeys.get(i).getSource());
            }
            JSONObject journeyObject = new JSONObject();
            journeyObject.put("AvailableJourneyMO", journeyArray);
            JSONArray flightInfoArray = new JSONArray();
            flightInfoArray.put(journeyObject);
            orderJson.put("flightInfo", flightInfoArray);
        }
        //舱位价格信息
        AirTicketProduct.CabinInfo cabinInfo = FlightDetailStore.getSelectedFare();
        if (cabinInfo != null) {
            JSONArray priceArray = new JSONArray();
            for (AirTicketProduct.PriceInfo priceInfo : cabinInfo.airPriceInfos) {
                priceArray.put(priceInfo.toJson());
            }
            if (cabinInfo.originalJson != null) {
                // getJSONArray throws JSONException when airPriceList is missing or not an array,
                // and priceArray.getJSONObject(0) throws when the fare has no price infos.
                // Otherwise the first airPriceList element gets AirPriceInfoMO: a single object
                // for one price and the whole array for several.
                if (cabinInfo.originalJson.getJSONArray("airPriceList") != null && (JSONObject) cabinInfo.originalJson.getJSONArray("airPriceList").get(0) != null)
                    //获取到airPriceList，将AirPriceInfoMO加到里面
                    ((JSONObject) cabinInfo.originalJson.getJSONArray("airPriceList").get(0)).put("AirPriceInfoMO", priceArray.length() > 1 ? priceArray : priceArray.getJSONObject(0));
            }
            if (cabinInfo.originalJson != null) {
                orderJson.put("cabinPrice", cabinInfo.originalJson);
            }
            // opt returns null when ticketRuleRes is absent, and putting null leaves the key out
            // of orderJson.
            if (cabinInfo.rawJson != null) {
                // 增加ticketRuleRes字段的透传
                orderJson.put("ticketRuleRes", cabinInfo.rawJson.opt("ticketRuleRes"));
            }
            orderJson.put("secretKey", cabinInfo.secretKey);
            // Totals come only from the first price info, so airPriceInfos must not be empty.
            orderJson.put("totalAmount", cabinInfo.airPriceInfos.get(0).platformPrice);
            orderJson.put("totalTax", cabinInfo.airPriceInfos.get(0).taxAmount);
            orderJson.put("ticketingCarrier", cabinInfo.ticketingCarrier);
        }

        orderJson.put("journeyType", "OW");
        //乘客信息
        JSONArray passengerInfo = new JSONArray();
        List<PassengerInfo> passengerList = FlightDetailStore.getPassengers();
        // surName and givenName must be non-null because both are trimmed below; the combined name
        // keeps them untrimmed as given/sur.
        for (int i = 0; i < passengerList.size(); i++) {
            PassengerInfo passenger = passengerList.get(i);
            JSONObject passengerObject = new JSONObject();
            passengerObject.put("name", passenger.givenName + "/" + passenger.surName);
            passengerObject.put("henchMan", passenger.henchMan);
            passengerObject.put("sex", passenger.sex);
            passengerObject.put("birth", passenger.birthday);
            passengerObject.put("identityVaildDate", passenger.identityVaildDate);
            passengerObject.put("nationality", passenger.nationality);
            passengerObject.put("surName", passenger.surName.trim());
            passengerObject.put("givenName", passenger.givenName.trim());
            passengerObject.put("certificateCountry", passenger.certificateCountry);
            passengerObject.put("identity", "0");
            passengerObject.put("identityType", passenger.papersType);
            // The document number is sent only in encrypted form. insuranceList comes from the
            // static PassengerInfo.toInsuranceJson, so every passenger gets the same list.
            passengerObject.put("identityNo", SecurityUtils.encrypt(passenger.papersNumber, "ENCRYPTION_KEY_PLACEHOLDER"));
            passengerObject.put("certificateCountry", passenger.certificateCountry);
            passengerObject.put("insuranceList", PassengerInfo.toInsuranceJson());
            passengerObject.put("passengerType", passenger.ticketType);
            passengerObject.put("passengerMobile", passenger.passengerMobile);
            passengerInfo.put(passengerObject);
        }
        JSONObject passengerWrapper = new JSONObject();
        // Passengers nest as passenger: [ { PassengerMO: [ ... ] } ], matching the flightInfo
        // wrapping.
        passengerWrapper.put("PassengerMO", passengerInfo);
        JSONArray passengerArray = new JSONArray();
        passengerArray.put(passengerWrapper);
        orderJson.put("passenger", passengerArray);
        return orderJson;
    }

}
