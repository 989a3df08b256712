/*
 * Models one traveller on the booking form and serialises them for the booking request. The
 * passenger category comes from passengerCode ("CHD", "INF", anything else adult). The isValidity*
 * checks instead classify by birthday through AgeUtil, against the departure date in
 * FlightDetailData and, for trips that are not one-way, the return date as well. The static
 * helpers check a whole selection: count limits where zero means no limit, carry ratios, and the
 * rule that a child or infant by birthday needs someone who passes isValidityOnToday. equals
 * treats ID-card numbers ending in x or X as the same document, whatever the case of that letter.
 */
package com.jd.lib.airticket.bean;

import android.text.TextUtils;

import com.weltetia.corelib.utils.Log;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jd.lib.airticket.util.AgeUtil;
import com.jd.lib.airticket.util.DateUtils;
import com.jd.lib.airticket.util.FlightConstants;
import com.jd.lib.airticket.util.SecurityUtils;

public final class Passenger implements Serializable {
    /**
     * Only "CHD" and "INF" are recognised; any other value, including the empty default, counts as
     * adult.
     */
    public String passengerCode = "";
    public int age;
    public Date birthday;
    public String nameText = "";
    public String passengerName = "";
    public String certType = "";//对应身份证、护照、国际驾照
    /**
     * Kept in step with certType. setTypeLabel looks up certType from the label and
     * setPassengerType looks up the label from certType, both in FlightConstants.roleMap; a key
     * missing from the map yields null.
     */
    private String typeLabel = "";
    public String certNo = "";//证件号
    public String mobile = "";
    public boolean checked = false;

    
    public final String getTypeLabel() {
    	return typeLabel;
    }
    
    public final void setTypeLabel(String typeLabel) {
    	this.typeLabel = typeLabel;
    	this.certType = FlightConstants.roleMap.get(typeLabel);
    }

    /**
     * 通过类型码获取类型文字
     */
    public static String lookupTypeLabel(String typeCode){
        return FlightConstants.roleMap.get(typeCode);
    }
    
    /**
     * Reads passengerCode, not the birthday, so it can disagree with the isValidity* checks.
     */
    public final String getPassengerTypeText(){
        return (isChild() ? "儿童" : (isInfant() ? "婴儿" : "成人"));
    }
    
    /***
     * 设置证件类型
     */
    public final void setPassengerType(String type){
        this.certType = type;
        this.typeLabel = FlightConstants.roleMap.get(type);
    }

    /**
     * 按出发日期检查生日
     */
	public final boolean isValidityBeforeToday() {
		// With a null birthday the calendar keeps the current time, so the passenger is judged as
		// if born now; the two checks below use the same fallback.
		Calendar birthCalendar = Calendar.getInstance();
		if(this.birthday != null)
			birthCalendar.setTime(this.birthday);
		// AgeUtil.isChild decides against the departure calendar; isValidityAfterToday and
		// isValidityOnToday do the same with isInfant and isAdult.
		return AgeUtil.isChild(birthCalendar, FlightDetailData.getDepartCalendar());
	}

    /**
     * 按出发日期检查生日
     */
	public final boolean isValidityAfterToday() {
		Calendar birthCalendar = Calendar.getInstance();
		if(this.birthday != null)
			birthCalendar.setTime(this.birthday);
		return AgeUtil.isInfant(birthCalendar, FlightDetailData.getDepartCalendar());
	}
	
    /**
     * 按出发日期检查生日
     */
	public final boolean isValidityOnToday() {
		Calendar birthCalendar = Calendar.getInstance();
		if(this.birthday != null)
			birthCalendar.setTime(this.birthday);
		return AgeUtil.isAdult(birthCalendar, FlightDetailData.getDepartCalendar());
	}
	//乘机人类型判断是否儿童
	public final boolean isChild() {
		return "CHD".equals(this.passengerCode);
	}
	//乘机人类型判断是否婴儿
	public final boolean isInfant() {
		return "INF".equals(this.passengerCode);
	}
	//乘机人类型判断是否成人：既非儿童也非婴儿
	public final boolean isAdult() {
		return !isChild() && !isInfant();
	}

    /**
     * 乘客年龄是否处在该乘客类型
     */
    public final boolean isAgeInRange(String rangeStr) {
            // rangeStr lists inclusive "min-max" age ranges separated by commas, for example
            // "2-11,12-15". An empty or null string accepts anyone, a null birthday rejects, and
            // any parse failure is caught and yields false.
            boolean result = false;
            int minAge,maxAge;
            int personAgeCur;
            try
            {
                if(TextUtils.isEmpty(rangeStr)) {
                    result =true;
                }else {
                    if (this.birthday == null){
                        result =false;
                    }else{
                        Date birthDate = this.birthday;
                        Calendar nowCal = FlightDetailData.getDepartCalendar();
                        if (nowCal.before(birthDate))
                        {
                            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
                        }
                        else
                        {
                            int yearNow = nowCal.get(Calendar.YEAR);
                            int monthNow = nowCal.get(Calendar.MONTH)+1;//注意此处，如果不加1的话计算结果是错误的
                            int dayOfMonthNow = nowCal.get(Calendar.DAY_OF_MONTH);
                            int yearBirth = birthDate.getYear()+1900;
                            int monthBirth = birthDate.getMonth()+1;
                            int dayOfMonthBirth = birthDate.getDate();
                            // Age is counted in whole years at departure. Someone born on day 20
                            // of month 5 who departs on day 19 of month 5, fourteen years later,
                            // starts at 14 and drops to 13 because the birthday has not yet come.
                            int age = yearNow - yearBirth;
                            if (monthNow <= monthBirth)
                            {
                                if (monthNow == monthBirth)
                                {
                                    if (dayOfMonthNow < dayOfMonthBirth)
                                    {
                                        age--;
                                    }
                                }
                                else
                                {
                                    age--;
                                }
                            }
                            Log.d("bbbb",String.valueOf(age));
                            personAgeCur = age;
                        }
                        // The first range that contains the age returns true at once; an age of 13
                        // fails "2-11" and matches "12-15".
                        String rangeStrArray[]=rangeStr.split(",");
                        for(int i=0;i<rangeStrArray.length;i++)
                        {
                            minAge=Integer.parseInt(rangeStrArray[i].split("-")[0]);
                            maxAge=Integer.parseInt(rangeStrArray[i].split("-")[1]);
                            if(personAgeCur>=minAge&&personAgeCur<=maxAge){
                                return true;
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                result = false;
            }
            return result;
    }
    
    /**
     * 乘机人是否允许成人携带儿童
     */
	public final boolean isChildAllowed(String value) {
		// A value of "1" allows every passenger; any other value, including null, rejects only
		// children.
		return "1".equals(value) || !isChild();
	}
	
	/**
     * 乘机人是否允许成人携带婴儿
     */
	public final boolean isInfantAllowed(String value) {
		return "1".equals(value) || !isInfant();
	}

	
	/**
	 * Null-safe equality: two nulls are equal, and a null never equals a non-null.
	 */
	private static boolean objectsEqual(Object a, Object b){
		return (a == b || (a != null && a.equals(b)));
	}

	/**
	 * 取证件号包含X情况的值，证件号里含有X的值，以x结尾的证件号，除x字符每一位字符均相等，判断为同一证件
	 * 所有参与判断的证件都为身份证
	 */
	@Override
	public final boolean equals(Object obj) {
		// Two passengers match when both typeLabel and certNo are equal. Otherwise they match only
		// if both labels are "身份证" and both numbers end in x or X with the same characters before
		// it. So "12345X" equals "12345x", but "12345X" never equals "12345".
		if (this == obj) return true;
		if (!(obj instanceof Passenger)) return false;
		final Passenger other = (Passenger) obj;
		if (!objectsEqual(this.typeLabel, other.typeLabel) || !objectsEqual(this.certNo, other.certNo)) {
			if (!objectsEqual(this.typeLabel, "身份证") || !objectsEqual(other.typeLabel, "身份证")){
				return false;
			}
			String thisCertNo = this.certNo;
			String otherCertNo = other.certNo;
			int len1 = thisCertNo != null ? thisCertNo.length() : 0;
			int len2 = otherCertNo != null ? otherCertNo.length() : 0;
			if (len1 <= 0 || len2 <= 0){
				return false;
			}
			char thisLastChar = thisCertNo.charAt(len1 - 1);
			char otherLastChar = otherCertNo.charAt(len2 - 1);
			if(thisLastChar == 'x' || thisLastChar == 'X'){
				if(otherLastChar == 'x' || otherLastChar == 'X'){
					if(!objectsEqual(thisCertNo.substring(0, len1 - 1), otherCertNo.substring(0, len2 - 1))){
						return false;
					}
				}else
					return false;
			} else
				return false;
		}
		return true;
	}

	/**
	 * A constant hash stays consistent with the x/X-insensitive equals, so every Passenger shares
	 * one bucket in hash-based collections.
	 */
	@Override
	public final int hashCode() {
		return 0;
	}

	public final JSONObject toJson() {
		JSONObject json = new JSONObject();
		// The document number and mobile are sent encrypted via SecurityUtils.encrypt. putOpt
		// drops null values, and a JSONException is swallowed, returning whatever was put so far.
		try {
			json.putOpt("certid", SecurityUtils.encrypt(this.certNo, "ENCRYPTION_KEY_PLACEHOLDER"));
			json.putOpt("certtype", this.certType);
			json.putOpt("mobileNo", SecurityUtils.encrypt(this.mobile, "ENCRYPTION_KEY_PLACEHOLDER"));
			json.putOpt("psgname", this.passengerName);
			// Sex is always sent as "U", whatever the passenger.
			json.putOpt("psgsex", "U");
			json.putOpt("psgtype", this.passengerCode);
			json.putOpt("insuranceList", buildInsuranceJson());
			json.putOpt("psgbirthdate",this.getBirthdayText());
		} catch (JSONException e) {
		}
		Log.d("Boarder", "json = " + json);
		return json;
	}

	/**
	 * Collects the toJson of every selected product from FlightDetailData.getProductList() under
	 * "Insurance". A null entry ends the scan and returns an object without that key, as does any
	 * exception.
	 */
	private static JSONObject buildInsuranceJson() {
		JSONObject root;
		root = new JSONObject();
		try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < FlightDetailData.getProductList().size(); i++) {
                if (FlightDetailData.getProductList().get(i) == null){
                    return root;
                } else if (FlightDetailData.getProductList().get(i).selected) {
                    array.put(FlightDetailData.getProductList().get(i).toJson());
                }
            }
            root.put("Insurance", array);
		} catch (Exception e) {
		    e.printStackTrace();
        }
		return root;
	}
    
    
	public final String getBirthdayText(){
		// Formats the birthday as yyyy-MM-dd, or returns the empty string when none is set.
		return this.birthday != null ? DateUtils.formatDate(this.birthday, "yyyy-MM-dd") : "";
	}

    /**
     * 非单程时按返程日期检查生日
     */
	public final boolean checkValidityBefore(boolean isMobileCheckInsurance) {
		// One-way trips always pass, and isMobileCheckInsurance always fails. Otherwise a
		// passenger who is a child at departure must still be a child on the return date, and
		// anyone else passes.
		if (FlightDetailData.isOneWay()) {
			return true;
		} else {
			if(!isMobileCheckInsurance){
				if (isValidityBeforeToday()) {
					Calendar cal = Calendar.getInstance();
					if(this.birthday != null)
						cal.setTime(this.birthday);
					return AgeUtil.isChild(cal, FlightDetailData.getReturnCalendar());
				} else {
					return true;
				}
			}else{
				return false;
			}
		}
	}
	
    /**
     * 非单程时按返程日期检查生日
     */
	public final boolean checkValidityAfter(boolean isMobileCheckInsurance) {
		// Same pattern as checkValidityBefore, but with AgeUtil.isInfant on both dates.
		if (FlightDetailData.isOneWay()) {
			return true;
		} else {
			if(!isMobileCheckInsurance){
				if (isValidityAfterToday()) {
					Calendar cal = Calendar.getInstance();
					if(this.birthday != null)
						cal.setTime(this.birthday);
					return AgeUtil.isInfant(cal, FlightDetailData.getReturnCalendar());
				} else {
					return true;
				}
			}else{
				return false;
			}
		}
	}

	public final boolean containsTypeCode(String typeCodes) {
		// An empty list accepts every type; otherwise this is a plain substring test on certType,
		// so "1" is also found inside "10".
		if(TextUtils.isEmpty(typeCodes))
			return true;
		else
			return typeCodes.contains(this.certType);
	}


	//人数在限制之内
	public static boolean isUnderMaxCount(int maxAdultNum, int adultNum) {
        // A limit of 0 means no limit, and isWithinLimit below applies the same rule.
        return maxAdultNum == 0 || adultNum <= maxAdultNum;
	}

    //人数在限制之内
    public static boolean isWithinLimit(int limit, int count) {
        return limit == 0 || count <= limit;
    }

    //人数不少于下限
    public static boolean isAtLeast(int value, int other) {
        // Argument order matters: the result is true when other is at least value.
        return other >= value;
    }

    //携带人数比例关系判断
    public static boolean isWithinRatio(int minRatio, int otherCount, int count){
        // A ratio of 0 or less disables the check. With ratio 2 and count 3, up to 6 others pass
        // and 7 fail. isWithinRatioBound is identical.
        return minRatio<=0 || minRatio * count >= otherCount;
    }

    //携带人数比例关系判断
    public static boolean isWithinRatioBound(int minRatio, int otherCount, int count){
        return minRatio<=0 || minRatio * count >= otherCount;
    }

    //携带人数比例关系判断（两类人数之和）
    public static boolean isWithinCombinedRatio(int minRatio, int otherCount1, int otherCount2, int count){
        // Same ratio test against the sum of both other counts; for example ratio 1, count 2 and
        // others 1 plus 2 fails because 2 is less than 3.
        return minRatio<=0 || minRatio * count >= otherCount1+otherCount2;
    }

    /**
     * 有乘机人满足isValidityBeforeToday时，至少一人须满足isValidityOnToday
     */
    public static boolean checkAdultCountRule(boolean isMobileCheckInsurance, List<Passenger> passengers) {
        // Skipped when isMobileCheckInsurance is set. Otherwise, if any passenger passes
        // isValidityBeforeToday, at least one must pass isValidityOnToday; a list with no such
        // passenger passes.
        if(isMobileCheckInsurance) return true;
        boolean hasChild = false;
        for (int i = 0; i < passengers.size(); i++) {
            if (passengers.get(i).isValidityBeforeToday()) {
                hasChild = true;
            }
        }
        if (hasChild) {
            if(passengers == null || passengers.size() == 0) return false;
            for (int i = 0; i < passengers.size(); i++) {
                if (passengers.get(i).isValidityOnToday()) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkChildCountRule(boolean isMobileCheckInsurance, List<Passenger> passengers) {
        // Same rule as checkAdultCountRule, triggered by isValidityAfterToday instead.
        if(isMobileCheckInsurance) return true;
        boolean hasInfant = false;
        for (int i = 0; i < passengers.size(); i++) {
            if (passengers.get(i).isValidityAfterToday()) {
                hasInfant = true;
            }
        }
        if (hasInfant) {
            if(passengers == null || passengers.size() == 0) return false;
            for (int i = 0; i < passengers.size(); i++) {
                if (passengers.get(i).isValidityOnToday()) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public static boolean countAdultsWithinLimit(int limit, List<Passenger> passengers) {
        // Counts passengers who pass isValidityBeforeToday against the limit, where 0 means
        // unlimited; countChildrenWithinLimit does the same with isValidityAfterToday.
        if(limit == 0) return true;
        int count = 0;
        for (int i = 0; i < passengers.size(); i++) {
            if (passengers.get(i).isValidityBeforeToday()) {
                count++;
            }
        }
        return count <= limit;
    }

    public static boolean countChildrenWithinLimit(int limit, List<Passenger> passengers) {
        if(limit == 0) return true;
        int count = 0;
        for (int i = 0; i < passengers.size(); i++) {
            if (passengers.get(i).isValidityAfterToday()) {
                count++;
            }
        }
        return count <= limit;
    }
    
}
