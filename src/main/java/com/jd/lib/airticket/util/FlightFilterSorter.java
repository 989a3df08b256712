/*
 * Sorts and filters lists of FlightInfo. The two sort methods record the chosen order in static
 * fields, which the getters read back, and then sort the caller's list in place: by cabin price
 * through ValueOrderComparator or by departure time through IntValueOrderComparator. filterFlights
 * reads the rule lists from the FilterParam singleton and returns a new list of the flights that
 * pass all five criteria, in their input order.
 */
package com.jd.lib.airticket.util;

import com.jd.lib.airticket.bean.FilterParam;
import com.jd.lib.airticket.bean.FlightInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FlightFilterSorter
{
	/**
	 * 次级排序的顺序
	 */
	private static String secondarySortOrder = "desc";

	/**
	 * 首选排序的顺序
	 */
	private static String primarySortOrder = "desc";

	/**
	 * @return 次级排序的顺序
	 */
	public static String getSecondarySortOrder() {
		return secondarySortOrder;
	}

	public static void setSecondarySortOrder (String order) {
		secondarySortOrder = order;
	}

	/**
	 * @return 首选排序的顺序
	 */
	public static String getPrimarySortOrder () {
		return primarySortOrder;
	}

	public static void setPrimarySortOrder (String s) {
		primarySortOrder = s;
	}

	/**
	 * 以舱位价格为基准按指定顺序排序
	 */
	public static void sortByPrimaryOrder (List<FlightInfo> list, String order) {
		// The order is stored so the getter reports the one last applied; Collections.sort is
		// stable, so flights with equal prices keep their previous relative order.
		primarySortOrder = order;
		Collections.sort (list, new ValueOrderComparator (order));
	}

	/**
	 * 以起飞时间基准按指定顺序排列
	 */
	public static void sortBySecondaryOrder (List<FlightInfo> list, String order) {
		secondarySortOrder = order;
		Collections.sort (list, new IntValueOrderComparator (order));
	}

	/**
	 * 从指定航班列表返回筛选后的航班
	 */
	public static List<FlightInfo> filterFlights(List<FlightInfo> flights) {
		FilterParam filterParam = FilterParam.getInstance ();
		//最后需要返回的列表
		List<FlightInfo> result = new ArrayList<FlightInfo>();
		for (int index = 0, size = flights.size (); index < size; index++) {
			FlightInfo flightInfo = flights.get (index);

			// 起飞时间是否包含
			boolean containDepTimeType = filterParam.depTimeRules
					.contains("不限") ? true : filterParam.depTimeRules
					.contains(flightInfo.depTimeType);
			// 机型是否包含
			boolean containPlaneStyleType = filterParam.planeStyleRules
					.contains("不限") ? true : filterParam.planeStyleRules
					.contains(flightInfo.getPlaneStyleType());
			// 出发机场是否包含
			boolean containDepAirPort = filterParam.depAirPortRules
					.contains("不限") ? true : filterParam.depAirPortRules
					.contains(flightInfo.depAirdrome);
			// 到达机场是否包含
			boolean containArrAirPort = filterParam.arrAirPortRules
					.contains("不限") ? true : filterParam.arrAirPortRules
					.contains(flightInfo.arrAirdrome);
			// 航空公司是否包含
			boolean containAirLine = filterParam.airLineRules.contains("不限") ? true
					: filterParam.airLineRules.contains(flightInfo.airwaysCn);

			// A flight is kept only when all five checks pass; a rule list containing "不限" accepts
			// any value for its criterion, otherwise the flight's field must be in the list, so an
			// empty list rejects every flight.
			if (containDepTimeType && containPlaneStyleType
					&& containDepAirPort && containArrAirPort && containAirLine) {
				// 加入符合筛选条件的结果列表
				result.add(flightInfo);
			}
		}
		return result;
	}
}
