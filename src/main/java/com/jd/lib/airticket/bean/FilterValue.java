/*
 * One selectable filter choice, a display name with its value, tagged with a type code that
 * FilterManager sets after construction.
 */
package com.jd.lib.airticket.bean;

import com.weltetia.corelib.utils.Log;

/**
 *
 * 过滤条件:  1. 起飞机场.   2. 抵达机场.  3. 航班机型.  4.起飞时间
 *
 */
public final class FilterValue {

	public String name = "";
	public String value = "";

	public int type = -1;  // 1. 过滤起飞机场条件   2. 过滤抵达机场   3 . 过滤航班机型   4. 过滤起飞时间

	public FilterValue(String _name, String _value) {
		name = _name;
		value = _value;
		// type is still -1 at this point, so this log never shows the final type.
		Log.d("FilterValue", "ddd  " + toString());
	}

	@Override
	public String toString() {
		return "FilterValue name = " + name + "  value = " + value + ", type: " + type;
	}

	@Override
	public int hashCode() {
		return 0;
	}
}
