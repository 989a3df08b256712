/*
 * Carries one bookable fare class of a flight: adult, child and infant prices and taxes, seat
 * count, fast-ticket switches, activity data, rule texts and a layer label. Instances come from a
 * JSON object through the JSON constructor, with fromJsonArray turning an array into a list, or
 * are rebuilt from a Parcel when passed between Android components. writeToParcel and the Parcel
 * constructor form one format: fields are written and read in the same order with the same types,
 * because a Parcel stores no names, so any field added to one must be added at the same place in
 * the other.
 */
package com.jd.lib.airticket.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.util.FlightJsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightClassInfo implements Parcelable {
    public String uniqueKey = "";
    public String classNo = "";
    public String classNameCn = "";
    public long price;
    public String classLevel = "";
    public String sourceId = "";
    public int airCompanyFlag;
    public String leastClassInfoFlag = "";
    public String seatNum = "";
    public String policyId = "";
    public String classLimitInfo = "";
    public String productCode = "";
    public String pcCodesVal;
    public String luggage;
    public String mobileMileVal;
    public String shortClassNoCn;
    public String isFastTicket = "0";
    public String fastIssueSwitch = "0";
    public String fastRefundSwitch = "0";
    public String fastIssueTime = "0";
    public String fastTicketText;
    public String seatType = "";
    /**
     * Not read from JSON, so a JSON-built instance has false here unless other code sets it; only
     * the parcel carries it.
     */
    public boolean hasExtraFlag = false;
    public boolean hasActivity = false;
    public String activityUserType;
    public long reducePrice;
    public String specialClassLevel;
    public long optimalReducePrice;
    public String dispatchInfoText;
    public String limitInfoText;
    public String refundInfoText;
    public String activityInfoText;
    public String cabinNameDiscountText = "";
    public long venderPrice;
    public long originalPrice;
    public long promotionBeans;
    public LayerLabelBean layerLabel;
    public int flightSaleRuleId;
    public int flightSaleSign;
    public long activityId;
    /**
     * Filled by FlightJsonParser.getClassLimitMap; writeToParcel calls size() on it, so it must
     * not be null when the object is parcelled.
     */
    public Map<String, String> extras;
    public String fareItemId;
    public String discount;
    public String infantChildPriceTips = "";
    public String infantSeatCode = "";
    public String childSeatCode = "";
    public String spliceUniquekey;
    public long infantOilTax;
    public long infantBuildFee;
    public long oilTax;
    public long childOilTax;
    public long childSalePrice;
    public long infantSalePrice;
    public long infantVenderPrice;
    // Read only by the cabin page's page code; not parcelled.
    public boolean available;
    public String channelType = "";
    public long netPrice;
    public long qunarPrice;

    /**
     * Gives "0" instead of a null or empty seatNum, so callers always get text; for example ""
     * returns "0" and "9" returns "9".
     */
    public final String getSeatNum() {
        return TextUtils.isEmpty(seatNum) ? "0" : seatNum;
    }

    /**
     * Builds one FlightClassInfo per array element, in order. An exception from any element ends
     * the loop but keeps the ones already added, so a failure at index 3 returns elements 0 to 2;
     * a null array throws on size() and gives an empty list.
     */
    public static List<FlightClassInfo> fromJsonArray(JDJSONArray array) {
        ArrayList<FlightClassInfo> list = new ArrayList<FlightClassInfo>();
        try {
            int i = 0;
            while (i < array.size()) {
                list.add(new FlightClassInfo(array.getJSONObject(i)));
                i++;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return list;
    }

    /**
     * Two JSON keys differ from their field names: classNameCn comes from "classNoCn" and
     * hasActivity from "exsitsActivity".
     */
    public FlightClassInfo(JDJSONObject json) {
        oilTax = FlightJsonParser.getLong("oilTax", json);
        classNameCn = FlightJsonParser.getString("classNoCn", json);
        sourceId = FlightJsonParser.getString("sourceId", json);
        classNo = FlightJsonParser.getString("classNo", json);
        seatNum = FlightJsonParser.getString("seatNum", json);
        childOilTax = FlightJsonParser.getLong("childOilTax", json);
        childSalePrice = FlightJsonParser.getLong("childSalePrice", json);
        fareItemId = FlightJsonParser.getString("fareItemId", json);
        discount = FlightJsonParser.getString("discount", json);
        policyId = FlightJsonParser.getString("policyId", json);
        leastClassInfoFlag = FlightJsonParser.getString("leastClassInfoFlag", json);
        airCompanyFlag = json.optInt("airCompanyFlag");
        productCode = FlightJsonParser.getString("productCode", json);
        childSeatCode = FlightJsonParser.getString("childSeatCode", json);
        uniqueKey = FlightJsonParser.getString("uniqueKey", json);
        // extras is built from the whole object by the parser rather than from a single key.
        extras = FlightJsonParser.getClassLimitMap(json);
        classLimitInfo = FlightJsonParser.getString("classLimitInfo", json);
        classLevel = FlightJsonParser.getString("classLevel", json);
        specialClassLevel = FlightJsonParser.getString("specialClassLevel", json);
        price = FlightJsonParser.getLong("price", json);
        hasActivity = json.optBoolean("exsitsActivity");
        // activityUserType is read again further down with optString, and that later value is the
        // one kept.
        activityUserType = FlightJsonParser.getString("activityUserType", json);
        activityId = json.optLong("activityId");
        reducePrice = json.optLong("reducePrice");
        pcCodesVal = json.optString("pcCodesVal");
        luggage = json.optString("luggage");
        mobileMileVal = json.optString("mobileMileVal");
        shortClassNoCn = json.optString("shortClassNoCn");
        seatType = json.optString("seatType");
        isFastTicket = json.optString("isFastTicket");
        optimalReducePrice = json.optLong("optimalReducePrice");
        fastIssueSwitch = json.optString("fastIssueSwitch");
        fastRefundSwitch = json.optString("fastRefundSwitch");
        fastIssueTime = json.optString("fastIssueTime");
        flightSaleSign = json.optInt("flightSaleSign");
        flightSaleRuleId = json.optInt("flightSaleRuleId");
        refundInfoText = json.optString("refundInfoText");
        limitInfoText = json.optString("limitInfoText");
        activityInfoText = json.optString("activityInfoText");
        dispatchInfoText = json.optString("dispatchInfoText");
        fastTicketText = json.optString("fastTicketText");
        venderPrice = json.optLong("venderPrice");
        originalPrice = json.optLong("originalPrice");
        // The fallback passed is the field's current value, which is still null here because the
        // field has no initializer.
        spliceUniquekey = json.optString("spliceUniquekey", spliceUniquekey);
        // getJSONObject is wrapped so that a missing or unparsable layerLabelBean leaves
        // layerLabel null without stopping the fields read after it.
        try {
            layerLabel = FlightJsonParser.parseLayerLabel(json.getJSONObject("layerLabelBean"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        promotionBeans = json.optLong("promotionBeans");
        activityUserType = json.optString("activityUserType");
        infantOilTax = json.optLong("infantOilTax");
        infantBuildFee = json.optLong("infantBuildFee");
        infantSalePrice = json.optLong("infantSalePrice");
        infantVenderPrice = json.optLong("infantVenderPrice");
        infantSeatCode = json.optString("infantSeatCode");
        infantChildPriceTips = json.optString("infantChildPriceTips");
        cabinNameDiscountText = json.optString("cabinNameDiscountText");
        available = json.optBoolean("available");
        channelType = json.optString("channelType");
        netPrice = json.optLong("netPrice");
        qunarPrice = json.optLong("qunarPrice");
    }

    /**
     * Only the name and price are shown, for example "ClassInfo : name  price: 1200".
     */
    public String toString() {
        return new StringBuffer("ClassInfo : ").append(classNameCn).append("  price: ").append(price).toString();
    }

    /**
     * Mirror of writeToParcel: each read must match the write at the same position in type and
     * order, or every later field is read from the wrong bytes. available is not in the format and
     * stays false after unparcelling.
     */
    protected FlightClassInfo(Parcel parcel) {
        oilTax = parcel.readLong();
        classNameCn = parcel.readString();
        sourceId = parcel.readString();
        classNo = parcel.readString();
        classLevel = parcel.readString();
        seatNum = parcel.readString();
        childOilTax = parcel.readLong();
        childSalePrice = parcel.readLong();
        fareItemId = parcel.readString();
        discount = parcel.readString();
        price = parcel.readLong();
        policyId = parcel.readString();
        leastClassInfoFlag = parcel.readString();
        airCompanyFlag = parcel.readInt();
        productCode = parcel.readString();
        uniqueKey = parcel.readString();
        // The map is stored as a count followed by that many key and value strings, and the
        // HashMap is sized to that count. A count of 0 yields an empty map, so extras is never
        // null after unparcelling.
        int readInt = parcel.readInt();
        extras = new HashMap<String, String>(readInt);
        for (int i = 0; i < readInt; i++) {
            String key = parcel.readString();
            String value = parcel.readString();
            extras.put(key, value);
        }
        classLimitInfo = parcel.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        hasExtraFlag = parcel.readByte() != 0;
        hasActivity = parcel.readByte() != 0;
        activityId = parcel.readLong();
        reducePrice = parcel.readLong();
        pcCodesVal = parcel.readString();
        specialClassLevel = parcel.readString();
        luggage = parcel.readString();
        mobileMileVal = parcel.readString();
        shortClassNoCn = parcel.readString();
        seatType = parcel.readString();
        isFastTicket = parcel.readString();
        optimalReducePrice = parcel.readLong();
        fastIssueSwitch = parcel.readString();
        fastRefundSwitch = parcel.readString();
        fastIssueTime = parcel.readString();
        flightSaleSign = parcel.readInt();
        flightSaleRuleId = parcel.readInt();
        refundInfoText = parcel.readString();
        limitInfoText = parcel.readString();
        activityInfoText = parcel.readString();
        dispatchInfoText = parcel.readString();
        fastTicketText = parcel.readString();
        venderPrice = parcel.readLong();
        originalPrice = parcel.readLong();
        childSeatCode = parcel.readString();
        // The class loader of LayerLabelBean lets the Parcel find its CREATOR; a null written by
        // writeToParcel comes back as null.
        layerLabel = (LayerLabelBean) parcel.readParcelable(LayerLabelBean.class.getClassLoader());
        promotionBeans = parcel.readLong();
        activityUserType = parcel.readString();
        spliceUniquekey = parcel.readString();
        infantOilTax = parcel.readLong();
        infantBuildFee = parcel.readLong();
        infantSalePrice = parcel.readLong();
        infantVenderPrice = parcel.readLong();
        infantSeatCode = parcel.readString();
        infantChildPriceTips = parcel.readString();
        cabinNameDiscountText = parcel.readString();
        channelType = parcel.readString();
        netPrice = parcel.readLong();
        qunarPrice = parcel.readLong();
    }

    /**
     * 0 means the parcelled data holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the parcel format read by the Parcel constructor; the flags i are passed on to the
     * nested layerLabel.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(oilTax);
        parcel.writeString(classNameCn);
        parcel.writeString(sourceId);
        parcel.writeString(classNo);
        parcel.writeString(classLevel);
        parcel.writeString(seatNum);
        parcel.writeLong(childOilTax);
        parcel.writeLong(childSalePrice);
        parcel.writeString(fareItemId);
        parcel.writeString(discount);
        parcel.writeLong(price);
        parcel.writeString(policyId);
        parcel.writeString(leastClassInfoFlag);
        parcel.writeInt(airCompanyFlag);
        parcel.writeString(productCode);
        parcel.writeString(uniqueKey);
        // Writes the entry count first so the reader knows how many key and value pairs follow.
        parcel.writeInt(extras.size());
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeString(entry.getValue());
        }
        parcel.writeString(classLimitInfo);
        parcel.writeByte(hasExtraFlag ? (byte) 1 : (byte) 0);
        parcel.writeByte(hasActivity ? (byte) 1 : (byte) 0);
        parcel.writeLong(activityId);
        parcel.writeLong(reducePrice);
        parcel.writeString(pcCodesVal);
        parcel.writeString(specialClassLevel);
        parcel.writeString(luggage);
        parcel.writeString(mobileMileVal);
        parcel.writeString(shortClassNoCn);
        parcel.writeString(seatType);
        parcel.writeString(isFastTicket);
        parcel.writeLong(optimalReducePrice);
        parcel.writeString(fastIssueSwitch);
        parcel.writeString(fastRefundSwitch);
        parcel.writeString(fastIssueTime);
        parcel.writeInt(flightSaleSign);
        parcel.writeInt(flightSaleRuleId);
        parcel.writeString(refundInfoText);
        parcel.writeString(limitInfoText);
        parcel.writeString(activityInfoText);
        parcel.writeString(dispatchInfoText);
        parcel.writeString(fastTicketText);
        parcel.writeLong(venderPrice);
        parcel.writeLong(originalPrice);
        parcel.writeString(childSeatCode);
        // writeParcelable also stores the class name of layerLabel, which readParcelable uses to
        // pick its creator.
        parcel.writeParcelable(layerLabel, i);
        parcel.writeLong(promotionBeans);
        parcel.writeString(activityUserType);
        parcel.writeString(spliceUniquekey);
        parcel.writeLong(infantOilTax);
        parcel.writeLong(infantBuildFee);
        parcel.writeLong(infantSalePrice);
        parcel.writeLong(infantVenderPrice);
        parcel.writeString(infantSeatCode);
        parcel.writeString(infantChildPriceTips);
        parcel.writeString(cabinNameDiscountText);
        parcel.writeString(channelType);
        parcel.writeLong(netPrice);
        parcel.writeLong(qunarPrice);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<FlightClassInfo> CREATOR = new FlightClassInfoCreator();
}
