/*
 * Turns server JSON into the flight beans and offers lookups that fail softly for single values
 * and arrays. Each parse method walks an array, fetches each element, and reads its fields through
 * getString, getInt or getDouble. Those helpers catch any exception, including one from a null
 * object, and return their initial default, so a malformed element still yields a bean with
 * default fields. The array helpers accept a field that holds an array, a single object or, in one
 * case, a plain string, and return it as a JDJSONArray. isResponseError checks the response's code
 * field before parsing.
 */
package com.jd.lib.airticket.util;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.BannerInfo;
import com.jd.lib.airticket.bean.ContactInfo2;
import com.jd.lib.airticket.bean.LayerLabelBean;
import com.jd.lib.airticket.bean.Passenger;
import com.jd.lib.airticket.bean.RuleItemBean;
import com.jd.lib.airticket.city.City;
import com.jd.lib.airticket.country.Country;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.JSONArrayPoxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务端的json数据中解析封装成对象
 */
public final class FlightJsonParser {

    public static String cleanText(String str) {
        String t = str.replace("", "");
        return t.replace("", "");
    }

    /**
     * Returns str unchanged only when it parses to a number below 10, e.g. "9.5"; "10", "abc" and
     * null (parseFloat throws) all take a fallback branch instead.
     */
    public static String clearIfAboveTen(String str) {
        try {
            float num = Float.parseFloat(str);
            if(num >= 10){
                return "";
            }else{
                return str;
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 解析机票描述标签
     *
     * @return 描述对象
     */
    public static LayerLabelBean parseLayerLabel(JDJSONObject labelObject) {
        // labelObject must be non-null; these direct optString calls are not guarded the way the
        // getString helpers are.
        LayerLabelBean bean = new LayerLabelBean();
        bean.fastTicketInfo4Layer = labelObject.optString("fastTicketInfo4Layer");
        bean.serviceInfo4Layer = labelObject.optString("");
        bean.tagInfo4Layer = labelObject.optString("");
        bean.tipInfo4Layer = labelObject.optString("");
        bean.limitInfo4Layer = labelObject.optString("limitInfo4Layer");
        bean.noteInfo4Layer = labelObject.optString("");
        JDJSONArray descArray = labelObject.optJSONArray("productionDescList");
        List<String> productionDescList = new ArrayList<>();
        // The null check sits in the loop condition, so a missing productionDescList gives an
        // empty list. An element whose get or toString throws is skipped.
        for(int i=0;descArray != null && i<descArray.size();i++){
            try {
                productionDescList.add(descArray.get(i).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bean.productionDescList = productionDescList;
        return bean;
    }

    /**
     * Reads REFUND_RULES only when ruleType is exactly "refund"; any other value reads
     * CHANGE_RULES, and a null ruleType throws. An empty list is returned when layerObject,
     * ruleInfo or the rule array is missing.
     */
    public static List<RuleItemBean> parseRuleItems(JDJSONObject layerObject,String ruleType) {
        List<RuleItemBean> ruleItems = new ArrayList<>();
        if(layerObject != null){
            JDJSONObject ruleInfoObject = layerObject.optJSONObject("ruleInfo");
            if(ruleInfoObject != null){
                JDJSONArray ruleItemArray = null;
                if(ruleType.contentEquals("refund")){
                    ruleItemArray = ruleInfoObject.optJSONArray("REFUND_RULES");
                }else{
                    ruleItemArray = ruleInfoObject.optJSONArray("CHANGE_RULES");
                }
                if(ruleItemArray != null){
                    for(int i=0;i<ruleItemArray.size();i++){
                        RuleItemBean item = new RuleItemBean();
                        JDJSONObject ruleItemObject = null;
                        try {
                            // If element i is not an object, ruleItemObject stays null and every
                            // getter below returns its default. A default item is still added, so
                            // the list stays as long as the array.
                            ruleItemObject = ruleItemArray.getJSONObject(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        item.ruleValue = FlightJsonParser.getDouble("alterFee",ruleItemObject);
                        item.ruleName = FlightJsonParser.getString("",ruleItemObject);
                        item.ruleLimit = FlightJsonParser.getDouble("refundFee",ruleItemObject);
                        item.ruleRemark = FlightJsonParser.getString("title",ruleItemObject);
                        ruleItems.add(item);
                    }
                }
            }
        }
        return ruleItems;
    }

    /**
     * A null array gives an empty list. Each element becomes one Passenger. The papersNumber value
     * passes through SecurityUtils.decrypt before it is stored in certNo.
     */
    public static List<Passenger> parsePassengers(JDJSONArray passengerArray) {
        List<Passenger> passengers = new ArrayList<>();

        if(passengerArray != null){
            for(int i=0;i<passengerArray.size();i++){
                Passenger p = new Passenger();
                JDJSONObject passengerObject = null;
                try {
                    passengerObject = passengerArray.getJSONObject(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                p.passengerCode = FlightJsonParser.getString("ticketType", passengerObject);
                p.nameText = FlightJsonParser.getString("", passengerObject);
                p.passengerName = FlightJsonParser.getString("passengerName", passengerObject);
                p.setPassengerType(FlightJsonParser.getString("papersType", passengerObject));
                p.certNo = SecurityUtils.decrypt(FlightJsonParser.getString("papersNumber", passengerObject),"");
                String birthdate = FlightJsonParser.getString("birthdate", passengerObject);
                // Only a non-empty birthdate is parsed, with the yyyy-MM-dd pattern. A parse
                // failure is logged and leaves p.birthday as it was.
                if (!TextUtils.isEmpty(birthdate)) {
                    try {
                        p.birthday = DateUtils.parseDateWithPattern(birthdate, "yyyy-MM-dd");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The adult test comes first, using either the birthday or the passenger's own
                // flag. The child test is reached only when that fails, and everyone else takes
                // the last branch.
                if(AgeUtil.isAdult(p.birthday) || p.isAdult()){
                    p.passengerCode = "";
                }else if(p.isChild()){
                    p.passengerCode = "";
                }else{
                    p.passengerCode = "";
                }
                int tripType = FlightJsonParser.getInt("tripType", passengerObject);
                // A tripType of -1 is stored as 0. Any other value is kept, including the 0 that
                // getInt returns when the lookup fails.
                if(tripType == -1){
                    tripType = 0;
                }
                p.age = tripType;
                passengers.add(p);
            }
        }
        return passengers;
    }

    /**
     * adsarray must be non-null; there is no null check before size(). Each element maps field for
     * field onto a BannerInfo.
     */
    public static List<BannerInfo> parseAds(JDJSONArray adsarray) {
        List<BannerInfo> ads = new ArrayList<>();
        for(int i=0;i<adsarray.size();i++){
            BannerInfo ad = new BannerInfo();
            JDJSONObject adobj = null;
            try {
                adobj = adsarray.getJSONObject(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ad.name = FlightJsonParser.getString("name", adobj);
            ad.adType = FlightJsonParser.getString("adType", adobj);
            ad.imgUrl = FlightJsonParser.getString("imgUrl", adobj);
            ad.adPlat = FlightJsonParser.getString("adPlat", adobj);
            ad.linkUrl = FlightJsonParser.getString("linkUrl", adobj);
            ad.adLocation = FlightJsonParser.getString("adLocation", adobj);
            ad.takeOffCity = FlightJsonParser.getString("takeOffCity", adobj);
            ad.arriveCity = FlightJsonParser.getString("arriveCity", adobj);
            ad.takeOffDate = FlightJsonParser.getString("takeOffDate", adobj);
            ads.add(ad);
        }
        return ads;
    }

    /**
     * contactArray must be non-null. Phone and email are stored after passing through
     * SecurityUtils.decrypt; the name is stored as read.
     */
    public static List<ContactInfo2> parseContacts(JDJSONArray contactArray) {
        List<ContactInfo2> contacts = new ArrayList<>();

        for(int i=0;i<contactArray.size();i++){
            ContactInfo2 contact = new ContactInfo2();
            JDJSONObject contactObject = null;
            try {
                contactObject = contactArray.getJSONObject(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            contact.name = FlightJsonParser.getString("contactName", contactObject);
            contact.mobile = SecurityUtils.decrypt(FlightJsonParser.getString("contactPhone", contactObject),"");
            contact.email = SecurityUtils.decrypt(FlightJsonParser.getString("contactEmail", contactObject),"");
            contact.remark = FlightJsonParser.getString("", contactObject);
            contacts.add(contact);
        }
        return contacts;
    }

    /**
     * Fills a fixed array of three by index; slots past the end of the JSON array stay null.
     * cityArray must be non-null.
     */
    public static City[] parseCities(JDJSONArray cityArray) {
        City[] cities = new City[3];

        for(int i=0;i<cityArray.size();i++){
            City c = new City();
            JDJSONObject cityObject = null;
            try {
                cityObject = cityArray.getJSONObject(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            c.cityCode = FlightJsonParser.getString("cityCode", cityObject);
            c.cityCn = FlightJsonParser.getString("cityCn", cityObject);
            c.cityPinyinAll = FlightJsonParser.getString("cityPinyinAll", cityObject);
            c.firstLetter = FlightJsonParser.getString("firstLetter", cityObject);
            c.cityPinyinShort = FlightJsonParser.getString("cityPinyinShort", cityObject);
            c.custom = FlightJsonParser.getString("custom", cityObject);
            c.cityNameEn = FlightJsonParser.getString("cityNameEn", cityObject);
            cities[i] = c;
        }

        return cities;
    }

    /**
     * countryArray must be non-null. A non-object element still adds a Country with default
     * fields.
     */
    public static List<Country> parseCountries(JDJSONArray countryArray) {
        List<Country> countries = new ArrayList<>();
        for(int i=0;i<countryArray.size();i++){
            Country country = new Country();
            JDJSONObject contactObject = null;
            try {
                contactObject = countryArray.getJSONObject(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            country.name = FlightJsonParser.getString("cnName", contactObject);
            country.code = FlightJsonParser.getString("codeAbbr", contactObject);
            country.englishName = FlightJsonParser.getString("enName", contactObject);
            country.pinyinInitials = FlightJsonParser.getString("jianpin", contactObject);
            country.pinyin = FlightJsonParser.getString("quanpin", contactObject);
            countries.add(country);
        }
        return countries;
    }

    /**
     * When jsonObject is null, the optString call throws; the exception is caught, logged at debug
     * level, and "" is returned.
     */
    public static String getString(String key, JDJSONObject jsonObject) {
        String ret = "";
        try {
            ret = jsonObject.optString(key);
        } catch (Exception e) {
            Log.d("FlightJSONParse", "not found key: " + key);
        }
        return ret;
    }

    /**
     * This org.json variant uses getString, which throws JSONException for a missing key. That
     * exception is logged, and the method returns "".
     */
    public static String getString(String key, JSONObject jsonObject) {
        String ret = "";
        try {
            ret = jsonObject.getString(key);
        } catch (Exception e) {
            Log.d("FlightJSONParse", "not found key: " + key);
        }
        return ret;
    }

    /**
     * Same pattern as getString: a lookup that throws, including one on a null object, gives 0.
     */
    public static long getLong(String key, JDJSONObject jsonObject) {
        long ret = 0;
        try {
            ret = jsonObject.optLong(key);
        } catch (Exception e) {
            Log.d("FlightJSONParse", "not found key: " + key);
        }
        return ret;
    }

    /**
     * A lookup that throws, including one on a null object, gives 0, not -1.
     */
    public static int getInt(String key, JDJSONObject jsonObject) {
        int ret = 0;
        try {
            ret = jsonObject.optInt(key);
        } catch (Exception e) {
            Log.d("FlightJSONParse", "not found key: " + key);
        }
        return ret;
    }

    /**
     * A lookup that throws, including one on a null object, gives 0.0.
     */
    public static double getDouble(String key, JDJSONObject jsonObject) {
        double ret = 0.0;
        try {
            ret = jsonObject.optDouble(key);
        } catch (Exception e) {
            Log.d("FlightJSONParse", "not found key: " + key);
        }
        return ret;
    }

    /**
     * True only when the text is exactly "true". "TRUE", "1", a missing key and a null object all
     * give false.
     */
    public static boolean getBoolean(String key, JDJSONObject jsonObject) {
        String str = FlightJsonParser.getString(key, jsonObject);
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            return str.equals("true") ? true : false;
        }

    }

    /**
     * Returns null whenever the lookup throws, for example when jsonObject is null. The exception
     * is swallowed without logging.
     */
    public static JDJSONArray getArray(String key, JDJSONObject jsonObject) {
        JDJSONArray ret = null;
        try {
            ret = jsonObject.getJSONArray(key);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Accepts an array as is and wraps a single object into a new one-element array, e.g.
     * {"k":{"a":1}} gives [{"a":1}]. The instanceof test is also false for a null result, so a
     * null array falls through to the object lookup. If neither lookup succeeds, the result is
     * null.
     */
    public static JDJSONArray getArrayOrWrap(String key, JDJSONObject jsonObject) {
        JDJSONArray ret = null;
        try {
            ret = jsonObject.getJSONArray(key);
            if (!(ret instanceof JDJSONArray)) {
                JDJSONObject obj = jsonObject.getJSONObject(key);
                if (obj instanceof JDJSONObject) {
                    ret = new JDJSONArray();
                    ret.add(obj);
                }
            }
        } catch (Exception e) {
            try {
                JDJSONObject obj = jsonObject.getJSONObject(key);
                if (obj instanceof JDJSONObject) {
                    ret = new JDJSONArray();
                    ret.add(obj);
                }
            } catch (Exception e1) {
            }
        }
        return ret;
    }

    /**
     * For org.json input, the array path casts the result to JSONArrayPoxy. If that path throws
     * for any reason, a single object under key is wrapped into a new proxy. The method returns
     * null only when the object lookup throws JSONException too.
     */
    public static JSONArrayPoxy getArrayPoxy(String key, JSONObject jsonObject) {
        JSONArrayPoxy ret = null;
        try {
            ret = (JSONArrayPoxy) (Object) jsonObject.getJSONArray(key);
        } catch (Exception e) {
            JSONObject obj;
            try {
                obj = jsonObject.getJSONObject(key);
            } catch (JSONException e1) {
                return null;
            }
            ret = new JSONArrayPoxy();
            try {
                ret.put(obj);
            } catch (JSONException e2) {
            }
        }
        return ret;
    }

    /**
     * Follows exactly the same steps as getArrayOrWrap: an array is returned as is, a lone object
     * is wrapped, and otherwise the result is null.
     */
    public static JDJSONArray getWrappedArray(String key, JDJSONObject jsonObject) {
        JDJSONArray ret = null;
        try {
            ret = jsonObject.getJSONArray(key);
            if (!(ret instanceof JDJSONArray)) {
                JDJSONObject obj = jsonObject.getJSONObject(key);
                if (obj instanceof JDJSONObject) {
                    ret = new JDJSONArray();
                    ret.add(obj);
                }
            }
        } catch (Exception e) {
            try {
                JDJSONObject obj = jsonObject.getJSONObject(key);
                if (obj instanceof JDJSONObject) {
                    ret = new JDJSONArray();
                    ret.add(obj);
                }
            } catch (Exception e1) {
            }
        }
        return ret;
    }

    /**
     * 获取舱位限制信息
     */
    public static Map<String, String> getClassLimitMap(JDJSONObject priceInfo) {
        // All four puts share one try, so if a getString throws, the map keeps only the entries
        // put before it. A null priceInfo or a missing classLimitInfo gives an empty map.
        Map<String, String> map = new HashMap<String, String>();
        try {
            JDJSONObject classLimitInfo = priceInfo.optJSONObject("classLimitInfo");
            if (classLimitInfo != null) {
                map.put("show", classLimitInfo.getString("show"));
                map.put("traveler", classLimitInfo.getString("traveler"));
                map.put("bill", classLimitInfo.getString("bill"));
                map.put("", classLimitInfo.getString(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Reads bingoClassInfoList and its first element. If that element's FlightClassInfo is an
     * object, it is returned wrapped in a one-element array. Otherwise, if FlightClassInfo is an
     * array, that array is returned. Otherwise the bingoClassInfoList array itself is returned. If
     * the list cannot be read, the result is null.
     */
    public static JDJSONArray getClassInfoArray(JDJSONObject classInfo){
        JDJSONArray array = null;
        JDJSONObject object = null;
        JDJSONObject object_tmp = null;
        try {
            array = classInfo.getJSONArray("bingoClassInfoList");
            object = array.getJSONObject(0);
        } catch (Exception e) {
            Log.e("FlightJSONParse", "error = " + array);
        }
        if(object != null){
            try {
                object_tmp = object.getJSONObject("FlightClassInfo");
                if(object_tmp != null){
                    JDJSONArray object_array = new JDJSONArray();
                    object_array.add(object_tmp);
                    array = object_array;
                }
            } catch (Exception ex) {
                Log.e("FlightJSONParse", "error = " + array);
            }
        }
        try {
            // object_tmp is still null when the object lookup failed. If object is null as well,
            // the call throws and is caught, leaving array unchanged.
            if(object_tmp == null && object.getJSONArray("FlightClassInfo") != null){
                array = object.getJSONArray("FlightClassInfo");
            }
        } catch (Exception e) {
            Log.e("FlightJSONParse", "error = " + array);
        }
        return array;
    }

    /**
     * Returns null whenever the lookup throws, for example when the key is missing or classInfo is
     * null.
     */
    public static JDJSONObject getLeastClassInfo(JDJSONObject classInfo){
        JDJSONObject object = null;
        try {
            object = classInfo.getJSONObject("bingoLeastClassInfo");
        } catch (Exception e) {
        }
        return object;
    }

    /**
     * Works like getArrayOrWrap, but as a last resort a non-empty string value becomes a
     * one-element array holding that string, e.g. {"k":"abc"} gives ["abc"]. A missing value, or
     * one whose text is empty, gives null.
     */
    public static JDJSONArray getArrayOrString(String key, JDJSONObject jsonObject) {
        JDJSONArray ret = null;
        try {
            ret = jsonObject.getJSONArray(key);
            if (!(ret instanceof JDJSONArray)) {
                JDJSONObject obj = jsonObject.getJSONObject(key);
                if (obj instanceof JDJSONObject) {
                    ret = new JDJSONArray();
                    ret.add(obj);
                } else {
                    String value = jsonObject.optString(key);
                    if (!TextUtils.isEmpty(value)) {
                        ret = new JDJSONArray();
                        ret.add(value);
                    }
                }
            }
        } catch (Exception e) {
            try {
                JDJSONObject obj = jsonObject.getJSONObject(key);
                if (obj instanceof JDJSONObject) {
                    ret = new JDJSONArray();
                    ret.add(obj);
                }
            } catch (Exception e1) {
                String value = jsonObject.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    ret = new JDJSONArray();
                    ret.add(value);
                }
            }
        }
        return ret;
    }


    /**
     * Treats a null response, or any code other than "0", as an error. A missing code reads as
     * getString's fallback, which is not "0", so it counts as an error too.
     */
    public static boolean isResponseError(JDJSONObject responseJSON) {
        if (responseJSON ==  null) {
            return true;
        }
        String code = FlightJsonParser.getString("code", responseJSON);
        if(!code.equals("0")){
            return true;
        }
        return false;
    }
}
