/*
 * Lazily created singleton that holds holiday entries loaded from a JSON array of objects with
 * "date" and "name" fields and looks them up by calendar date. load must run before getHoliday can
 * find anything, because getHoliday returns null while the list is absent or empty. release drops
 * the list and the singleton, so the next getInstance starts fresh.
 */
package com.jd.lib.airticket.util;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class HolidayManager
{
	private static HolidayManager instance;
	private List<HolidayInfo> holidays;
	/** 节假日日期格式 */
	private SimpleDateFormat dateFormat;

	private HolidayManager () {
	}

	public static synchronized HolidayManager getInstance () {
		if (null == instance) {
			instance = new HolidayManager();
		}
		return instance;
	}

	public final void release () {
		// When the list is empty or was never loaded, nothing is reset and the current instance
		// stays in place.
		if (holidays != null && holidays.size () > 0) {
			holidays.clear();
			holidays = null;
			instance = null;
		}
	}

	public final void load (JDJSONArray data) {
		if (holidays == null) {
			holidays = new ArrayList<HolidayInfo> ();
		} else {
			// Reloading replaces the earlier entries rather than adding to them.
			holidays.clear ();
		}
		dateFormat = new SimpleDateFormat ("yyyy-MM-dd");
		if (data != null) {
			for (int i = 0; i < data.size (); i++) {
				JDJSONObject obj = data.optJSONObject (i);
				HolidayInfo holiday = new HolidayInfo();
				holiday.date = obj.optString ("date");
				holiday.name = obj.optString ("name");
				holidays.add (holiday);
			}
		}
	}

	public final HolidayInfo getHoliday (Date date) {
		if (holidays == null || holidays.size () == 0)
			return null;
		// The date is formatted as yyyy-MM-dd and matched as an exact string, so entries must use
		// the same zero-padded form; the first matching entry wins.
		String s = dateFormat.format (date);
		for (HolidayInfo holiday : holidays) {
			if (holiday.date.equals (s))
				return holiday;
		}
		return null;
	}

	public final class HolidayInfo
	{
		public String date;
		public String name;
	}
}
