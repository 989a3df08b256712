/*
 * Holds one passenger's booking details as public fields that default to empty strings, and is
 * Serializable. The birthday checks parse birthday in one of two formats and compare it, through
 * AgeUtil, with the departure date held by FlightDetailStore. isSameTraveller compares only
 * surName and givenName, while equals compares the document, name, type, birthday, nationality,
 * mobile and sex. The static toInsuranceJson reads the selected insurance from FlightDetailStore
 * rather than from any passenger.
 */
package com.jd.lib.airticket.bean;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.jd.lib.airticket.util.AgeUtil;
import com.jd.lib.airticket.util.DateUtils;

import org.json.JSONObject;

public final class PassengerInfo implements Serializable {
	/**
	 * Boxed Long, so it can be null; it plays no part in equals.
	 */
	public Long sequenceId;
	//备注
	public String remark = "";
	// 乘机人姓名
	public String name = "";
	// 乘机人类型
	public String ticketType = "";
	public String papersType = "";
	// 证件号码
	public String papersNumber = "";
	// 乘机人手机号码
	public String passengerMobile = "";
	// 乘机人生日
	public String birthday = "";
	public String henchMan = "";
	// 性别
	public String sex = "";
	// 证件有效截止日期
	public String identityVaildDate = "";
	// 国籍
	public String nationality = "";
	// 身份
	public String identity = "";
	public String surName = "";
	public String givenName = "";
	// 证件国别
	public String certificateCountry = "";
	public boolean hasInsurance = false;
	public List<PassengerItem> insuranceList = new ArrayList<>();

	/**
	 * 将所选保险转换为下单请求所需jsonObj
	 */
	public static JSONObject toInsuranceJson() {
		// Only the first extra item is sent, under the key InsuranceMO. If the list is empty,
		// get(0) throws, the exception is caught, and an empty object is returned.
		JSONObject json = new JSONObject();
		try {
			// list不为空则取list.get(0)
			if (FlightDetailStore.getExtraItems() != null) {
				if (FlightDetailStore.getExtraItems().get(0) != null) {
					json.put("InsuranceMO", FlightDetailStore.getExtraItems().get(0).toJson());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 按去程时间校验生日，先按中文日期格式解析，失败再按 yyyy-MM-dd 解析
	 */
	public final boolean isBirthdayBefore() {
		// Returns AgeUtil.isChild for the parsed birthday against the departure date; if neither
		// pattern parses, the result stays false. A value written as 2015-03-08 is handled by the
		// fallback pattern.
		boolean birthdayBefore = false;

		Date birthData = null;
		try {
			birthData = DateUtils.parseDateWithPattern(birthday, "yyyy年MM月dd日");
			Calendar bCal = Calendar.getInstance();
			bCal.setTime(birthData);
			birthdayBefore = AgeUtil.isChild(bCal,
					FlightDetailStore.getDepartCalendar());
		} catch (ParseException e) {
			try {
				birthData = DateUtils.parseDateWithPattern(birthday, "yyyy-MM-dd");
				Calendar bCal = Calendar.getInstance();
				bCal.setTime(birthData);
				birthdayBefore = AgeUtil.isChild(bCal,
						FlightDetailStore.getDepartCalendar());
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		}

		return birthdayBefore;
	}

	/**
	 * 按去程时间校验生日，先按中文日期格式解析，失败再按 yyyy-MM-dd 解析
	 */
	public final boolean isBirthdayAfter() {
		// Uses the same two-pattern parse as isBirthdayBefore but asks AgeUtil.isAdult instead;
		// input that does not parse gives false.
		boolean birthdayAfter = false;

		Date birthData = null;
		try {
			birthData = DateUtils.parseDateWithPattern(birthday, "yyyy年MM月dd日");
			Calendar bCal = Calendar.getInstance();
			bCal.setTime(birthData);
			birthdayAfter =  AgeUtil.isAdult(bCal,
					FlightDetailStore.getDepartCalendar());
		} catch (ParseException e) {
			try {
				birthData = DateUtils.parseDateWithPattern(birthday, "yyyy-MM-dd");
				Calendar bCal = Calendar.getInstance();
				bCal.setTime(birthData);
				birthdayAfter =  AgeUtil.isAdult(bCal,
						FlightDetailStore.getDepartCalendar());
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		}

		return birthdayAfter;
	}

	/**
	 * 是否是同一个旅客
	 */
	public final boolean isSameTraveller(PassengerInfo another) {
		// A null argument gives false. Names compare case-sensitively, and two null surnames count
		// as a match.
		if (another == null) {
			return false;
		}
		return equalsNullSafe(this.surName, another.surName) && equalsNullSafe(this.givenName, another.givenName);
	}

	/**
	 * 判断字段是否相同(兼容null值 equals)
	 */
	private static boolean equalsNullSafe(String a, String b) {
		// Both null gives true, exactly one null gives false, and otherwise the result of
		// String.equals is returned.
		if ((a == null) && (b == null)) {
			return true;
		} else if (a == null || b == null) {
			return false;
		}
		return a.equals(b);
	}

	public final boolean isChild() {
		// Case-sensitive: only the exact code CHD counts.
		return "CHD".equals(ticketType);
	}

	@Override
	public final boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof PassengerInfo)) {
			return false;
		}
		PassengerInfo o = (PassengerInfo) other;
		// name, ticketType, nationality, certificateCountry and sex ignore case. papersType,
		// birthday, identityVaildDate and passengerMobile must match exactly. Only papersNumber is
		// compared null-safely.
		return (equalsNullSafe(papersNumber, o.papersNumber) && papersType.equals(o.papersType) && name
				.equalsIgnoreCase(o.name) && ticketType.equalsIgnoreCase(o.ticketType) && birthday
				.equals(o.birthday) && identityVaildDate.equals(o.identityVaildDate) && nationality
				.equalsIgnoreCase(o.nationality) && certificateCountry.equalsIgnoreCase(o.certificateCountry)
				&& passengerMobile.equals(o.passengerMobile) && sex.equalsIgnoreCase(o.sex));
	}

	@Override
	public final int hashCode() {
		// A constant hash is consistent with equals, since equal objects always share it.
		return 0;
	}

	@Override
	public final String toString() {
		return "Passenger---->name:" + name + ", ticketType:" + ticketType + ", papersType:" + papersType +
				", papersNumber:" + papersNumber + ", passengerMobile:" + passengerMobile + ", passengerBirthday:" + birthday +
				", henchMan:" + henchMan + ", sex:" + sex + ", identityVaildDate:" + identityVaildDate + ", nationality:" + nationality +
				", identity:" + identity + ", surName:" + surName + ", givenName:" + givenName + ", certificateCountry:" + certificateCountry;
	}

}
