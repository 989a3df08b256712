/*
 * Static helpers that build explicit intents for the flight screens and start them from the given
 * activity. The list and search launchers set FLAG_ACTIVITY_CLEAR_TOP plus a matching boolean
 * extra and then finish the caller; the detail launcher leaves the caller open. Dates travel as
 * text, and the one-way choice as the text "true" or "false".
 */
package com.jd.lib.airticket.util;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.jd.lib.airticket.FlightDetailActivity;
import com.jd.lib.airticket.FlightListActivity;
import com.jd.lib.airticket.FlightSearchActivity;
import com.weltetia.common.BaseActivity;

import java.util.Calendar;

public final class AirTicketNavigator
{

	/**
	 * Builds the international list intent from route names, codes, cabin type, optional dates and
	 * passenger counts; a null Calendar omits its date extra, e.g. back null sends no returnDate.
	 */
	public static void openIntFlightList(final BaseActivity context, String from, String to, String fromEn, String toEn, Calendar depart,
			Calendar back, boolean oneway, String adults, String children, String selectedCabinTypeEnum)
	{
		Intent intent = new Intent(context, com.jd.lib.airticket.IntFlightListActivity.class);
		intent.putExtra("com.360buy:clearTopFlag", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		intent.putExtra("depCity", from);
		intent.putExtra("arrCity", to);

		intent.putExtra("depCityCode", fromEn);
		intent.putExtra("arrCityCode", toEn);

		intent.putExtra("physicalCabin", selectedCabinTypeEnum);

		// Dates are formatted as yyyy-MM-dd text before they are put.
		if(depart != null && depart.getTime() != null)
			intent.putExtra("depDate", DateUtils.formatDate(depart.getTime(), "yyyy-MM-dd"));

		if(back != null && back.getTime() != null)
			intent.putExtra("returnDate", DateUtils.formatDate(back.getTime(), "yyyy-MM-dd"));

		intent.putExtra("single", oneway ? "true" : "false");

		// Both counts share one try, so a bad adults value skips both extras, while a bad children
		// value still leaves ADT set; e.g. adults "2" and children "" give ADT 2 and no CHD.
		try
		{
			intent.putExtra("ADT", Integer.parseInt(adults));
			intent.putExtra("CHD", Integer.parseInt(children));
		}
		catch (NumberFormatException e)
		{
			Log.v("AirTicketController", "ADT CHD parse exception");
			e.printStackTrace();
		}

		// The caller is finished right after the list is started.
		context.startActivity(intent);
		context.finish();
	}

	/**
	 * Shared by openFlightList; marks the intent with FLIGHT_GO and passes every value through
	 * unchanged.
	 */
	private static void launchFlightList(BaseActivity baseActivity, String depCity, String arrCity, String depDate, String returnDate, String single)
	{
		Intent intent = new Intent(baseActivity, FlightListActivity.class);

		intent.putExtra("FLIGHT_GO", true);
		intent.putExtra("depCity", depCity);
		intent.putExtra("arrCity", arrCity);
		intent.putExtra("depDate", depDate);
		intent.putExtra("returnDate", returnDate);
		intent.putExtra("single", single);

		intent.putExtra("com.360buy:clearTopFlag", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		baseActivity.startActivity(intent);
		baseActivity.finish();
	}

	public static void openFlightList(BaseActivity baseActivity, String depCity, String arrCity, String depDate, String returnDate, String single)
	{
		launchFlightList(baseActivity, depCity, arrCity, depDate, returnDate, single);

		// 如果不是单程，则再启动一次列表页
		if("false".equals(single))
		{
			launchFlightList(baseActivity, depCity, arrCity, depDate, returnDate, single);
		}

	}

	/**
	 * Hands the query object over as the query_param extra; the caller is not finished, so back
	 * returns to it.
	 */
	public static void openFlightDetail(BaseActivity baseActivity, Parcelable parcelableExtra)
	{
		Intent intent = new Intent(baseActivity, FlightDetailActivity.class);
		intent.putExtra("query_param", parcelableExtra);

		baseActivity.startActivity(intent);
	}

	/**
	 * Reopens the search screen with the same clear-top flag and extra as the list launchers, then
	 * finishes the caller.
	 */
	public static void openFlightSearch(BaseActivity context)
	{
		Intent intent = new Intent(context, FlightSearchActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		intent.putExtra("com.360buy:clearTopFlag", true);

		context.startActivity(intent);
		context.finish();
	}
}
