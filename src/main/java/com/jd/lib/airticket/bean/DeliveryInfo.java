/*
 * Holds the delivery and invoice choices for an order and turns them into a flat JSON parameter
 * object with buildParams. When no delivery is chosen, only fixed defaults are sent. Otherwise the
 * chosen flags are sent, and the contact and address fields are added, each passed through
 * SecurityUtils.encrypt, only when an invoice is requested. Empty values are never written.
 */
package com.jd.lib.airticket.bean;

import android.text.TextUtils;

import com.jd.lib.airticket.util.SecurityUtils;
import com.weltetia.corelib.utils.Log;

import org.json.JSONObject;

/**
 * 派送信息
 *
 */

public final class DeliveryInfo {


    public String deliveryType = "NOD";//配送方式
    public String needInvoice = "0";
    public String insurInvoice = "0";
    public String dispatchId = "";
    public String name = ""; //名字
    public String mobile = ""; //手机号码
    public String address = ""; //地址
    public String tele = ""; //联系电话
    public String email = ""; //邮箱
    public String fax = "";
    public String province = ""; //省
    public String city = ""; //城市
    public String district = ""; //地区
    public String postcode = "000000"; //邮编
    public String flightAgency = ""; //航空代理
    public String dispatchContent = ""; //物流备注
    public boolean flightAgencyFlag = false;
    public boolean hasDelivery = false; //是否选择派送方式
    public boolean invoiceFlag = false;
    public String taxpayerNumber = "";//纳税人编号
    public String invoiceTitleType = "";//发票抬头类型："P" 或 "B"
    public String eVoucher= "";

	/**
	 * Static, so one value is shared by all instances; it is read and written only through the two
	 * accessors below.
	 */
	private static int counter = 0;

    public static int getCounter() {
        return counter;
    }

    public static void setCounter(int c) {
        counter = c;
    }

	/**
	 * Rebuilt by every buildParams call, which returns this object. A later call replaces the
	 * field with a new object, so objects returned earlier are left as they were.
	 */
	JSONObject params = new JSONObject();
	/**
	 * Adds the pair only when value is non-null and non-empty, so an absent or blank field leaves
	 * the key out; errors from put are ignored.
	 */
	private void putParam(String key,String value){
		try {
			if(!TextUtils.isEmpty(value)){
				params.put(key, value);
			}
		}catch (Exception e) {}

	}
	/**
	 * 构造扩展信息
	 */
	public JSONObject buildParams(boolean eVoucherSwitch){
		if(params!=null){
			params = null;
			params = new JSONObject();
		}
		if(!hasDelivery){
			putParam("deliverytype", "NOD");
			putParam("needinvoice", "0");
			putParam("insurInvoice", "0");
			// Because the value passed is an empty string, invoiceTitleType is in fact never
			// written in this branch.
			putParam("invoiceTitleType", "");
			if(eVoucherSwitch){
				putParam("eVoucher", "0");
			}
			Log.d("DeliveryInfo", "param = "+params.toString());
			return params;
		}
		putParam("deliverytype", deliveryType);
		putParam("needinvoice", needInvoice);
		putParam("insurInvoice", insurInvoice);
		if(eVoucherSwitch){
			putParam("eVoucher", eVoucher);
		}
		// Contact details go out only when either invoice flag is "1"; tele, email and fax are
		// also skipped when empty.
		if(needInvoice.equals("1") ||insurInvoice.equals("1")){
			putParam("dispatchId", dispatchId);
			putParam("name", SecurityUtils.encrypt(name, "ENCRYPTION_KEY_PLACEHOLDER"));
			putParam("mobile", SecurityUtils.encrypt(mobile, "ENCRYPTION_KEY_PLACEHOLDER"));
			putParam("address", SecurityUtils.encrypt(address, "ENCRYPTION_KEY_PLACEHOLDER"));
			if(!tele.equals(""))
				putParam("tele", SecurityUtils.encrypt(tele, "ENCRYPTION_KEY_PLACEHOLDER"));
			if(!email.equals(""))
				putParam("email", SecurityUtils.encrypt(email, "ENCRYPTION_KEY_PLACEHOLDER"));
			if(!fax.equals(""))
				putParam("fax", SecurityUtils.encrypt(fax, "ENCRYPTION_KEY_PLACEHOLDER"));
			putParam("province", SecurityUtils.encrypt(province, "ENCRYPTION_KEY_PLACEHOLDER"));
			putParam("city", SecurityUtils.encrypt(city, "ENCRYPTION_KEY_PLACEHOLDER"));
			putParam("district", SecurityUtils.encrypt(district, "ENCRYPTION_KEY_PLACEHOLDER"));
			putParam("postcode", SecurityUtils.encrypt(postcode, "ENCRYPTION_KEY_PLACEHOLDER"));
			putParam("dispatchContent", dispatchContent);
		}
		if(needInvoice.equals("1") ){
			if(flightAgencyFlag) putParam("flightAgency", flightAgency);
		}

		// Only "P" and "B" are sent. Any other value leaves invoiceTitleType out, and
		// taxpayerNumber is sent only with "B".
		if ("P".equals(invoiceTitleType)){
			putParam("invoiceTitleType", "P");
		} else if ("B".equals(invoiceTitleType)) {
			putParam("invoiceTitleType", "B");
			putParam("taxpayerNumber", taxpayerNumber);
		}

		Log.d("DeliveryInfo", "param = "+params.toString());
		return params;
	}
}
