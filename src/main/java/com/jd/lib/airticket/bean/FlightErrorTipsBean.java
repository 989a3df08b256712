/*
 * Holds configurable message text, grouped by booking step: flight list, passenger choice, cabin
 * choice, coupon choice, order submission, home-page settings and sale limits. Each group is a
 * nested holder of mostly public String fields, left null until filled. The groups other than
 * FlightIndexErrorTipsBean, IntAirDeclaration and PhysicalCabinInfo are inner classes, so creating
 * one needs an enclosing FlightErrorTipsBean. FlightIndexErrorTipsBean alone is Parcelable, and it
 * writes and reads its scalar fields in one fixed order.
 */
package com.jd.lib.airticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 错误提示
 */
public class FlightErrorTipsBean {
	// 航班列表
	public QueryFlightsErrorTipsBean queryFlightsErrorTips;
	// 乘客选择
	public SelectPassengerErrorTipsBean selectPassengerErrorTips;
	// 舱位选择
	public SelectCabinErrorTipsBean selectCabinErrorTips;
	// 优惠券选择
	public SelectCouponErrorTipsBean selectCouponErrorTips;
	// 订单提交
	public SubmitOrderErrorTipsBean submitOrderErrorTips;
	// 首页配置
	public FlightIndexErrorTipsBean flightIndexErrorTips;
	// 出票时效&儿童&婴儿 错误文案
	public SaleLimitErrorTipsBean saleLimitErrorTips;

	/**
	 * Inner class: it holds a hidden reference to its FlightErrorTipsBean, so it is built as
	 * outer.new QueryFlightsErrorTipsBean(). All its fields are text and start null.
	 */
	public class QueryFlightsErrorTipsBean {
		// 最优惠提示
		public String optimalReducePriceTips;
		public String optimalPromotionBeansTips;
		// 时间冲突
		public String overTimeFlights;
		public String expiredFlights;
		// 加载默认提示
		public String defaultTips;
		// 国际航班顶部筛选无结果提示
		public String intFlightFilterNoResultTips;
		// 获取结果失败
		public String getResultFailed;
		// 军警票
		public String disabledMilitaryPoliceTips;
		public String intTakeoffLandingTimeTips;
	}

	/**
	 * Inner class with three text fields, each null until set. Like the other inner groups, it
	 * cannot be created without a FlightErrorTipsBean.
	 */
	public class SelectPassengerErrorTipsBean {
		// 乘机人超选
		public String psgNumLimit;
		// 余票不足
		public String cabinNumLimit;
		// 乘机人无效
		public String psgInvalid;
	}

	/**
	 * Inner class. The first block holds general cabin text and the second block holds the
	 * international checks marked on each field; every field is a String that starts null.
	 */
	public class SelectCabinErrorTipsBean {
		// 默认退改签规则
		public String defaultTGQRules;
		// 购票须知
		public String ticketNotice;
		// 新用户购票须知
		public String ticketNotice4NewUser;
		// 活动校验
		public String onewayActivityCheckFail;
		public String roundtripActivityCheckFail;
		public String activityCheckNetError;
		// 新户领取京豆活动
		public String promotionTips4NewUser;
		// 全用户领取京豆活动
		public String promotionTips4AllUser;
		// 京豆促销提示
		public String promotionBeansTips;
		// 行李规则
		public String defaultLuggageRules;

		// 国际机票：具体舱位刷新接口失败文案
		public String checkIntCabinNetErrorTips;
		// 国际机票：筛选舱位无结果提示
		public String intRestClassTips;
		// 国际机票：校验过程中票价变更提示
		public String intPriceChangeTips;
		// 国际机票：校验过程中座位数变更提示
		public String intSeatNumChangeTips;
	}

	/**
	 * Inner class. toAuthPageUrl holds a link rather than display text, unlike the other two
	 * fields.
	 */
	public class SelectCouponErrorTipsBean {
		// 账户提醒
		public String couponNotice;
		// 优惠券浪费提醒
		public String wasteCouponNotice;
		// 京券授权弹框 跳转的链接
		public String toAuthPageUrl;
	}

	/**
	 * Inner class and the largest group. Besides text it carries intAirDeclarations, a list of the
	 * static IntAirDeclaration pairs that stays null until assigned.
	 */
	public class SubmitOrderErrorTipsBean {
		// 预占下单失败返回文案
		public String occupySubmitOrderFailTips;
		// 保险发票提示
		public String insuranceInvoiceTips;
		// 隐私政策提示
		public String privacyPolicyTips;
		// 成人年龄限制
		public String adultAgeLimit;
		// 成人乘机人数限制
		public String adultPsgNumLimitTips;
		// 成人购买要求
		public String onlyAdultBuyLimitTips;
		// 乘机人总数限制
		public String totalPsgNumLimitTips;
		// 虚拟资产
		public String virtualAssestsCheck;
		public String airCompanyDeliveryFeeTips;
		public String airCompanyDeliveryFeeTipsRemark;
		// 航司配送文案
		public String airCompanyDeliveryTips;
		// 代理配送文案
		public String agentDeliveryTips;
		// 不开证件
		public String notOpenCredentialTips4Pickup;
		public String notOpenCredentialTips4Delivery;
		// 最大乘机人数限制
		public String maxPSGNumLimit;
		// 最小乘机人数限制
		public String minimumPSGNumLimit;
		// 婴儿提示
		public String infantPassengerTips;
		// 国际不开证件
		public String intNotOpenCredentialTips;
		// 国际航班声明
		public List<IntAirDeclaration> intAirDeclarations;
		// 变更规则
		public String flightChange;
		// 证件使用规则
		public String credentialsNotice;
		public String childNotice;
		public String infantChildNotice;
		// 乘机人证件类型限制
		public String psgIDTypeLimit;
		// 乘机人姓名限制
		public String psgNameLimit;
		// 乘机人年龄限制
		public String psgAgeLimit;
	}

	/**
	 * Static nested class, so it holds no reference to an outer FlightErrorTipsBean and can be
	 * rebuilt from a Parcel on its own.
	 */
	public static class FlightIndexErrorTipsBean implements Parcelable {
		// 国际物理舱位
		public List<PhysicalCabinInfo> intPhysicalCabins;
		// 分享
		public String shareWithLink;
		public String shareContent;
		public String domainName;
		public String calendarUrl;
		/**
		 * Defaults to 0 when never set.
		 */
		public int bannerNums;

		/**
		 * Leaves every field at its default: the list and strings are null and bannerNums is 0.
		 */
		public FlightIndexErrorTipsBean() {
		}

		/**
		 * Reads fields in exactly the order writeToParcel writes them: four strings, then the int.
		 * Reordering either side shifts every value after the change.
		 */
		protected FlightIndexErrorTipsBean(Parcel in) {
			shareWithLink = in.readString();
			shareContent = in.readString();
			domainName = in.readString();
			calendarUrl = in.readString();
			bannerNums = in.readInt();
		}

		/**
		 * Android finds this static CREATOR by name when rebuilding the object from a Parcel;
		 * createFromParcel hands the Parcel to the protected constructor.
		 */
		public static final Parcelable.Creator<FlightIndexErrorTipsBean> CREATOR = new Parcelable.Creator<FlightIndexErrorTipsBean>() {
			@Override
			public FlightIndexErrorTipsBean createFromParcel(Parcel in) {
				return new FlightIndexErrorTipsBean(in);
			}

			@Override
			public FlightIndexErrorTipsBean[] newArray(int size) {
				// Only allocates the array; its slots stay null.
				return new FlightIndexErrorTipsBean[size];
			}
		};

		@Override
		public int describeContents() {
			// 0 means the parcel carries no file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(shareWithLink);
			dest.writeString(shareContent);
			dest.writeString(domainName);
			dest.writeString(calendarUrl);
			dest.writeInt(bannerNums);
		}
	}

	/**
	 * Inner class of nineteen text fields, all null until set.
	 */
	public class SaleLimitErrorTipsBean {
		// 儿童名额不足
		public String totalChildrendNumTips;
		// 成人与儿童名额不足
		public String carrayChildrendNumTips;
		// 成人与婴儿名额不足
		public String carrayInfantdNumTips;
		// 暂不支持购买儿童票
		public String notSupportChildrenTips;
		// 暂不支持购买婴儿票
		public String notSupportInfantTips;
		public String canNotOnlyChildrenTips;
		public String canNotOnlyInfantTips;
		public String goBackChildrenFlagTips;
		public String goBackInfantFlagTips;
		public String carrayAgeChildrenLimitTips;
		public String carrayAgeInfantrenLimitTips;
		public String seatCountTips;
		public String psgCertificateTypeTips;
		public String chiildAndInfantCarryTotalLimitTips;
		public String issueTicketTimeTips;
		public String issueTicketAgeTips;
		public String passengerMaxNumLimitTips;
		public String passengerMinNumLimitTips;
		public String issueInfantOrderMaxLimitTips;
	}

	/**
	 * Static, unlike most screen beans, so it can be created without an outer instance.
	 */
	public static class IntAirDeclaration {
		// 声明标题
		public String title;
		// 声明页面链接地址
		public String url;
	}

	/**
	 * Static like IntAirDeclaration, so entries in intPhysicalCabins need no outer instance.
	 */
	public static class PhysicalCabinInfo {
		// 物理舱位类型值
		public String physicalCabinType;
		// 物理舱位类型值名称
		public String physicalCabinName;
	}
}
