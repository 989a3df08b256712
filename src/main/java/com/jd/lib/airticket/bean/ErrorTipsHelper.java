/*
 * Serves the tip texts and a few settings that the flight pages use. Each getter reads one value
 * from the shared static errorTips bean, going through one of seven sub-groups: flight index,
 * flight query, cabin, coupon, passenger, order submission or sale limit. The read happens inside
 * a try block, so a null errorTips or a null sub-group throws a NullPointerException, which is
 * caught and leaves the preset local value in place. Most getters then replace a null or empty
 * result with a built-in default through TextUtils.isEmpty. A few return the raw value, an empty
 * string or null with no default. Until errorTips is assigned, every getter gives its fallback.
 */
package com.jd.lib.airticket.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 错误提示文案统一管理，服务端未下发时使用默认文案
 */
public final class ErrorTipsHelper {

    /**
     * All getters below read this one field at call time. It is public and static, so any code can
     * replace it, and later calls see the new bean. While it is null, each getter's dereference
     * throws inside its try block, and the getter returns its fallback.
     */
    public static FlightErrorTipsBean errorTips;

    /**
     * 机票首页Banner的数量
     * @return
     */
    public static int getBannerNums(){
        // 8 is kept when errorTips or flightIndexErrorTips is null, because the exception skips
        // the assignment.
        int bannerNums = 8;
        try {
            bannerNums = errorTips.flightIndexErrorTips.bannerNums;
            // A zero count counts as not configured, which also covers the int default of a field
            // the server never filled. Example: bannerNums 0 gives 8, and bannerNums 5 gives 5. A
            // negative value is not filtered and is returned as is.
            if(bannerNums == 0) {
                bannerNums = 8;
            }
        } catch (Exception ignored) {
        }
        return bannerNums;
    }

    /**
     * 机票日历URL
     * @return
     */
    public static String getCalendarUrl(){
        // Unlike most text getters, there is no isEmpty check here. The built-in URL is used only
        // when errorTips or flightIndexErrorTips is null. Once both exist, a null or empty
        // calendarUrl is returned unchanged.
        String calendarUrl = "https://transport.example/calendar.html";
        try {
            calendarUrl = errorTips.flightIndexErrorTips.calendarUrl;
        } catch (Exception ignored) {
        }
        return calendarUrl;
    }

    /**
     * 分享是否携带使用
     * @return
     */
    public static String getShareWithLink(){
        // An empty string is returned only when the chain breaks. Once the group exists,
        // shareWithLink is returned raw, so the caller can get null as well as an empty string.
        String calendarUrl = "";
        try {
            calendarUrl = errorTips.flightIndexErrorTips.shareWithLink;
        } catch (Exception ignored) {
        }
        return calendarUrl;
    }

    /**
     * 分享内容
     * @return
     */
    public static String getShareContent(){
        // Same pattern as getShareWithLink: there is no default text, and a null shareContent is
        // passed back unchanged.
        String calendarUrl = "";
        try {
            calendarUrl = errorTips.flightIndexErrorTips.shareContent;
        } catch (Exception ignored) {
        }
        return calendarUrl;
    }

    /**
     * 域名
     * @return
     */
    public static String getDomainName(){
        // An empty string is returned only when errorTips or flightIndexErrorTips is null;
        // otherwise domainName comes back raw, null included.
        String calendarUrl = "";
        try {
            calendarUrl = errorTips.flightIndexErrorTips.domainName;
        } catch (Exception ignored) {
        }
        return calendarUrl;
    }

    /**
     * 国际机票物理舱位列表
     * @return
     */
    public static List<FlightErrorTipsBean.PhysicalCabinInfo>     getPhysicalCabins(){
        // The result is null, not an empty list, when the chain breaks. Otherwise the bean's own
        // list reference is returned, so a caller that changes the list changes the data shared by
        // all later callers.
        List<FlightErrorTipsBean.PhysicalCabinInfo>  intPhysicalCabins = null;
        try {
            intPhysicalCabins = errorTips.flightIndexErrorTips.intPhysicalCabins;
        } catch (Exception ignored) {
        }
        return intPhysicalCabins;
    }

    /**
     * This fallback is used whenever queryFlightsErrorTips.defaultTips cannot be read or is null
     * or empty.
     */
    private static final String DEFAULT_TIPS = "因可能存在系统缓存、页面更新导致价格变动异常等不确定性情况出现，如您发现活动商品标价或促销信息有异常，请您立即联系我们，以便我们及时补正";

    /**
     * 航班列表默认提示
     * @return
     */
    public static String getDefaultTips(){
        // The local starts empty, so both outcomes reach the isEmpty check below and select
        // DEFAULT_TIPS: a thrown exception, and a null or empty server value. A string made only
        // of spaces is not empty and is shown as sent. Every getter with a default follows this
        // same pattern.
        String defaultTips = "";
        try {
            defaultTips = errorTips.queryFlightsErrorTips.defaultTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(defaultTips) ? DEFAULT_TIPS : defaultTips;
    }


    /**
     * The default holds the [jipiao_replace_price] placeholder. Neither this constant nor its
     * getter fills it in, so the caller puts the price into whichever text is returned, server or
     * default.
     */
    private static final String ONEWAY_ACT_CHECK_FAIL = "优途特惠已售罄，是否按当前可售价格[jipiao_replace_price]元预订？";
    /**
     * 单程活动校验不通过
     * (预留标记为[jipiao_replace_price]实际价格)
     *
     */
    public static String getOnewayActivityCheckFail(){
        String defaultTips = "";
        try {
            defaultTips = errorTips.selectCabinErrorTips.onewayActivityCheckFail;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(defaultTips) ? ONEWAY_ACT_CHECK_FAIL : defaultTips;
    }

    /**
     * This default is shown when selectCabinErrorTips is null or its defaultTGQRules is null or
     * empty.
     */
    private static final String DEFAULT_TGQ_RULES  = "退改签规则以航空公司最新公布为准";


    /**
     * 默认退改签规则
     * @return
     */
    public static String getDefaultTGQRules(){
        String defaultTips = "";
        try {
            defaultTips = errorTips.selectCabinErrorTips.defaultTGQRules;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(defaultTips) ? DEFAULT_TGQ_RULES : defaultTips;
    }


    /**
     * These five defaults back the next five getters. Those getters differ from the rest of the
     * class only in printing the caught exception's stack trace instead of discarding it. While
     * errorTips is null, each call logs a NullPointerException before returning the default.
     */
    private static final String promotionTips4NewUser = "首单减[jipiao_replace_reducePrice]";
    private static final String promotionTips4AllUser = "下单减[jipiao_replace_reducePrice]";
    private static final String intSeatNumChangeTips = "很抱歉，该舱位已售空，请您重新查询航班。";
    /**
     * Two placeholders, the old and new tax-inclusive total, are left for the caller to fill. A
     * server text that replaces the default needs the same markers for that step to work.
     */
    private static final String intPriceChangeTips = "由于航班售价变动，该舱位含税总价由[jipiao_replace_ticketPriceAmount]变为[jipiao_replace_ticketPriceAmountNew]，请问是否继续预定？";
    private static final String intRestClassTips = "很抱歉，该舱位余票少于乘机人数量，是否重新查询航班？";

    /**首单减标记*/
    public static String getPromotionTips4NewUser(){
        String defaultTips = "";
        try {
            defaultTips = errorTips.selectCabinErrorTips.promotionTips4NewUser;
        } catch (Exception e) {
            // Logs the NullPointerException raised when errorTips or selectCabinErrorTips is null.
            // The untouched empty local then selects promotionTips4NewUser.
            e.printStackTrace();
        }
        return TextUtils.isEmpty(defaultTips) ? promotionTips4NewUser : defaultTips;
    }
    /**下单减标记*/
    public static String getPromotionTips4AllUser()
    {
        String defaultTips = "";
        try {
            defaultTips = errorTips.selectCabinErrorTips.promotionTips4AllUser;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(defaultTips) ? promotionTips4AllUser : defaultTips;
    }
    /**国际票 舱位售空提醒*/
    public static String getIntSeatNumChangeTips()
    {
        String defaultTips = "";
        try {
            defaultTips = errorTips.selectCabinErrorTips.intSeatNumChangeTips;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(defaultTips) ? intSeatNumChangeTips : defaultTips;
    }
    /**国际票 价格变动提醒*/
    public static String getIntPriceChangeTips()
    {
        String defaultTips = "";
        try {
            defaultTips = errorTips.selectCabinErrorTips.intPriceChangeTips;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(defaultTips) ? intPriceChangeTips : defaultTips;
    }
    /**国际票 余票不足提醒*/
    public static String getIntRestClassTips()
    {
        String defaultTips = "";
        try {
            defaultTips = errorTips.selectCabinErrorTips.intRestClassTips;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(defaultTips) ? intRestClassTips : defaultTips;
    }

    /**
     * Both notices contain [jipiao_replace_reducePrice], the per-ticket discount amount according
     * to the getter docs. No substitution happens in this class.
     */
    private static final String ticketNotice4NewUser = "该商品仅供优途机票首单用户专享，每张票可享受[jipiao_replace_reducePrice]元优惠。在下单结算时，请留意“首单减”的立减信息。仅限实名认证客户购买。";
    private static final String ticketNotice = "您预订的是优途特惠产品，每张票可享受[jipiao_replace_reducePrice]元优惠。在下单结算时，请留意“下单减”的立减信息。仅限实名认证客户购买。";

    /**首单用户专享提示<br/>[jipiao_replace_reducePrice]为立减掉的金额*/
    public static String getTicketNotice4NewUser(){
        String defaultTips = "";
        try {
            defaultTips = errorTips.selectCabinErrorTips.ticketNotice4NewUser;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(defaultTips) ? ticketNotice4NewUser : defaultTips;
    }
    /**特惠产品提示<br/>[jipiao_replace_reducePrice]为立减掉的金额*/
    public static String getTicketNotice(){
        String defaultTips = "";
        try {
            defaultTips = errorTips.selectCabinErrorTips.ticketNotice;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(defaultTips) ? ticketNotice : defaultTips;
    }

    /**
     * 往返活动校验不通过
     */
    private static final String ROUND_ACT_CHECK_FAIL = "您所查询的舱位已售罄，请重新选择。";
    /**
     * Same lookup as the one-way check, but reading roundtripActivityCheckFail. Its default has no
     * placeholder, so it can be shown without substitution.
     */
    public static String getRoundtripActivityCheckFail(){
        String defaultTips = "";
        try {
            defaultTips = errorTips.selectCabinErrorTips.roundtripActivityCheckFail;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(defaultTips) ? ROUND_ACT_CHECK_FAIL : defaultTips;
    }

    /**
     * 网络异常
     */
    private static final String ACTIVITY_CHECK_NET_ERROR = "网络错误，请选择其他舱位。";
    /**
     * Reads selectCabinErrorTips.activityCheckNetError, not a coupon or order group, and falls
     * back to ACTIVITY_CHECK_NET_ERROR when that value is null or empty.
     */
    public static String getActivityCheckNetError(){
        String defaultTips = "";
        try {
            defaultTips = errorTips.selectCabinErrorTips.activityCheckNetError;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(defaultTips) ? ACTIVITY_CHECK_NET_ERROR : defaultTips;
    }

    /**
     * 跳转授权页的URL
     */
    public static String getToAuthPageUrl(){
        // There is no default URL. The result is an empty string when errorTips or
        // selectCouponErrorTips is null, and otherwise the raw toAuthPageUrl, which may be null,
        // so check it before use.
        String processName = "";
        try {
            processName = errorTips.selectCouponErrorTips.toAuthPageUrl;
        } catch (Exception ignored) {
        }
        return processName;
    }
    /**
     * 优惠券使用说明
     */
    private static final String INT_COUPON_NOTICE = "1、普通京券可叠加使用，普通东券不可叠加使用，普通京券和普通东券不可同时使用; 2、移动专享京券和移动专享京券不可同时使用，移动专享京券（东券）一个订单只能使用一张; 3、移动专享京券（东券）和普通京券（东券）不可同时使用; 4、京券金额大于订单应付金额时,差额不予退回。";
    /**
     * The long rule list is used only when the server sends nothing. A non-empty couponNotice
     * replaces it entirely; the two texts are not merged.
     */
    public static String getCouponNotice(){
        String sNotice = "";
        try {
            sNotice = errorTips.selectCouponErrorTips.couponNotice;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(sNotice) ? INT_COUPON_NOTICE : sNotice;
    }


    /**
     * 优惠券浪费提示文案
     */
    private static final String WASTE_COUPON_NOTICE= "您的优惠券有浪费使用的情况，是否继续";
    public static String getWasteCouponNotice(){
        // Reads selectCouponErrorTips, the same group as the auth URL and the coupon notice, so a
        // missing group switches all three to their fallbacks at once.
        String processName = "";
        try {
            processName = errorTips.selectCouponErrorTips.wasteCouponNotice;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? WASTE_COUPON_NOTICE : processName;
    }

    /**
     * 乘机人数量限制
     */
    private static final String PSG_NUM_LIMIT ="您只能预定9个乘机人，请您核实后重新预定";
    /**
     * Only the message text comes from here. The count of 9 in the default is fixed wording, and
     * nothing in this class enforces a passenger limit.
     */
    public static String getPsgNumLimit(){
        String processName = "";
        try {
            processName = errorTips.selectPassengerErrorTips.psgNumLimit;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? PSG_NUM_LIMIT : processName;
    }

    /**
     * 乘机人无效
     */
    private static final String PSG_INVALID = "抱歉，该乘机人不可用，请新建或选择其他乘机人";
    /**
     * Falls back to PSG_INVALID when errorTips or selectPassengerErrorTips is null or psgInvalid
     * is empty.
     */
    public static String getPsgInvalid(){
        String processName = "";
        try {
            processName = errorTips.selectPassengerErrorTips.psgInvalid;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? PSG_INVALID : processName;
    }



    /**
     * 超过机票剩余数量限制
     */
    private static final String CABIN_NUM_LIMIT ="该舱位仅剩[jipiao_replace_remainAirTickets]张机票,乘机人请不要超过[jipiao_replace_remainPsgNum]人";
    /**
     * The default has two placeholders, the remaining ticket count and the largest passenger count
     * allowed, and both are filled by the caller.
     */
    public static String getCabinNumLimit(){
        String processName = "";
        try {
            processName = errorTips.selectPassengerErrorTips.cabinNumLimit;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? CABIN_NUM_LIMIT : processName;
    }

    /**
     * 乘机人姓名重复
     */
    private static final String PSG_NAME_LIMIT = "乘机人姓名相同不能一起下单哦";
    /**
     * Reads submitOrderErrorTips, not selectPassengerErrorTips like the passenger messages above,
     * so this fallback depends on a different group being present.
     */
    public static String getPsgNameLimit(){
        String processName = "";
        try {
            processName = errorTips.submitOrderErrorTips.psgNameLimit;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? PSG_NAME_LIMIT : processName;
    }

    /**
     * 航班变更
     */
    private static final String FLIGHT_CHANGE = "很抱歉，舱位已售完或航班售价有变动，请重新查询";
    /**
     * One message covers both a sold-out cabin and a price change. The server text is used only
     * when flightChange is non-empty.
     */
    public static String getFlightChange(){
        String orderCloseTime = "";
        try {
            orderCloseTime = errorTips.submitOrderErrorTips.flightChange;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(orderCloseTime) ? FLIGHT_CHANGE : orderCloseTime;
    }


    private static final String ADULT_AGE_LIMIT = "未满18周岁不能携带儿童乘机";
    /**
     * The 18-year age in the default is plain text; no age check happens here.
     */
    public static String getAdultAgeLimit(){
        String processName = "";
        try {
            processName = errorTips.submitOrderErrorTips.adultAgeLimit;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? ADULT_AGE_LIMIT : processName;
    }

    private static final String VIRTUAL_ASSESTS_CHECK = "您使用了虚拟资产，请进行验证";
    /**
     * Same submitOrderErrorTips lookup, with VIRTUAL_ASSESTS_CHECK used on a broken chain or an
     * empty value.
     */
    public static String getVirtualAssestsCheck(){
        String processName = "";
        try {
            processName = errorTips.submitOrderErrorTips.virtualAssestsCheck;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? VIRTUAL_ASSESTS_CHECK : processName;
    }

    private static final String CREDENTIALS_NOTICE = "请在航班起飞后7天以内，到航空公司机场柜台或直属营业厅免费领取";
    public static String getCredentialsNotice(){
        String processName = "";
        try {
            processName = errorTips.submitOrderErrorTips.credentialsNotice;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? CREDENTIALS_NOTICE : processName;
    }

    /**行程单快递提示*/
    private static final String AGENT_DELIVERY_TIPS = "行程单仅作为报销凭证，不能作为乘机凭证";
    /**
     * Reads agentDeliveryTips and falls back to AGENT_DELIVERY_TIPS under the usual null-or-empty
     * rule.
     */
    public static String getAgentDeliveryTips(){
        String processName = "";
        try {
            processName = errorTips.submitOrderErrorTips.agentDeliveryTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? AGENT_DELIVERY_TIPS : processName;
    }

    /**隐私政策提示*/
    public static String getPrivacyPolicyTips(){
        // There is no fallback text. The result is an empty string on a broken chain and the raw
        // privacyPolicyTips otherwise, so an empty or null result means no privacy tip was
        // supplied.
        String processName = "";
        try {
            processName = errorTips.submitOrderErrorTips.privacyPolicyTips;
        } catch (Exception ignored) {
        }
        return processName;
    }

    /**
     *航空公司代收快递
     */
    private static final String AIR_COMPANY_DELIVERY_TIPS = "请最晚在航班起飞后7日内到航空公司柜台或直属售票处领取";
    /**
     * The parentheses around the check do not change the result; it is the same null-or-empty test
     * as the other getters.
     */
    public static String getAirCompanyDeliveryTips(){
        String processName = "";
        try {
            processName = errorTips.submitOrderErrorTips.airCompanyDeliveryTips;
        } catch (Exception ignored) {
        }
        return (TextUtils.isEmpty(processName)) ? AIR_COMPANY_DELIVERY_TIPS : processName;
    }

    private static final String  AIR_COMPANY_DELIVERY_FEE_TIPS = "航班起飞后3个工作日内由优途配送";
    /**
     * The default and the remark below are separate server fields with separate fallbacks, so one
     * can come from the server while the other stays built-in.
     */
    public static String getAirCompanyDeliveryFeeTips(){
        String processName = "";
        try {
            processName = errorTips.submitOrderErrorTips.airCompanyDeliveryFeeTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? AIR_COMPANY_DELIVERY_FEE_TIPS : processName;
    }

    private static final String AIR_COMPANY_DELIVERY_FEE_TIPS_REMARK
            = "您也可以不选择快递，最晚在航班起飞后7日内到航空公司柜台或直属售票处领取。";
    public static String getAirCompanyDeliveryFeeTipsRemark(){
        String processName = "";
        try {
            processName = errorTips.submitOrderErrorTips.airCompanyDeliveryFeeTipsRemark;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? AIR_COMPANY_DELIVERY_FEE_TIPS_REMARK : processName;
    }




    private static final String INSURANCE_INVOICE_TIPS = "配送时间大约需要7-14个工作日";
    /**
     * Uses INSURANCE_INVOICE_TIPS unless submitOrderErrorTips.insuranceInvoiceTips is present and
     * non-empty.
     */
    public static String getInsuranceInvoiceTips(){
        String processName = "";
        try {
            processName = errorTips.submitOrderErrorTips.insuranceInvoiceTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? INSURANCE_INVOICE_TIPS : processName;
    }


    private static final String OCCUPY_SUBMIT_ORDER_FAIL_TIPS = "您的账户存在安全风险，暂时无法下单。";
    /**
     * Only the text is chosen here; this getter does not decide whether an order may be placed.
     */
    public static String getOccupySubmitOrderFailTips(){
        String processName = "";
        try {
            processName = errorTips.submitOrderErrorTips.occupySubmitOrderFailTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? OCCUPY_SUBMIT_ORDER_FAIL_TIPS : processName;
    }




    /**
     * Like getPrivacyPolicyTips, it has no default: the result is an empty string on a broken
     * chain, or intNotOpenCredentialTips raw, possibly null.
     */
    public static String getIntNotOpenCredentialTips(){
        String processName = "";
        try {
            processName = errorTips.submitOrderErrorTips.intNotOpenCredentialTips;
        } catch (Exception ignored) {
        }
        return processName;
    }




    private static final String NOT_OPEN_CREDENTIAL_TIPS_4_DELIVERY = "需在航班起飞后25天之内打印，过期无法打印也无法提供其他报销凭证";
    /**
     * Falls back to NOT_OPEN_CREDENTIAL_TIPS_4_DELIVERY under the usual null-or-empty rule.
     */
    public static String getNotOpenCredentialTips4Delivery(){
        String processName = "";
        try {
            processName = errorTips.submitOrderErrorTips.notOpenCredentialTips4Delivery;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? NOT_OPEN_CREDENTIAL_TIPS_4_DELIVERY : processName;
    }


    /**
     * Each item ends in \n, and the third has a space before its newline, so the default already
     * carries its own line breaks for display.
     */
    private static final String INFANT_PASSENGER_TIPS = "1.婴儿可凭身份证、户口本和出生证明登机。\n" +
            "2.使用户口本和出生证明登机时，证件类型选择\"其他\"。\n" +
            "3.出生日期务必填写正确。 \n";
    public static String getInfantPassengerTips(){
        String processName = "";
        try {
            processName = errorTips.submitOrderErrorTips.infantPassengerTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? INFANT_PASSENGER_TIPS : processName;
    }



    /**
     * A multi-line default with blank lines between the child, infant and rule sections. A
     * non-empty server infantChildNotice replaces the whole text.
     */
    private static final String INFANT_CHILD_NOTICE = "儿童票（2岁含-12岁不含）\n" +
            "儿童票价格：航线标准价的50%，不收机建费，燃油费为成人的50%\n" +
            "\n" +
            "婴儿票（14天含-2岁不含）\n" +
            "婴儿票价格按照航线标准价的10%，不收机建费及燃油费。（注：婴儿票不占座位）\n" +
            "仅优途自营支持销售婴儿票。\n" +
            "\n" +
            "1.航班起飞当日未满14天的婴儿，请至航空公司柜台申请购买机票。每架航班上的婴儿票数量有限，超出航空公司航班销售的婴儿票全额退款。\n" +
            "2.儿童、婴儿须由18岁以上成人陪同登机。儿童如单独乘机，需直接至航空公司柜台申请购买机票 \n" +
            "3.儿童购票可用证件：身份证、护照、户口簿等\n" +
            "4.婴儿可凭户口本、出生证明登机，订票时证件类型请选择“其他”.证件号码栏可填写出生年月日数字,格式YYYYMMDD，如20130324。\n" +
            "5.部分成人价格允许儿童婴儿购买，根据航空公司公布的成人价格政策确定儿童婴儿是否允许购买成人票。";
    public static String getInfantChildNotice(){
        String processName = "";
        try {
            processName = errorTips.submitOrderErrorTips.infantChildNotice;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? INFANT_CHILD_NOTICE : processName;
    }



    /**
     * Like getPhysicalCabins, this returns null rather than an empty list when errorTips or
     * submitOrderErrorTips is null, and otherwise hands back the bean's own list.
     */
    public static List<FlightErrorTipsBean.IntAirDeclaration> getIntAirDeclarations(){
        List<FlightErrorTipsBean.IntAirDeclaration> intAirDeclarations
                = null;
        try {
            intAirDeclarations = errorTips.submitOrderErrorTips.intAirDeclarations;
        } catch (Exception ignored) {
        }
        return intAirDeclarations;
    }


    /**
     * This getter and those after it, through getIssueInfantOrderMaxLimitTips, all read
     * saleLimitErrorTips. A missing group therefore makes each of them fall back at once. Most of
     * their defaults contain a jipiao_replace_ placeholder named after the limit being reported.
     */
    private static final String NOT_SUPPORT_CHILDREN_TIPS = "该舱位不支持儿童，请选择其他舱位或航班。";
    public static String getNotSupportChildrenTips(){
        String processName = "";
        try {
            processName = errorTips.saleLimitErrorTips.notSupportChildrenTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? NOT_SUPPORT_CHILDREN_TIPS : processName;
    }

    private static final String PASSENGER_MIN_NUM_LIMIT_TIPS = "该舱位仅限[jipiao_replace_passengerMinNumLimit]人以上专享，请选择其他舱位或航班。";
    /**
     * The placeholder stands for the minimum passenger count of the cabin and is filled by the
     * caller.
     */
    public static String getPassengerMinNumLimitTips(){
        String processName = "";
        try {
            processName = errorTips.saleLimitErrorTips.passengerMinNumLimitTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? PASSENGER_MIN_NUM_LIMIT_TIPS : processName;
    }

    private static final String PASSENGER_MAX_NUM_LIMIT_TIPS = "该舱位最多[jipiao_replace_passengerMaxNumLimit]人预订，请选择其他舱位或航班。";
    /**
     * The placeholder stands for the maximum passenger count of the cabin.
     */
    public static String getPassengerMaxNumLimitTips(){
        String processName = "";
        try {
            processName = errorTips.saleLimitErrorTips.passengerMaxNumLimitTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? PASSENGER_MAX_NUM_LIMIT_TIPS : processName;
    }

    private static final String CARRAY_CHILDRED_NUM_TIPS = "该舱位每位成人最多携带[jipiao_replace_carrayChildrendNum]位儿童，请选择其他舱位或航班。";
    /**
     * The placeholder stands for the number of children each adult may bring.
     */
    public static String getCarrayChildrendNumTips(){
        String processName = "";
        try {
            processName = errorTips.saleLimitErrorTips.carrayChildrendNumTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? CARRAY_CHILDRED_NUM_TIPS : processName;
    }

    private static final String GO_BACK_CHILDREN_FLAG_TIPS = "您选择的儿童乘机人，回程机票年龄超出儿童票限制，请您去程、回程分开预订。";
    /**
     * No placeholder: the default can be shown directly.
     */
    public static String getGoBackChildrenFlagTips(){
        String processName = "";
        try {
            processName = errorTips.saleLimitErrorTips.goBackChildrenFlagTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? GO_BACK_CHILDREN_FLAG_TIPS : processName;
    }

    private static final String PSG_CERTIFICATE_TYPE_TIPS = "该舱位仅限[jipiao_replace_psgCertificateType]证件类型，请编辑乘机人选择指定证件类型。";
    /**
     * The placeholder receives the allowed certificate type text.
     */
    public static String getPsgCertificateTypeTips(){
        String processName = "";
        try {
            processName = errorTips.saleLimitErrorTips.psgCertificateTypeTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? PSG_CERTIFICATE_TYPE_TIPS : processName;
    }

    private static final String SEAT_COUNT_TIPS = "该舱位仅剩[jipiao_replace_seatCount]张票，请选择其他航班或舱位。";
    /**
     * The placeholder receives the remaining ticket count.
     */
    public static String getSeatCountTips(){
        String processName = "";
        try {
            processName = errorTips.saleLimitErrorTips.seatCountTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? SEAT_COUNT_TIPS : processName;
    }

    private static final String ISSUE_TICKET_AGE_TIPS = "该舱位仅限[jipiao_replace_issueTicketAge]岁专享，请选择其他舱位或航班。";
    /**
     * The placeholder receives the age range allowed for the cabin.
     */
    public static String getIssueTicketAgeTips(){
        String processName = "";
        try {
            processName = errorTips.saleLimitErrorTips.issueTicketAgeTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? ISSUE_TICKET_AGE_TIPS : processName;
    }

    private static final String CAN_NOT_ONLY_CHILDREN_TIPS = "该舱位儿童不允许单独乘机，请选择至少一位18周岁以上成人。";
    /**
     * The 18-year threshold is fixed wording in the default; no check is made here.
     */
    public static String getCanNotOnlyChildrenTips(){
        String processName = "";
        try {
            processName = errorTips.saleLimitErrorTips.canNotOnlyChildrenTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? CAN_NOT_ONLY_CHILDREN_TIPS : processName;
    }

    private static final String TOTAL_CHILDRED_NUM_TIPS = "该舱位最多允许[jipiao_replace_ totalChildrendNum]个儿童预订，请选择其他舱位或航班。";
    public static String getTotalChildrendNumTips(){
        String processName = "";
        try {
            processName = errorTips.saleLimitErrorTips.totalChildrendNumTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? TOTAL_CHILDRED_NUM_TIPS : processName;
    }

    private static final String NOT_SUPPORT_INFANT_TIPS = "该舱位不支持婴儿，请选择其他舱位或航班。";
    public static String getNotSupportInfantTips(){
        String processName = "";
        try {
            processName = errorTips.saleLimitErrorTips.notSupportInfantTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? NOT_SUPPORT_INFANT_TIPS : processName;
    }

    private static final String CHIILD_AND_INFANT_CARRY_TOTAL_LIMIT_TIPS = "每位成人最多携带的儿童和婴儿总数不能超过[jipiao_replace_childAndInfantCarryTotalLimit]位，请重新选择。";
    /**
     * The placeholder receives the combined limit on children and infants per adult.
     */
    public static String getChiildAndInfantCarryTotalLimitTips(){
        String processName = "";
        try {
            processName = errorTips.saleLimitErrorTips.chiildAndInfantCarryTotalLimitTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? CHIILD_AND_INFANT_CARRY_TOTAL_LIMIT_TIPS : processName;
    }

    private static final String CARRAY_INFANTD_NUM_TIPS = "该舱位每位成人最多携带[jipiao_replace_carrayInfantdNum]位婴儿，请选择其他舱位或航班。";
    /**
     * The placeholder receives the number of infants each adult may bring.
     */
    public static String getCarrayInfantdNumTips(){
        String processName = "";
        try {
            processName = errorTips.saleLimitErrorTips.carrayInfantdNumTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? CARRAY_INFANTD_NUM_TIPS : processName;
    }

    private static final String GO_BACK_INFANT_FLAG_TIPS = "您选择的婴儿乘机人，回程年龄超出婴儿票限制，请您去程、回程机票分开预订。";
    public static String getGoBackInfantFlagTips(){
        String processName = "";
        try {
            processName = errorTips.saleLimitErrorTips.goBackInfantFlagTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? GO_BACK_INFANT_FLAG_TIPS : processName;
    }

    private static final String CAN_NOT_ONLY_INFANT_TIPS = "该舱位婴儿不允许单独乘机，请至少选择一位18周岁以上成人。";
    public static String getCanNotOnlyInfantTips(){
        String processName = "";
        try {
            processName = errorTips.saleLimitErrorTips.canNotOnlyInfantTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? CAN_NOT_ONLY_INFANT_TIPS : processName;
    }

    private static final String ISSUE_INFANT_ORDER_MAX_LIMIT_TIPS = "该舱位最多允许[jipiao_replace_issueInfantOrderMaxLimit]个婴儿预订，请选择其他舱位或航班。";
    /**
     * Last of the saleLimitErrorTips getters. Its placeholder receives the infant count limit for
     * an order.
     */
    public static String getIssueInfantOrderMaxLimitTips(){
        String processName = "";
        try {
            processName = errorTips.saleLimitErrorTips.issueInfantOrderMaxLimitTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? ISSUE_INFANT_ORDER_MAX_LIMIT_TIPS : processName;
    }

    /**
     * 限时减[优惠额]
     */
    private static final String OPTIMAL_REDUCE_PRICE_TIPS = "限时减[jipiao_replace_optimalReducePrice]";
    /**
     * Reads queryFlightsErrorTips, the flight-list group used by getDefaultTips, and falls back to
     * a text with the optimalReducePrice placeholder.
     */
    public static String getOptimalReducePriceTips(){
        String processName = "";
        try {
            processName = errorTips.queryFlightsErrorTips.optimalReducePriceTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? OPTIMAL_REDUCE_PRICE_TIPS : processName;
    }
    /**
     * 返[豆数]豆
     */
    private static final String OPTIMAL_PROMOTION_BEANS_TIPS = "返[jipiao_replace_ optimalPromotionBeans]豆";
    /**
     * Also reads queryFlightsErrorTips, so it shares that group's fallback state with
     * getOptimalReducePriceTips.
     */
    public static String getOptimalPromotionBeansTips(){
        String processName = "";
        try {
            processName = errorTips.queryFlightsErrorTips.optimalPromotionBeansTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? OPTIMAL_PROMOTION_BEANS_TIPS : processName;
    }
    /**
     * 返[豆数]豆
     */
    private static final String PROMOTION_BEANS_TIPS = "返[jipiao_replace_ promotionBeans]豆";
    /**
     * Reads selectCabinErrorTips, not queryFlightsErrorTips, so this text and the one above can
     * come from different server groups even though their defaults look alike.
     */
    public static String getPromotionBeansTips(){
        String processName = "";
        try {
            processName = errorTips.selectCabinErrorTips.promotionBeansTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? PROMOTION_BEANS_TIPS : processName;
    }

    /**
     * 禁用军警证件提示
     */
    public static String getDisabledMilitaryPoliceTips(){
        // There is no default: the result is an empty string on a broken chain and the raw
        // disabledMilitaryPoliceTips otherwise.
        String processName = "";
        try {
            processName = errorTips.queryFlightsErrorTips.disabledMilitaryPoliceTips;
        } catch (Exception ignored) {
        }
        return processName;
    }

    /**
     * 国际机票 列表页 航班起降时间说明
     */
    private static final String INTTAKEOFFLANDINGTIME_TIPS = "航班起降均为当地时间";
    /**
     * The default says takeoff and landing times are local; a non-empty server value replaces it.
     */
    public static String getIntTakeoffLandingTimeTips(){
        String processName = "";
        try {
            processName = errorTips.queryFlightsErrorTips.intTakeoffLandingTimeTips;
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(processName) ? INTTAKEOFFLANDINGTIME_TIPS : processName;
    }

}
