/*
 * Static date helpers that parse and format date strings, count days between dates, and label days
 * with Chinese weekday names or with today, tomorrow and the day after, measured against the
 * device clock. Each parse and format call builds its own SimpleDateFormat from the given pattern.
 * The string-based formatters parse through parseCalendar with "yyyy-MM-dd" and then format the
 * result. The parse methods log bad input and rethrow, while the display formatters catch every
 * exception and return an empty string. The calendar arithmetic methods change the calendar passed
 * in, not a copy.
 */
package com.jd.lib.airticket.util;

import android.text.TextUtils;

import com.weltetia.corelib.utils.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils
{
	private static Calendar currentCalendar;

	/**
	 * Accepts only the fixed "yyyy-MM-dd HH:mm:ss" layout; on failure the input is logged and the
	 * same ParseException is rethrown so the caller decides what to do.
	 */
	public static Date parseDateTime (String dateStr) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		try {
			return sdf.parse (dateStr);
		} catch (ParseException e) {
			Log.e ( DateUtils.class.getName (), "parseDate() dateStr -->> " + dateStr);
			throw e;
		}
	}

	public static Date parseDateWithPattern (String dateStr, String pattern) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat (pattern);
		try {
			// A null dateStr is not an error here: it yields the current date and time instead of
			// throwing.
			return dateStr != null ? sdf.parse (dateStr) : new Date ();
		} catch (ParseException e) {
			Log.e ( DateUtils.class.getName (), "parseDate() dateStr -->> " + dateStr);
			throw e;
		}
	}

	public static Calendar parseCalendar (String dateStr, String pattern) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat (pattern);
		try {
			// Calendar.getInstance supplies the default time zone and locale, and setTime then
			// replaces its instant with the parsed one.
			Calendar cal = Calendar.getInstance ();
			cal.setTime (sdf.parse (dateStr));
			return cal;
		} catch (ParseException e) {
			Log.e (DateUtils.class.getName (), "parseDate() dateStr -->> " + dateStr);
			throw e;
		}
	}

	public static String formatDate (Date date, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat (pattern);
		return sdf.format (date);
	}
	
	/**
	 * 周几的文字描述
	 */
	public static String weekdayName (Calendar calendar) {
		Calendar c = calendar;
		String schedStr = "";
		// DAY_OF_WEEK is always one of the seven constants, so each day maps to its label, e.g.
		// SUNDAY gives "周日".
		switch (c.get (Calendar.DAY_OF_WEEK)) {
			case Calendar.MONDAY:
				schedStr = "周一";
				break;
			case Calendar.TUESDAY:
				schedStr = "周二";
				break;
			case Calendar.WEDNESDAY:
				schedStr = "周三";
				break;
			case Calendar.THURSDAY:
				schedStr = "周四";
				break;
			case Calendar.FRIDAY:
				schedStr = "周五";
				break;
			case Calendar.SATURDAY:
				schedStr = "周六";
				break;
			case Calendar.SUNDAY:
				schedStr = "周日";
				break;
		}
		return schedStr;
	}
	
	/**
	 * 相对于当前的日期描述：今天、明天、后天，否则为周几
	 */
	public static String relativeDayName (Calendar targetCalendar) {
		String schedStr = "";
		currentCalendar = targetCalendar;
		Calendar cal = Calendar.getInstance();
		// Only the calendar date is compared, so any time of day on the current date counts as
		// today.
		if(isSameDay(targetCalendar, cal)){
			schedStr = "今天";
		} else {
			// The clones keep cal at today while cal2 moves to tomorrow and cal3 to the day after;
			// without them the add calls would shift one shared instance.
			Calendar cal2 = (Calendar) cal.clone();
			cal2.add (Calendar.DATE, 1);
			if(isSameDay(targetCalendar, cal2)){
				schedStr = "明天";
			} else {
		    Calendar cal3 = (Calendar) cal2.clone();
		    cal3.add (Calendar.DATE, 1);
				if(isSameDay(targetCalendar, cal3)){
					schedStr = "后天";
				} else {
					// Dates three or more days ahead, and any past date, fall through to the plain
					// weekday label.
					switch (targetCalendar.get (Calendar.DAY_OF_WEEK)) {
						case Calendar.MONDAY:
							schedStr = "周一";
							break;
						case Calendar.TUESDAY:
							schedStr = "周二";
							break;
						case Calendar.WEDNESDAY:
							schedStr = "周三";
							break;
						case Calendar.THURSDAY:
							schedStr = "周四";
							break;
						case Calendar.FRIDAY:
							schedStr = "周五";
							break;
						case Calendar.SATURDAY:
							schedStr = "周六";
							break;
						case Calendar.SUNDAY:
							schedStr = "周日";
							break;
						default:
							schedStr = "";
							break;
					}
				}
			}
		}
		return schedStr;
	}
	
	/**
	 * 功能：判断两个时间是否在同一天
	 */
	private static boolean isSameDay (Calendar cal1, Calendar cal2) {
		boolean isSameDay = false;
		// Only year, month and day of month are compared, so hours and minutes are ignored; both
		// calendars need the same time zone for their fields to describe the same local date.
		if(cal1.get (Calendar.MONTH) == cal2.get (Calendar.MONTH)
				&& cal1.get (Calendar.YEAR) == cal2.get (Calendar.YEAR)
					&& cal1.get (Calendar.DAY_OF_MONTH) == cal2.get (Calendar.DAY_OF_MONTH)){
			isSameDay  = true;
		}
		return isSameDay;
	}
	
	/**
	 * 功能：返回形如"12月02日"的日期字符串
	 */
	public static String formatMonthDay (Calendar calendar) {
		return formatDate (calendar.getTime(), "MM月dd日");
	}
	
	/**
	 * 返回形如：01-01的日期字符串
	 */
	public static String formatMonthDayDash (Calendar calendar) {
		return formatDate(calendar.getTime(), "MM-dd");
	}

	/**
	 * 功能：返回形如"2010年07月05日 周一"的详细日期
	 */
	public static String formatFullDate (Calendar calendar) {
		// The pattern ends with a space, so the result reads like "2010年07月05日 周一".
		StringBuilder builder = new StringBuilder(formatDate (calendar.getTime(), "yyyy年MM月dd日 "));
		builder.append(weekdayName (calendar));
		return builder.toString();
	}

	/**
	 * @param dateStr ∈[2012-01-01]
	 * @return 日期字符串后接周几
	 */
	public static String appendWeekday (String dateStr){
		String sDate = "";
		try {
			// For "2012-01-01" this yields "2012-01-01 周日"; any parse failure leaves the result as
			// "".
			sDate = dateStr + " " + weekdayName(DateUtils.parseCalendar(dateStr,
					"yyyy-MM-dd"));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return sDate;
	}

	/**
	 * @param dateStr ∈[2012-01-01]
	 * @return 返回形如"12月02日  周一"的日期字符串
	 */
	public static String formatChineseDate(String dateStr) {
		String sDate = "";
		try {
			Calendar calendar = DateUtils.parseCalendar(dateStr, "yyyy-MM-dd");
			// The pattern's trailing space plus the added " " put two spaces before the weekday,
			// e.g. "2012-01-02" becomes "01月02日  周一".
			sDate = formatDate(calendar.getTime(), "MM月dd日 ");
			sDate += " " + weekdayName(calendar);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return sDate;
	}

	/**
	 * @param dateStr ∈[2012-01-01]
	 * @return  形如：01-01  周一的日期字符串
	 */
	public static String formatDashDate(String dateStr) {
		String sDate = "";
		try {
			Calendar calendar = DateUtils.parseCalendar(dateStr, "yyyy-MM-dd");
			// Same shape with dashes: "2012-01-02" becomes "01-02  周一", and an unparsable string
			// returns "".
			sDate = formatDate(calendar.getTime(), "MM-dd ");
			sDate += " " + weekdayName(calendar);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return sDate;
	}

	/**
	 * 功能：返回形如：01-01 今天的日期字符串
	 */
	public static String formatShortDate (Calendar calendar) {
		StringBuilder builder = new StringBuilder(formatDate (calendar.getTime(), "MM-dd "));
		builder.append(relativeDayName (calendar));
		return builder.toString();
	}

	/**
	 * 将形如"0930"的时间转为"09:30"
	 */
	public static String formatTime (String time) {
		String sTime = "";
		try {
			// Only the first four characters are used, so "0930" gives "09:30" and any further
			// characters are dropped; null or a string shorter than four characters throws here,
			// is logged, and the method returns "".
			sTime = time.substring(0, 2) + ":" + time.substring(2, 4);
		}
		catch (Throwable e) {
			Log.e ("DateUtils", "", e);
		}
		return sTime;
	}

	/**
	 * 功能：日期加一天
	 */
	public static Calendar nextDay (Calendar calendar) {
		// Mutates the caller's calendar in place and returns that same instance, so clone first if
		// the original date is still needed.
		calendar.add(Calendar.DATE, 1);
		return calendar;
	}

	/**
	 * 功能：日期加三天
	 */
	public static Calendar addThreeDays (Calendar calendar) {
		// Like nextDay, the passed calendar itself moves forward three days.
		calendar.add (Calendar.DATE, 3);
		return calendar;
	}
	 
	/**
	 * Orders two calendars by year, then month, then day of month, ignoring the time of day;
	 * returns -1, 0 or 1, and 0 when either argument is null.
	 */
	public static int compareDates (Calendar dt1, Calendar dt2) {
		if (dt1 == null || dt2 == null) {return 0;}
		if (dt1.get (Calendar.YEAR)< dt2.get (Calendar.YEAR)) {
			return -1;
		} else if (dt1.get(Calendar.YEAR) > dt2.get(Calendar.YEAR)) {
			return 1;
		} else if (dt1.get (Calendar.MONTH) < dt2.get (Calendar.MONTH)) {
			return -1;
		} else if (dt1.get (Calendar.MONTH) > dt2.get (Calendar.MONTH)) {
			return 1;
		} else if (dt1.get (Calendar.DATE) < dt2.get (Calendar.DATE)) {
			return -1;
		} else if (dt1.get (Calendar.DATE) > dt2.get (Calendar.DATE)) {
			return 1;
		}
		return 0;
	}

	/**
	 * @return 两个时间之间的时间差
	 */
	public static String durationBetween (String startTime, String endTime, String pattern) {
		Log.d("DateUtils", "startTime  = " + startTime);
		Log.d("DateUtils", "endTime  = " + endTime);
		SimpleDateFormat sdf = new SimpleDateFormat (pattern);
		String duration = "--h--m";
		try {
			long nd = 1000 * 24 * 60 * 60;
			long nh = 1000 * 60 * 60;
			long nm = 1000 * 60;
			// Both strings must match pattern; if either fails to parse, the placeholder "--h--m"
			// is returned.
			long diff = sdf.parse(endTime).getTime() - sdf.parse(startTime).getTime();
			// Hours are the whole difference and are not capped at 24, and minutes are what
			// remains after whole hours; from 08:30 to 11:05 the diff is 9,300,000 ms, which is 2
			// hours with 2,100,000 ms left, so the result is "2h35m".
			long min = diff % nd % nh / nm;
			duration = diff / nh +"h"+ min+"m";
		} catch (Exception e) {
			
		}
		return duration;
	}

	/**
	 * Whole days from early to late; negative when late is before early.
	 */
	public static int daysBetween (Calendar late, Calendar early) {
		// Full timestamps are used, so the time of day affects the count.
		long startTime = early.getTimeInMillis ();
		long endTime = late.getTimeInMillis ();
		long days_ms = endTime - startTime;
		// Integer division truncates toward zero: 36 hours apart gives 1, minus 36 hours gives -1,
		// and 23 hours gives 0.
		long days = days_ms / (1000 * 60 * 60 * 24);
		return (int)days;
	}

	/**
	 * @param yearMonthDayStart 2012-01-01
	 * @param yearMonthDayEnd 2012-01-01
	 * @return 两个日期之间相差的天数
	 */
	public static int daysBetweenStrings (String yearMonthDayStart, String yearMonthDayEnd) {
		if (Log.D) {
			Log.d("DateUtils", "start: " + yearMonthDayStart + ", end: "
					+ yearMonthDayEnd);
		}
		
		// Empty input and unparsable input both return 0, the same value as two equal dates.
		if (TextUtils.isEmpty(yearMonthDayStart) || TextUtils.isEmpty(yearMonthDayEnd)) {
			return 0;
		}
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd");
		Date d1 = null, d2 = null;
		try {
			d1 = sdf.parse(yearMonthDayStart);
			d2 = sdf.parse(yearMonthDayEnd);
		} catch (ParseException e) {
			return 0;
		}
		// The count runs from start to end, so an end date before the start gives a negative
		// count, e.g. "2012-01-03" to "2012-01-01" gives -2.
		long days = (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24);
		try {
			// A day count outside the int range makes parseInt throw, so 0 is returned instead of
			// a wrapped value.
			return Integer.parseInt(String.valueOf(days));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	/**
	 * Compares two "yyyy-MM-dd" strings by their midnight instants and returns 1, 0 or -1 when the
	 * start is after, equal to or before the end.
	 */
	public static int compareDateStrings (String startDate, String endDate) {
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		Calendar cal1 = Calendar.getInstance ();
		Calendar cal2 = Calendar.getInstance ();
		try {
			cal1.setTime (formatter.parse (startDate));
			cal2.setTime (formatter.parse (endDate));
		} catch (ParseException e) {
			// A parse failure is only printed: the calendar that failed, and any calendar not yet
			// set, keeps the moment getInstance created it.
			e.printStackTrace ();
		}
		return cal1.getTimeInMillis () > cal2.getTimeInMillis () ? 1
				: (cal1.getTimeInMillis () == cal2.getTimeInMillis () ? 0 : -1);
	}
}
