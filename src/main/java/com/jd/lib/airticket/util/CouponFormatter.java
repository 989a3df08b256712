/*
 * Builds coupon display text: a yuan amount for the discount and, for type 1 coupons, a
 * spend-and-reduce line. Null input or any failure gives "".
 */
package com.jd.lib.airticket.util;

import com.weltetia.common.entity.CouponInfo;

public final class CouponFormatter
{
	/**
	 * 获取金额
	 */
	public static String formatDiscount(CouponInfo info)
	{
		String text = "";
		if(info == null)
		{
			text = "";
		}
		else
		{
			Integer type = info.getCouponType();
			// Failures such as a missing discount are caught, leaving "".
			try
			{
				if(type != null && type.intValue() == 1)
				{
					text = info.getDiscount().intValue() + "元";
				}
				else
				{
					text = info.getDiscount().intValue() + "元";
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return text;
	}

	/**
	 * 获取满**，减**
	 */
	public static String formatFullReduction(CouponInfo info)
	{
		String text = "";
		if(info == null)
		{
			text = "";
		}
		else
		{
			Integer type = info.getCouponType();
			try
			{
				if(type != null && type.intValue() == 1)
				{
					// Applies to type 1 only, e.g. quota 100 and discount 20 give "满100减20"; other
					// types and failures return "".
					text = "满" + info.quota.intValue() + "减" + info.getDiscount().intValue();
				}
			}
			catch(Exception e)
			{
			}
		}
		return text;
	}
}
