/*
 * Collects the order's payment choices as strings: the online amount, the two coupon kinds with
 * their flags, ids and amounts, balance use and the payment password. toJson turns them into the
 * request object.
 */
package com.jd.lib.airticket.bean;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentInfo {
	public String onlineMoney = "";
	// 是否使用京券(0:不使用,1:使用)
	public String isJingCouponUsed = "0";
	// 京券ID串
	public String couponJingIds = "";
	// 使用的京券面额
	public String couponJingMoney = "";
	// 是否使用东券(0:不使用,1:使用)
	public String isCouponDong = "0";
	// 东券ID串
	public String couponDongIds = "";
	// 使用的东券面额
	public String couponDongMoney = "";
	public String balanceMoney = "";
	public String isBalance = "0";
	public String paymentPassword = "";

	public final JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// putOpt skips a key whose value is null, so a field set to null is left out rather than
		// sent.
		json.putOpt("onlineMoney", onlineMoney);
		// The JSON key is isCouponJing, which differs from the field name.
		json.putOpt("isCouponJing", isJingCouponUsed);
		json.putOpt("couponJingIds", couponJingIds);
		json.putOpt("couponJingMoney", couponJingMoney);
		json.putOpt("isCouponDong", isCouponDong);
		json.putOpt("couponDongIds", couponDongIds);
		json.putOpt("couponDongMoney", couponDongMoney);
		json.putOpt("balanceMoney", balanceMoney);
		json.putOpt("isBalance", isBalance);
		json.putOpt("paymentPassword", paymentPassword);

		return json;
	}
}
