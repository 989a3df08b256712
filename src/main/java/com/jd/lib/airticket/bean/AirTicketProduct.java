/*
 * Turns one flight-search product in JDJSONObject form into a tree of plain objects, and builds a
 * list of them through parseList, since the constructor is private. A product holds journeys,
 * which hold options, which hold flight segments; segments hold stopovers and cabin classes. The
 * product also holds cabin groups, which hold price entries, which hold baggage rules, plus
 * product-level labels. Each nested list is parsed in its own try block, so a failure leaves only
 * that list null or partly filled while the other lists still parse. A cabin group gets its refund
 * and change rule later through updateRule. PriceInfo and BaggageInfo can be written back to
 * org.json objects with toJson.
 */
package com.jd.lib.airticket.bean;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//航班产品: 可选航程、舱位价格及航程标签
public final class AirTicketProduct {

    /*
    FIELD描述
    社康明码 settlementPriceAmount settlementPriceAmount  Double
    社康暗码 basePriceAmount basePriceAmount  Double
    机建税费 taxAmont taxAmont Double
    航班索引值  indexKey string
    可选行程 availableJourney String
     */
    public double settlementPriceAmount;
    public double basePriceAmount; //底单价
    public double taxAmount; //机票税金
    public String indexKey = ""; //航班Key
    /**
     * 可选航程
     */
    public String availableJourney = "";

    /**
     * 可选航程对象
     */
    public List<Journey> journeys;
    /**
     * 可选航程标签
     */
    public List<FlightLabel> availableJourneyLabels;

    //出票方
    public String ticketingCarrier = "";
    //航班是否需要中转
    public String transferCountType = "";
    //这个产品是否可预订
    public boolean available = false;
    /**
     * Package-private and exposed through getCabinGroups. It stays null when the lookup in the
     * cabin block throws before the list is assigned.
     */
    List<CabinInfo> cabinGroups;

    /**
     * Reads the scalar fields first, then runs three separate blocks for journeys, cabin groups
     * and labels. Because each block has its own catch, a bad cabin section cannot stop labels
     * from parsing. parseList relies on journeys being null after a failed journey lookup.
     */
    private AirTicketProduct(JDJSONObject jo){

        settlementPriceAmount = FlightJsonParser.getDouble("settlementPriceAmount", jo);
        basePriceAmount =  FlightJsonParser.getDouble("basePriceAmount", jo);
        // The JSON key read here is taxAmont, which is spelled differently from the field.
        // Renaming the key string would stop this value from being read from data that uses that
        // key.
        taxAmount =  FlightJsonParser.getDouble("taxAmont", jo);

        indexKey =  FlightJsonParser.getString("indexKey", jo);
        availableJourney =  FlightJsonParser.getString("availableJourney", jo);
        ticketingCarrier =  FlightJsonParser.getString("ticketingCarrier", jo);
        transferCountType =  FlightJsonParser.getString("transferCountType", jo);


        try {
            // Unwraps two levels: object 0 of the availableJourneys array holds the
            // AvailableJourneyMO array of journeys. Any later objects in the outer array are not
            // read.
            JDJSONArray journeyArray = FlightJsonParser.getWrappedArray("AvailableJourneyMO", FlightJsonParser.getWrappedArray("availableJourneys", jo).optJSONObject(0));
            // The list is created only after the lookup above succeeds. If the lookup throws,
            // journeys stays null, and parseList then leaves the whole product out. If it throws
            // partway through the loop, the journeys parsed so far are kept.
            journeys = new ArrayList<>();
            for(int i=0;i<journeyArray.size();i++){
                journeys.add(new Journey(journeyArray.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Same two-level unwrapping as journeys: object 0 of cabinGroups holds the
            // CabinPriceMO array, and each element becomes one CabinInfo.
            JDJSONArray cabinPriceArray = FlightJsonParser.getWrappedArray("CabinPriceMO", FlightJsonParser.getWrappedArray("cabinGroups", jo).optJSONObject(0));
            cabinGroups = new ArrayList<>();
            for(int i=0;i<cabinPriceArray.size();i++){
                cabinGroups.add(new CabinInfo(cabinPriceArray.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // availableJourneyLabel
        try {
            // Unlike journeys and cabins, the label array is read directly, with no extra wrapper
            // object between it and the LabelMO entries.
            JDJSONArray availableJourneyLabel = FlightJsonParser.getWrappedArray("availableJourneyLabel", jo);
            availableJourneyLabels = new ArrayList<>();
            for(int i = 0;i < availableJourneyLabel.size();i++){
                // Element 0 is tested on every pass, not element i. If element 0 reads as an empty
                // string, the loop breaks on its first pass and the label list stays empty.
                // Example: [""] gives an empty list, while ["", {...}] also gives an empty list.
                if(availableJourneyLabel.size() > 0)
                    if(TextUtils.isEmpty(availableJourneyLabel.getString(0))){
                        break;
                    }
                // LabelMO is probed both as an object and as an array. An object adds one label;
                // an array adds one label for each of its elements. The code handles either shape
                // in the same element.
                JDJSONObject labelObj = availableJourneyLabel.getJSONObject(i).optJSONObject("LabelMO");
                JDJSONArray labelArray = availableJourneyLabel.getJSONObject(i).optJSONArray("LabelMO");
                if(labelObj!= null){
                    FlightLabel label = new FlightLabel();
                    if(labelObj!=null){
                        label.labelCode = labelObj.optString("labelCode");
                        label.labelTitle = labelObj.optString("labelTitle");
                        label.labelContent = labelObj.optString("labelContent");
                    }
                    availableJourneyLabels.add(label);
                }
                if(labelArray!= null){
                    for(int j=0;j<labelArray.size();j++){
                        // A label is added even when an array element is not an object. Such a
                        // label keeps the field values that FlightLabel starts with.
                        labelObj = labelArray.optJSONObject(j);
                        FlightLabel label = new FlightLabel();
                        if(labelObj!=null){
                            label.labelCode = labelObj.optString("labelCode");
                            label.labelTitle = labelObj.optString("labelTitle");
                            label.labelContent = labelObj.optString("labelContent");
                        }
                        availableJourneyLabels.add(label);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the internal list itself, not a copy, so callers can change the product's cabins
     * through it. The result is null when cabin parsing failed before the list was assigned.
     */
    public final List<CabinInfo> getCabinGroups(){ return cabinGroups; }

    //舱位价格 CabinPriceMO
    public static final class CabinInfo{
        public String seats  = "";
        public String ticketingCarrier  = "";
        public double totalAmount  ;
        public List<String> physicalCabins; //机舱代码列表
        public List<String> physicalCabinNames; //机舱名称
        public List<String> cabinGroupNames; //舱等
        public List<FlightLabel> cabinLabels ;
        public List<String> flightCabinGroups; //机舱组

        public List<PriceInfo> airPriceInfos; //航段以及价格信息
        public String secretKey  = "";
        public String sourceId  = "";
        public boolean selected  = false;
        public String sourceShortName  = "";

        /**
         * Filled only by updateRule, from the rule object, never from the cabin data the
         * constructor receives.
         */
        public JSONObject rawJson;// 原始json数据
        /**
         * Built by serialising the input to a string and parsing that into a new org.json object.
         * Later edits to the JDJSONObject therefore do not reach this copy.
         */
        public JSONObject originalJson;// 原始json数据

        /**
         * Null until updateRule is called. Code that reads rule must run after that call.
         */
        public RuleInfo rule;

        /**
         * Each list field is parsed in its own try block. If one wrapper is missing, only that
         * list stays null or partial, and the prices and labels after it are still read.
         */
        public CabinInfo(JDJSONObject jo){

            try {
                originalJson = new JSONObject(jo.toJSONString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            seats =  FlightJsonParser.getString("seats", jo);
            ticketingCarrier =  FlightJsonParser.getString("ticketingCarrier", jo);
            totalAmount = FlightJsonParser.getDouble("totalAmount",jo);
            secretKey = FlightJsonParser.getString("secretKey",jo);
            sourceId = FlightJsonParser.getString("sourceId",jo);
            sourceShortName = FlightJsonParser.getString("sourceShortName",jo);

            try {
                // Reads the entries under the key "string" in object 0 of the physicalCabins
                // array. Each entry is added with optString, so the names keep their order.
                JDJSONArray values = FlightJsonParser.getArrayOrString("string",FlightJsonParser.getWrappedArray("physicalCabins", jo).optJSONObject(0));
                physicalCabins = new ArrayList<>();
                for(int i=0;i<values.size();i++){
                    physicalCabins.add(values.optString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JDJSONArray values = FlightJsonParser.getArrayOrString("string",FlightJsonParser.getWrappedArray("physicalCabinNames", jo).optJSONObject(0));
                physicalCabinNames = new ArrayList<>();
                for(int i=0;i<values.size();i++){
                    physicalCabinNames.add(values.optString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {


                // The log call dereferences cabinGroupObj before parsing. A missing cabinGroup wrapper
                // therefore throws here, and cabinGroupNames stays null.
                JDJSONObject cabinGroupObj = FlightJsonParser.getWrappedArray("cabinGroup", jo).optJSONObject(0);
                Log.d("flightdev", "getJSONArray3==>"+cabinGroupObj.toString());
                JDJSONArray values = FlightJsonParser.getArrayOrString("string",cabinGroupObj);
                cabinGroupNames = new ArrayList<>();
                for(int i=0;i<values.size();i++){
                    cabinGroupNames.add(values.optString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Here the label array is taken straight from cabinLabel, and each element must
                // carry a LabelMO object. If any element's LabelMO lookup yields null, the next
                // call throws, and the catch keeps the labels collected before that element.
                JDJSONArray labelArray = FlightJsonParser.getWrappedArray("cabinLabel", jo);
                cabinLabels = new ArrayList<>();
                if(labelArray!=null){
                    for (int j=0;j<labelArray.size();j++){
                        FlightLabel label = new FlightLabel();
                        // LabelMO is looked up again for each of the three fields of the same
                        // element.
                        label.labelCode = labelArray.getJSONObject(j).optJSONObject(("LabelMO")).optString("labelCode");
                        label.labelTitle =labelArray.getJSONObject(j).optJSONObject(("LabelMO")).optString("labelTitle");
                        label.labelContent =labelArray.getJSONObject(j).optJSONObject(("LabelMO")).optString("labelContent");
                        cabinLabels.add(label);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Same "string" unwrapping as physicalCabins, applied to object 0 of
                // flightCabinGroup.
                JDJSONArray values = FlightJsonParser.getArrayOrString("string",FlightJsonParser.getWrappedArray("flightCabinGroup",jo).optJSONObject(0));
                flightCabinGroups = new ArrayList<>();
                for (int j=0;j<values.size();j++){
                    flightCabinGroups.add(values.optString(j));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Unwraps object 0 of airPriceList to its AirPriceInfoMO array. Each element
                // becomes a PriceInfo together with its own baggage list.
                JDJSONArray priceArray = FlightJsonParser.getWrappedArray("AirPriceInfoMO", FlightJsonParser.getWrappedArray("airPriceList", jo).optJSONObject(0));
                airPriceInfos = new ArrayList<>();
                for(int i=0;i<priceArray.size();i++){
                    airPriceInfos.add(new PriceInfo(priceArray.getJSONObject(i)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Attaches the rule after construction. rawJson gets an org.json copy parsed from
         * ruleObj's string form, and rule is parsed from ruleObj itself. If the copy fails to
         * parse, rawJson keeps its previous value but rule is still replaced.
         */
        public final void updateRule(JDJSONObject ruleObj) {
            try {
                rawJson = new JSONObject(ruleObj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.rule = new RuleInfo(ruleObj);
        }
    }

    //价格信息 AirPriceInfoMO
    public static final class PriceInfo{
        public double ticketPriceAmount  ;
        public double supplierPrice  ;
        public double taxAmount  ;
        public String passengerType  = "";
        public String passengerIdentity  = "";
        public String ticketRuleRQ  = "";
        public String ticketRuleRes  = "";
        public String policyInfo  = "";
        public double platformPrice  ;
        public String sourceId  = "";
        //是否是JD政策
        public int isJdPolicy  ;
        //是否开发票
        public int invoiceDelivery  ;

        /**
         * Stays null unless the whole chain is found: baggages, then its object 0, then a non-null
         * BaggageMO array. toJson depends on this field.
         */
        public List<BaggageInfo> baggages;         //托运规则Rule

        public PriceInfo(JDJSONObject jo){

            ticketPriceAmount =  FlightJsonParser.getDouble("ticketPriceAmount", jo);
            supplierPrice =  FlightJsonParser.getDouble("supplierPrice", jo);
            taxAmount =  FlightJsonParser.getDouble("taxAmount", jo);
            passengerType =  FlightJsonParser.getString("passengerType", jo);
            passengerIdentity =  FlightJsonParser.getString("passengerIdentity", jo);
            ticketRuleRQ =  FlightJsonParser.getString("ticketRuleRQ", jo);
            ticketRuleRes =  FlightJsonParser.getString("ticketRuleRes", jo);
            policyInfo =  FlightJsonParser.getString("policyInfo", jo);
            platformPrice =  FlightJsonParser.getDouble("platformPrice", jo);
            sourceId =  FlightJsonParser.getString("sourceId", jo);
            // The keys isjdpolicy and invoicedelivery are lower case. toJson writes the same
            // lower-case keys, so a parsed and then serialised entry keeps its key names.
            isJdPolicy =  FlightJsonParser.getInt("isjdpolicy", jo);
            invoiceDelivery =  FlightJsonParser.getInt("invoicedelivery", jo);

            try {
                // Each unwrapping level is null-checked, so a missing wrapper leaves baggages null
                // without reaching the catch.
                JDJSONArray baggageWrappers = FlightJsonParser.getWrappedArray("baggages", jo);
                if(baggageWrappers  != null){
                    JDJSONObject firstWrapper = baggageWrappers.optJSONObject(0);
                    if(firstWrapper != null){
                        JDJSONArray baggageArray = FlightJsonParser.getWrappedArray("BaggageMO", firstWrapper);
                        if(baggageArray  != null){
                            baggages = new ArrayList<>();
                            for(int i = 0; i < baggageArray.size(); i++){
                                baggages.add(new BaggageInfo(baggageArray.getJSONObject(i)));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }//PriceInfo()

        /**
         * Writes the same keys the constructor reads. putOpt from org.json skips null values, so a
         * field holding null is left out rather than written as JSON null. The baggage part has
         * its own try block: if baggages is null, the for-each throws, the baggages key is
         * omitted, and platformPrice and the fields after it are still written.
         */
        public final JSONObject toJson(){
            JSONObject json = new JSONObject();
            try {
                json.putOpt("ticketPriceAmount", ticketPriceAmount);
                json.putOpt("supplierPrice", supplierPrice);
                json.putOpt("taxAmount", taxAmount);
                json.putOpt("passengerType", passengerType);
                json.putOpt("passengerIdentity", passengerIdentity);
                json.putOpt("ticketRuleRQ", ticketRuleRQ);
                json.putOpt("ticketRuleRes", ticketRuleRes);
                json.putOpt("policyInfo", policyInfo);
                try {
                    JSONArray baggageArray = new JSONArray();
                    for (BaggageInfo baggage : baggages) {
                        baggageArray.put(baggage.toJson());
                    }
                    //单个托运规则以对象形式放入, 多个以数组形式放入
                    JSONObject baggageObj = new JSONObject();
                    JSONArray baggageList = new JSONArray();
                    // The shape depends on the count. Two rules give
                    // {"baggages":[{"BaggageMO":[{..},{..}]}]}; one rule gives
                    // {"baggages":[{"BaggageMO":{..}}]}; none gives {"baggages":[{}]}. This
                    // matches the object-or-array wrapper that the constructor unwraps.
                    if (baggageArray.length() > 1) {
                        baggageObj.put("BaggageMO", baggageArray);
                    } else if (baggageArray.length() == 1) {
                        baggageObj.put("BaggageMO", baggageArray.getJSONObject(0));
                    }
                    baggageList.put(baggageObj);
                    json.putOpt("baggages", baggageList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                json.putOpt("platformPrice", platformPrice);
                json.putOpt("isjdpolicy", isJdPolicy);
                json.putOpt("invoicedelivery", invoiceDelivery);
                json.putOpt("sourceId", sourceId);
            }  catch (JSONException e) {
            }
            // Logs every serialised price entry under the IntFlightInfo tag.
            Log.d("IntFlightInfo", "json = "+json);
            return json;
        }


    }//PriceInfo

    //托运行李 BaggageMO
    public static final class BaggageInfo {
        public String orgCity  = ""; //baggageMO始发机场
        public String desCity  = "";//baggageMO到达机场
        public String baggagePieces  = "";//baggageMO 托运件数
        public String baggageWeight  = ""; //baggageMO 托运重量
        public String baggageWeightUnit  = ""; //baggageMO 托运重量单位

        /**
         * Copies the five string fields. The keys match those that toJson writes back.
         */
        public BaggageInfo(JDJSONObject jo){
            orgCity =  FlightJsonParser.getString("orgCity", jo);
            desCity =  FlightJsonParser.getString("desCity", jo);
            baggagePieces =  FlightJsonParser.getString("baggagePieces", jo);
            baggageWeight =  FlightJsonParser.getString("baggageWeight", jo);
            baggageWeightUnit =  FlightJsonParser.getString("baggageWeightUnit", jo);
        }

        /**
         * Mirrors the constructor's keys one for one. A null field is skipped by putOpt rather
         * than written as JSON null.
         */
        public final JSONObject toJson(){
            JSONObject json = new JSONObject();
            try {
                json.putOpt("orgCity", orgCity);
                json.putOpt("desCity", desCity);
                json.putOpt("baggagePieces", baggagePieces);
                json.putOpt("baggageWeight", baggageWeight);
                json.putOpt("baggageWeightUnit", baggageWeightUnit);
            }  catch (JSONException e) {
            }
            Log.d("IntFlightInfo", "json = "+json);
            return json;
        }


    };//BaggageInfo

    //退改签规则
    public static final class RuleInfo{
        public String ticketRule  = "";
        public String endorseRule  = "";
        public String refundRule  = "";
        public String noshowRule  = "";
        public String limitRule  = "";
        /*rule降级flag，为true降级*/
        public boolean degradeFlag;

        public String ticketNotice;

        /**
         * The field names differ from the JSON keys: ticketRule comes from ticketRuleRes, and the
         * other rules come from keys ending in Str. degradeFlag is read with optBoolean directly
         * instead of through the parser helper.
         */
        public RuleInfo(JDJSONObject jo){
            ticketRule =  FlightJsonParser.getString("ticketRuleRes", jo);
            endorseRule =  FlightJsonParser.getString("endorseRuleStr", jo);
            refundRule =  FlightJsonParser.getString("refundRuleStr", jo);
            noshowRule =  FlightJsonParser.getString("noshowRuleStr", jo);
            limitRule  =  FlightJsonParser.getString("limitRuleStr", jo);
            degradeFlag = jo.optBoolean("degradeFlag");
            ticketNotice = FlightJsonParser.getString("ticketNotice", jo);
        }
    }

    //可选航程 AvailableJourneyMO
    public static final class Journey {

        /**
         * Package-private with no getter, so only code in this package can read journeyType.
         */
        String journeyType  = "";
        public int rowNumber ;
        List<JourneyOption> options;
        /**
         * Holds the input object itself, not a copy. getSource hands out that same instance.
         */
        private JDJSONObject source;

        /**
         * The source is stored before any parsing, so getSource works even when the options lookup
         * throws.
         */
        public Journey(JDJSONObject jo) {
            source = jo;
            rowNumber = FlightJsonParser.getInt("rowNumber", jo);
            journeyType = FlightJsonParser.getString("journeyType", jo);
            try {
                // Object 0 of availableJourneyOptions holds the AvailableJourneyOptionMO array. If
                // this lookup throws, options stays null.
                JDJSONArray optionArray = FlightJsonParser.getWrappedArray("AvailableJourneyOptionMO", FlightJsonParser.getWrappedArray("availableJourneyOptions", jo).optJSONObject(0));
                options = new ArrayList<>();
                for(int i=0;i<optionArray.size();i++){
                    options.add(new JourneyOption(optionArray.getJSONObject(i)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns the same JDJSONObject passed to the constructor. Changes made through it change
         * the data held by this journey.
         */
        public final JDJSONObject getSource() {
            return source;
        }

        /**
         * May return null when option parsing failed before the list was assigned. Callers such as
         * parseList null-check the result.
         */
        public final List<JourneyOption> getOptions() {
            return options;
        }
    }//Journey

    //航程选项 AvailableJourneyOptionMO
    public static final class JourneyOption {
        public String duration  = ""; //总耗时
        public int durationMinutes ; //总耗时
        public String transferTime  = ""; //中转停留时间
        public boolean isRoundTrip ; //是否是返程
        public int rowNumber ;
        public String rph  = ""; //行程ID
        public int index ; ///多航段设置排序
        public String depCityName  = ""; //出发城市
        public String depAirportName  = ""; //出发机场
        public String depTime  = ""; //起飞时间
        public String termdep  = ""; //起飞航站楼
        public String arrCityName  = ""; //到达城市
        public String arrAirportName  = ""; //到达机场
        public String arrTime  = ""; //降落时间
        public String termarr  = ""; //降落航站楼
        public String airLineName  = ""; //运营商
        public boolean isCodeshare ; //是否共享
        public String dayChange  = ""; //跨天，次日，前日
        public boolean multiAirlineFlag ; //多航线
        public boolean multiFlightFlag ; // 多航班
        public String airLine  = ""; //运营商二字码
        public String airFlightNo  = ""; //航班
        public String plane  = ""; //机型
        public String transferCount  = ""; //中转
        public String durationShow  = ""; //总耗时
        public List<FlightSegment> segments;

        public JourneyOption(JDJSONObject jo) {
            duration =  FlightJsonParser.getString("duration", jo);
            //duration 格式为 时:分
            String[] parts = duration.split(":");
            if(parts.length == 2){
                durationMinutes = Integer.parseInt(parts[0])*60 + Integer.parseInt(parts[1]);
            }
            transferTime =  FlightJsonParser.getString("transferTime", jo);
            isRoundTrip = jo.optBoolean("isRoundTrip");
            rowNumber = FlightJsonParser.getInt("rowNumber", jo);
            rph =  FlightJsonParser.getString("rph", jo);
            index = FlightJsonParser.getInt("index", jo);
            depCityName =  FlightJsonParser.getString("depCityName", jo);
            depAirportName =  FlightJsonParser.getString("depAirportName", jo);
            depTime =  FlightJsonParser.getString("depTime", jo);
            termdep =  FlightJsonParser.getString("termdep", jo);
            arrCityName =  FlightJsonParser.getString("arrCityName", jo);
            arrAirportName =  FlightJsonParser.getString("arrAirportName", jo);
            arrTime =  FlightJsonParser.getString("arrTime", jo);
            termarr =  FlightJsonParser.getString("termarr", jo);
            airLineName =  FlightJsonParser.getString("airLineName", jo);
            isCodeshare = jo.optBoolean("isCodeshare");
            dayChange =  FlightJsonParser.getString("dayChange", jo);
            // The JSON keys are spelled multy, unlike the field names, and they are read through
            // getBoolean rather than optBoolean.
            multiAirlineFlag = FlightJsonParser.getBoolean("multyAirlineFlag",jo) ;
            multiFlightFlag = FlightJsonParser.getBoolean("multyFlightFlag" ,jo);
            airLine =  FlightJsonParser.getString("airLine", jo);
            airFlightNo =  FlightJsonParser.getString("airFlightNo", jo);
            plane =  FlightJsonParser.getString("plane", jo);
            transferCount =  FlightJsonParser.getString("transferCount", jo);
            durationShow =  FlightJsonParser.getString("durationShow", jo);
            // Shortens the display text: "2小时35分" becomes "2h35m". Only the first occurrence of
            // each unit is replaced. An empty value is normalised to "".
            if (durationShow!=null && durationShow.length()>0){
                durationShow = durationShow.replaceFirst("小时","h").replaceFirst("分","m");
            } else {
                durationShow = "";
            }
            try {
                // Object 0 of airFlightSearchResults holds the AirFlightMO array. Each element
                // becomes one FlightSegment, and the order is kept.
                JDJSONArray airflights = FlightJsonParser.getWrappedArray("AirFlightMO", FlightJsonParser.getWrappedArray("airFlightSearchResults", jo).optJSONObject(0));
                segments = new ArrayList<>();
                for(int i=0;i<airflights.size();i++){
                    segments.add(new FlightSegment(airflights.getJSONObject(i)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }//JourneyOption(JDJSONObject)
    }//JourneyOption

    //航段 AirFlightMO
    public static final class FlightSegment {
        public String airFlightNo  = "";                                //航班号
        public String airLine  = "";                                      //航线二字码
        public String airCarrierFlight  = "";                         //机票航班控制码
        public String airCarrierCor  = "";                            //机票运营公司二字码
        public String airCarrierCorName  = "";                    //机票运营公司名称
        public String airLineName  = "";                              //航线名字
        public boolean isCodeshare;                                //日程共享航班
        public String plane  = "";                               //机型
        public int tpm;
        public String duration  = "";                            //飞行时间
        public String orgCity  = "";                                //始发城市
        public String departureTime  = ""; 						 //出发时间
        public String depDate  = ""; 						 //出发日期
        public String depTime  = ""; 						//出发时间
        public String depCityName  = "";                           //始发城市名称
        public String depCityCode  = "";                           //始发城市名称代码
        public String depAirportName  = "";                         //始发机场名称
        public String termdep  = "";                                    //始发航站楼
        public String desCity  = "";                                    //将到目的地城市
        public String arriveTime  = ""; 						 //到达时间
        public String arrDate  = ""; 						 //到达日期
        public String arrTime  = ""; 						 //到达时间
        public String arrCityName  = "";                             //将到目的地名称
        public String arrCityCode  = "";                             //将到目的地名称代码
        public String arrAirportName  = "";                         //到达机场名称
        public String termarr  = "";                                      //到达航站楼
        public String stayTime  = "";                                    //经停时间
        public int stop;                                                //经停次数
        public List<StopOverInfo> stopOvers;                       //经停航站信息 只有在经停次数大于0时才有 from stopInfoList
        public boolean meal                                         ;         //是否有餐食标识,true有,false无
        public List<FlightClassInfo2> flightClasses;               //舱位信息
        public int rowNumber ;                                        //行 排序位

        public FlightSegment(JDJSONObject jo){
            airFlightNo =  FlightJsonParser.getString("airFlightNo", jo);
            airLine =  FlightJsonParser.getString("airLine", jo);
            isCodeshare = jo.optBoolean("isCodeshare");
            plane =  FlightJsonParser.getString("plane", jo);
            tpm = FlightJsonParser.getInt("tpm", jo);
            stop = FlightJsonParser.getInt("stop", jo);
            // Applies the same unit shortening as durationShow: "1小时50分" becomes "1h50m". An empty
            // value is normalised to "".
            duration = FlightJsonParser.getString("duration", jo);  //航程
            if (duration!=null && duration.length()>0) {
                duration = duration.replaceFirst("小时","h").replaceFirst("分","m");
            } else {
                duration = "";
            }
            orgCity =  FlightJsonParser.getString("orgCity", jo);
            departureTime =  FlightJsonParser.getString("departureTime", jo);
            termdep =  FlightJsonParser.getString("termdep", jo);
            desCity =  FlightJsonParser.getString("desCity", jo);
            arriveTime =  FlightJsonParser.getString("arriveTime", jo);
            termarr =  FlightJsonParser.getString("termarr", jo);
            meal =  jo.optBoolean("meal");
            rowNumber = FlightJsonParser.getInt("rowNumber", jo);
            depCityName = FlightJsonParser.getString("depCityName",jo);
            arrCityName = FlightJsonParser.getString("arrCityName",jo);
            arrCityCode = FlightJsonParser.getString("arrCityCode",jo);
            depCityCode = FlightJsonParser.getString("depCityCode",jo);
            airCarrierCorName = FlightJsonParser.getString("airCarrierCorName",jo);//机票运营公司名称
            airLineName = FlightJsonParser.getString("airLineName",jo);//航线名字
            depAirportName = FlightJsonParser.getString("depAirportName",jo);//出发机场
            arrAirportName = FlightJsonParser.getString("arrAirportName",jo);//到达机场
            depTime = FlightJsonParser.getString("depTime",jo); //出发时间
            arrTime = FlightJsonParser.getString("arrTime",jo); //到达时间
            stayTime = FlightJsonParser.getString("stayTime",jo);
            depDate = FlightJsonParser.getString("depDate",jo);
            arrDate = FlightJsonParser.getString("arrDate",jo);
            airCarrierFlight = FlightJsonParser.getString("airCarrierFlight",jo); //机票航班控制码
            airCarrierCor = FlightJsonParser.getString("airCarrierCor",jo); //机票运营公司二字码
            // Stopovers are read only when stop is greater than 0; otherwise stopOvers stays null.
            // Unlike the other lists, this one uses getArray on stopInfoList, and each element
            // wraps its data in a StopOverMO object.
            if(stop>0){

                JDJSONArray stopArray = FlightJsonParser.getArray("stopInfoList",jo);
                if(stopArray !=null){
                    try {
                        stopOvers = new ArrayList<StopOverInfo>();
                        for (int x = 0,size = stopArray.size(); x < size; x++) {
                            JDJSONObject stopObj = stopArray.getJSONObject(x);
                            // Each element is unwrapped to its StopOverMO object. Null results are
                            // skipped rather than added. An exception ends the loop but keeps the
                            // stopovers already added.
                            if(stopObj!=null)stopObj = stopObj.getJSONObject(("StopOverMO"));
                            if (stopObj != null) {
                                stopOvers.add(new StopOverInfo(stopObj));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                // Object 0 of airFlightClasses holds the AirFlightClassMO array. If it is missing,
                // flightClasses stays null, while the stopovers above are unaffected.
                JDJSONArray classArray = FlightJsonParser.getWrappedArray("AirFlightClassMO",FlightJsonParser.getWrappedArray("airFlightClasses",jo).optJSONObject(0));
                flightClasses = new ArrayList<>();
                for(int k=0;k<classArray.size();k++){
                    flightClasses.add(new FlightClassInfo2(classArray.getJSONObject(k)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }//FlightSegment

    //经停信息 StopOverMO
    public static final class StopOverInfo{
        public String airport  = ""; 				//经停机场三字码
        public String duration  = ""; 			//飞行时间
        public String cityName  = ""; 				//经停城市名字
        public String airportName  = "";          //经停机场名字
        /**
         * Each value that the parser returns as null is replaced with "". cityName and airportName
         * are read from the keys cityNameCn and airportNameCn.
         */
        public StopOverInfo(JDJSONObject jo){
            airport = FlightJsonParser.getString("airport", jo);
            airport = airport == null? "":airport;
            duration = FlightJsonParser.getString("duration", jo);
            duration = duration == null? "":duration;
            cityName = FlightJsonParser.getString("cityNameCn", jo);
            cityName = cityName == null? "":cityName;
            airportName = FlightJsonParser.getString("airportNameCn", jo);
            airportName = airportName == null? "":airportName;
        }
    };//经停航站信息 StopOverInfo

    //舱位 AirFlightClassMO
    public static final class FlightClassInfo2{
        public String classCode = ""; //AirFlightClassMO code
        public int seats ; //AirFlightClassMO 座位数
        public int rowNumber ; //AirFlightClassMO rownumber 排序

        /**
         * Reads only the code, the seat count and the sort row. Seats is an int here, while
         * CabinInfo.seats is a string.
         */
        public FlightClassInfo2(JDJSONObject jo){
            classCode = FlightJsonParser.getString("classCode", jo);
            seats = FlightJsonParser.getInt("seats", jo);
            rowNumber = FlightJsonParser.getInt("rowNumber", jo);
        }//AirFlightClassMO
    }


    //解析航班列表
    public static List<AirTicketProduct> parseList(JDJSONArray products){
        // Keeps the input order. A product is added only when its journeys list is not null; an
        // empty journey list still counts. Products with failed journey parsing are dropped
        // silently.
        List<AirTicketProduct> result = new ArrayList<AirTicketProduct>();

        for (int i=0; i<products.size(); i++) {

            JDJSONObject productJson = products.optJSONObject(i);
            AirTicketProduct product = new AirTicketProduct(productJson);
            if(product.journeys !=null){
                boolean isCodeshare = false;
                for (int j = 0; j < product.journeys.size(); j++) {
                    if (product.journeys.get(j) != null && product.journeys.get(j).options != null
                            && !product.journeys.get(j).options.isEmpty()
                            && product.journeys.get(j).options.get(0) != null) {
                        isCodeshare = isCodeshare|| product.journeys.get(j).options.get(0).isCodeshare;
                    }
                }
                // A product with no cabin groups or labels is still added here. Only the journeys
                // check decides whether it is kept.
                result.add(product);
            }
        }

        return result;
    }

}
