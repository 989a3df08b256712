/*
 * Holds one rule as two doubles (value and limit) and two strings (name and remark), and is
 * Parcelable.
 */
package com.jd.lib.airticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 退改签规则 Item
 */
public class RuleItemBean implements Parcelable{
	// 值
	public double ruleValue = 0;
	// 名称
	public String ruleName = "";
	// 限制值
	public double ruleLimit = 0;
	// 备注
	public String ruleRemark = "";

	public RuleItemBean() {

	}

	/**
	 * Reads double, string, double, string, which is the order writeToParcel writes.
	 */
	protected RuleItemBean(Parcel in) {
		ruleValue = in.readDouble();
		ruleName = in.readString();
		ruleLimit = in.readDouble();
		ruleRemark = in.readString();
	}

	/**
	 * Android looks up CREATOR by name to rebuild RuleItemBean from a Parcel.
	 */
	public final static Parcelable.Creator<RuleItemBean> CREATOR = new RuleItemBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(ruleValue);
		dest.writeString(ruleName);
		dest.writeDouble(ruleLimit);
		dest.writeString(ruleRemark);
	}
}
