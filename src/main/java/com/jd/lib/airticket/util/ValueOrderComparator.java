/*
 * Comparator that orders FlightInfo by classInfo.price. With order "desc" lower prices sort first,
 * and any other order puts higher prices first. Equal prices compare as 0, and order must not be
 * null whenever the prices differ.
 */
package com.jd.lib.airticket.util;

import com.jd.lib.airticket.bean.FlightInfo;

import java.util.Comparator;

final class ValueOrderComparator implements Comparator<Object>
{
	final String order;

	ValueOrderComparator (String order) {
		this.order = order;
	}

	@Override
	public final int compare(Object object, Object object2) {
		int result = 1;
		FlightInfo fi = (FlightInfo) object;
		FlightInfo fi2 = (FlightInfo) object2;
		if (fi.classInfo.price > fi2.classInfo.price) {
			if (!order.equals ("desc"))
				result = -1;
		} else if (fi.classInfo.price < fi2.classInfo.price) {
			if (order.equals ("desc"))
				result = -1;
		} else {
			result = 0;
		}
		return result;
	}
}
