/*
 * Represents one flight in a search result. It is built from a server JSON object through
 * parseFlights or parseFlightsKeepNulls, or rebuilt from a Parcel. The JSON constructor copies
 * fields through FlightJsonParser, builds the cabin list and the best cabin, takes sourceId from
 * that best cabin, and then derives lowestPrice from first-class cabins. writeToParcel and the
 * Parcel constructor share one fixed field order and must change together. Equality depends on
 * flightNo alone.
 */
package com.jd.lib.airticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.util.FlightJsonParser;

import java.util.ArrayList;
import java.util.List;

public class FlightInfo implements Parcelable {
	/**
	 * Not set by the JSON constructor, so it stays false unless a caller changes it; it does
	 * travel through the Parcel.
	 */
	public boolean isEnabled = false;
	/**
	 * Lowest first-class price. The value 999999999 is the sentinel that updateLowestPrice leaves
	 * when fewer than two first-class cabins were counted.
	 */
	private long lowestPrice = 999999999L;
	// 机场建设费
	public long tax;
	// 出发航站楼
	public String depTerminal = "";
	// 到达时间HH:mm
	public String arrTime = "";
	// 机型
	public String planeStyle = "";
	// 机型号
	private String planeStyleType;
	// 机型描述(中文)
	public String planeStyleCN = "";
	// 起飞时间HH:mm
	public String depTime = "";
	// 起飞时间类型
	public String depTimeType = "";
	// 到达机场
	public String arrAirdrome = "";
	// 到达航站楼
	public String arrTerminal = "";
	public String sourceId = "";
	// 到达城市
	public String arrCity = "";
	// 航班号
	public String flightNo = "";
	// 到达日期yyyyMMdd
	public String arrDate = "";
	// 起飞日期yyyyMMdd
	public String depDate = "";
	// 是否经停
	public boolean isStop;
	public boolean existsActivity;
	// 承运航空公司的中文名
	public String airwaysCn = "";
	// 承运的航空公司二字码
	public String airways = "";
	// 出发机场
	public String depAirdrome = "";
	// 舱位集合
	public List<FlightClassInfo> classInfos = new ArrayList<>();
	// 起飞城市
	public String depCity = "";
	public String spareText = "";
	public boolean ifSharedFlight = false;
	public String carrierAirwaysCn = "";
	public String carrierFlightNo = "";
	public String activityUserType = "";
	public long maxPromotionBeans;
	public long maxReducePrice;
	public String remark = "";
	// 最优舱位
	public FlightClassInfo classInfo;


	// 航司数据标识
	public String airCompanyDataFlag = "";
	// 是否可售
	public int flightSaleSign;
	public long optimalReducePrice;

	/**
	 * Android looks up this static field by name to rebuild FlightInfo objects from a Parcel.
	 */
	public static final Creator<FlightInfo> CREATOR = new FlightInfoCreator();

	/**
	 * Keeps the field defaults: empty strings, an empty cabin list and lowestPrice at the
	 * sentinel.
	 */
	public FlightInfo() {
	}

	/**
	 * Reads in exactly writeToParcel's order; a single read out of step shifts every later field.
	 * Only the fields written there are restored, and lowestPrice is taken as stored rather than
	 * recomputed.
	 */
	protected FlightInfo(Parcel in) {
		depTerminal = in.readString();
		arrTime = in.readString();
		planeStyle = in.readString();
		planeStyleCN = in.readString();
		depTime = in.readString();
		depTimeType = in.readString();
		tax = in.readLong();
		arrAirdrome = in.readString();
		arrTerminal = in.readString();
		sourceId = in.readString();
		arrCity = in.readString();
		flightNo = in.readString();
		arrDate = in.readString();
		depDate = in.readString();
		// Booleans travel as one byte each, and any nonzero byte reads as true.
		isStop = in.readByte() != 0;
		existsActivity = in.readByte() != 0;
		airways = in.readString();
		depAirdrome = in.readString();
		depCity = in.readString();
		airwaysCn = in.readString();
		spareText = in.readString();
		airCompanyDataFlag = in.readString();
		planeStyleType = in.readString();
		lowestPrice = in.readLong();
		isEnabled = in.readByte() != 0;
		// Pairs with writeTypedList and uses FlightClassInfo.CREATOR directly, so every element is
		// rebuilt as a FlightClassInfo.
		classInfos = in.createTypedArrayList(FlightClassInfo.CREATOR);
		// Pairs with writeParcelable, which records the class name; the class loader lets that
		// class be found, and a null written there reads back as null.
		classInfo = in.readParcelable(FlightClassInfo.class.getClassLoader());
		flightSaleSign = in.readInt();
		optimalReducePrice = in.readLong();
		activityUserType = in.readString();
		maxPromotionBeans = in.readLong();
		maxReducePrice = in.readLong();
	}

	/**
	 * Private, so it is reached only through parseFlights and parseFlightsKeepNulls. Every field
	 * is read by key from the flight object except sourceId, which comes from the best cabin
	 * object.
	 */
	private FlightInfo(JDJSONObject json) {
		ifSharedFlight = FlightJsonParser.getBoolean("ifSharedFlight", json);
		carrierFlightNo = FlightJsonParser.getString("carrierFlightNo", json);
		carrierAirwaysCn = FlightJsonParser.getString("carrierAirwaysCn", json);
		depTerminal = FlightJsonParser.getString("depTerminal", json);
		arrTime = FlightJsonParser.getString("arrTime", json);
		planeStyle = FlightJsonParser.getString("planeStyle", json);
		planeStyleCN = FlightJsonParser.getString("planeStyleCN", json);
		planeStyleType = FlightJsonParser.getString("planeStyleType", json);
		depTime = FlightJsonParser.getString("depTime", json);
		depTimeType = FlightJsonParser.getString("depTimeType", json);
		// The int from getInt is widened to long.
		tax = FlightJsonParser.getInt("tax", json);
		arrAirdrome = FlightJsonParser.getString("arrAirdrome", json);
		arrTerminal = FlightJsonParser.getString("arrTerminal", json);
		arrDate = FlightJsonParser.getString("arrDate", json);
		depDate = FlightJsonParser.getString("depDate", json);
		// The stop flag arrives as a number: only 1 counts as a stop, and any other value gives
		// false.
		isStop = FlightJsonParser.getInt("isStop", json) == 1;
		existsActivity = FlightJsonParser.getBoolean("exsitsActivity", json);
		airways = FlightJsonParser.getString("airways", json);
		depAirdrome = FlightJsonParser.getString("depAirdrome", json);
		depCity = FlightJsonParser.getString("depCity", json);
		airwaysCn = FlightJsonParser.getString("airwaysCn", json);
		airCompanyDataFlag = FlightJsonParser.getString("airCompanyDataFlag", json);
		arrCity = FlightJsonParser.getString("arrCity", json);
		flightNo = FlightJsonParser.getString("flightNo", json);
		activityUserType = FlightJsonParser.getString("activityUserType", json);
		remark = FlightJsonParser.getString("remark", json);
		maxPromotionBeans = FlightJsonParser.getLong("maxPromotionBeans", json);
		maxReducePrice = FlightJsonParser.getLong("maxReducePrice", json);
		// FlightJsonParser picks the cabin array out of the flight object, and
		// FlightClassInfo.fromJsonArray turns it into the list that updateLowestPrice scans later.
		classInfos = FlightClassInfo.fromJsonArray(FlightJsonParser.getClassInfoArray(json));

		// Best cabin object. When FlightJsonParser returns null here, classInfo stays null and
		// sourceId keeps its empty default.
		JDJSONObject cabinObject = FlightJsonParser.getLeastClassInfo(json);
		if (cabinObject != null) {
			classInfo = new FlightClassInfo(cabinObject);
			sourceId = FlightJsonParser.getString("sourceId", cabinObject);

		}

		flightSaleSign = FlightJsonParser.getInt("flightSaleSign", json);
		optimalReducePrice = FlightJsonParser.getLong("optimalReducePrice", json);
		// Must run last, because it reads classInfos and classInfo, which are set only above.
		updateLowestPrice();
	}

	/**
	 * A result of 999999999 means no qualifying first-class price was found.
	 */
	public final long getLowestPrice() {
		return lowestPrice;
	}

	public final String getPlaneStyleType() {
		return planeStyleType;
	}

	/**
	 * readString can put null into planeStyleCN, so null is mapped to an empty string here.
	 */
	public final String getPlaneStyleCN() {
		return null == planeStyleCN ? "" : planeStyleCN;
	}

	/**
	 * 取头等舱最低价，头等舱不足两个时重置为默认值
	 */
	private void updateLowestPrice() {
		// Counts first-class cabins across both classInfos and classInfo, matching classNameCn
		// exactly. Example: the list holds first class at 1500 and 1300 and classInfo is economy,
		// so count is 2 and lowestPrice is 1300. With only one first class at 1500, count is 1 and
		// lowestPrice returns to 999999999.
		int count = 0;
		if (classInfos != null) {
			for (int i = 0; i < classInfos.size(); i++) {
				FlightClassInfo classInfo = classInfos.get(i);
				if (classInfo != null && "头等舱".equals(classInfo.classNameCn)) {
					count++;
					// Only ever lowers the value, so the search starts from the field's current
					// value, which is the sentinel on a fresh object.
					if (lowestPrice > classInfo.price) {
						lowestPrice = classInfo.price;
					}
				}
			}
		}

		if (classInfo != null && "头等舱".equals(classInfo.classNameCn)) {
			count++;
			if (lowestPrice > classInfo.price) {
				lowestPrice = classInfo.price;
			}
		}

		if (count < 2) {
			lowestPrice = 999999999;
		}
	}

	/**
	 * Builds one FlightInfo per entry of the "flights" array. Any exception, such as a null
	 * jsonResult or an entry that is not an object, stops parsing, and the flights built so far
	 * are still returned. The result is never null but may be short.
	 */
	public static List<FlightInfo> parseFlights(JDJSONObject jsonResult) {
		List<FlightInfo> flights = new ArrayList<FlightInfo>();
		try {
			JDJSONArray jsonFlights = jsonResult.getJSONArray("flights");

			for (int k = 0; k < jsonFlights.size(); k++) {
				JDJSONObject flight = jsonFlights.getJSONObject(k);
				FlightInfo flightInfo = new FlightInfo(flight);
				flights.add(flightInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flights;
	}

	/**
	 * 解析航班列表，"null" 项保留为 null
	 */
	public static List<FlightInfo> parseFlightsKeepNulls(JDJSONObject jsonResult) {
		// Works like parseFlights, but an entry whose text form is "null" becomes a null slot, so
		// list index k still matches array index k. Callers must null-check the elements.
		List<FlightInfo> flights = new ArrayList<FlightInfo>();
		try {
			JDJSONArray jsonFlights = jsonResult.getJSONArray("flights");

			for (int k = 0; k < jsonFlights.size(); k++) {
				if (!"null".equals(jsonFlights.get(k).toString())) {
					JDJSONObject flight = jsonFlights.getJSONObject(k);
					FlightInfo flightInfo = new FlightInfo(flight);
					flights.add(flightInfo);
				} else {
					flights.add(null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flights;
	}

	@Override
	public String toString() {
		// Debug summary: route, departure time and arrival airport, followed by the best cabin's
		// sourceId and price when a best cabin exists.
		StringBuffer sb = new StringBuffer(depCity);
		sb.append(" to: ").append(arrCity).append(" dep time:").append(depTime).append("  ")
				.append(arrAirdrome);
		if (classInfo != null) {
			sb.append("  ").append(classInfo.sourceId).append(" price = " + classInfo.price);
		}
		return sb.toString();
	}

	@Override
	public int describeContents() {
		// 0 means no file descriptors are in the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the contract with the Parcel constructor, so a new field must go at
		// the same position in both.
		dest.writeString(depTerminal);
		dest.writeString(arrTime);
		dest.writeString(planeStyle);
		dest.writeString(planeStyleCN);
		dest.writeString(depTime);
		dest.writeString(depTimeType);
		dest.writeLong(tax);
		dest.writeString(arrAirdrome);
		dest.writeString(arrTerminal);
		dest.writeString(sourceId);
		dest.writeString(arrCity);
		dest.writeString(flightNo);
		dest.writeString(arrDate);
		dest.writeString(depDate);
		dest.writeByte((byte) (isStop ? 1 : 0));
		dest.writeByte((byte) (existsActivity ? 1 : 0));
		dest.writeString(airways);
		dest.writeString(depAirdrome);
		dest.writeString(depCity);
		dest.writeString(airwaysCn);
		dest.writeString(spareText);
		dest.writeString(airCompanyDataFlag);
		dest.writeString(planeStyleType);
		dest.writeLong(lowestPrice);
		dest.writeByte((byte) (isEnabled ? 1 : 0));
		// writeTypedList writes the size and then each cabin; a null list is written as -1 and
		// read back as null.
		dest.writeTypedList(classInfos);
		dest.writeParcelable(classInfo, flags);
		dest.writeInt(flightSaleSign);
		dest.writeLong(optimalReducePrice);
		dest.writeString(activityUserType);
		dest.writeLong(maxPromotionBeans);
		dest.writeLong(maxReducePrice);
	}

	@Override
	public boolean equals(Object obj) {
		// Two flights are equal when their flightNo strings match; all other fields, dates
		// included, are ignored.
		if (this == obj) return true;
		if (obj == null || !(obj instanceof FlightInfo)) {
			return false;
		}
		FlightInfo another = (FlightInfo) obj;
		return this.flightNo.equals(another.flightNo) && this.flightNo.equals(another.flightNo);
	}

	@Override
	public int hashCode() {
		// A constant hash stays consistent with equals on flightNo, so all instances share one
		// bucket in hash-based collections.
		return 0;
	}
}
