/*
 * Plain public-field holder for one banner ad: its text, image, link, ad placement fields, plus a
 * route and date. toString prints all nine fields on one line.
 */
package com.jd.lib.airticket.bean;

public final class BannerInfo {
	// Banner文案
	public String name;
	// 图片资源地址
	public String imgUrl;
	public String adPlat;
	// 广告版位编码
	public String adLocation;
	// 活动跳转地址
	public String linkUrl;
	public String adType;
	// 出发城市
	public String takeOffCity;
	// 到达城市
	public String arriveCity;
	// 出发日期
	public String takeOffDate;

	public final String toString() {
		return "Banner: name = " + name + ", adType: " + adType + ", linkUrl: " + linkUrl + ", adPlat: " + adPlat + ", imgUrl: " + imgUrl + ", adLocation: " + adLocation +
				", takeOffCity: " + takeOffCity + ", arriveCity: " + arriveCity + ", takeOffDate: " + takeOffDate;
	}
}
