/*
 * Comparator that orders FlightInfo by departure time, read as an integer from depTime, so "0930"
 * becomes 930. With order "desc" the earlier time sorts first, and any other order puts the later
 * time first. A non-numeric depTime throws NumberFormatException out of the sort.
 */
package com.jd.lib.airticket.util;

import com.jd.lib.airticket.bean.FlightInfo;

import java.util.Comparator;

final class IntValueOrderComparator implements Comparator<Object>
{
	final String order;

	IntValueOrderComparator (String order) {
		this.order = order;
	}

	@Override
	public final int compare(Object object, Object object2) {
		int result = 1;
		FlightInfo fi = (FlightInfo) object;
		FlightInfo fi2 = (FlightInfo) object2;
		int t = Integer.parseInt(fi.depTime);
		int t2 = Integer.parseInt(fi2.depTime);
		if (t > t2) {
			if (!order.equals ("desc"))
				result = -1;
		} else if (t < t2) {
			if (order.equals ("desc"))
				result = -1;
		} else {
			result = 0;
		}
		return result;
	}
}
