/*
 * Full-screen popup that lists the flight segments of the outbound journey and, for round trips,
 * the return journey. The constructor reads the product from FlightDetailStore, takes the first
 * option of journey 0, and of journey 1 when the trip is not one-way, then inflates one row per
 * segment into two containers. Every row is also collected in segmentViews and tagged with airline
 * code plus flight number. StopInfoBinder then matches those tags against the store's extra list
 * to overwrite stop details. The one-way flag is read again at several points, and each read
 * decides a different part of the layout.
 */
package com.jd.lib.airticket.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.airticket.R;
import com.jd.lib.airticket.bean.AirTicketProduct;
import com.jd.lib.airticket.bean.ContactInfo;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.util.AirlineLogoCache;
import com.jd.lib.airticket.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public final class FlightDetailPopup extends PopupWindow {
	private View rootView;
	private Context context;
	/**
	 * Rows from both journeys in build order, outbound first; StopInfoBinder reads their tags and
	 * views.
	 */
	private List<View> segmentViews;

	/**
	 * First option of the first journey; stays null if any link of the lookup is null, and then
	 * goSegments is null and no outbound rows are built.
	 */
	AirTicketProduct.JourneyOption goGroup = null;
	private List<AirTicketProduct.FlightSegment> goSegments;
	/**
	 * Stays null for one-way trips or when the product has fewer than two journeys, which leaves
	 * the return container empty.
	 */
	AirTicketProduct.JourneyOption returnGroup = null;
	private List<AirTicketProduct.FlightSegment> returnSegments;
	private LinearLayout goContainer;
	private LinearLayout returnContainer;
	private View divider;

	public FlightDetailPopup(Context context) {
		super(context);
		this.context = context;
		rootView = LayoutInflater.from(this.context)
				.inflate(R.layout.flight_detail_popup, null);
		this.segmentViews = new ArrayList<>();
		AirTicketProduct flightInfo = FlightDetailStore.getFlightInfo();
		// The checks run left to right, so each get is reached only after the previous link proved
		// non-null.
		if (null != flightInfo && null != flightInfo.journeys
		        && null != flightInfo.journeys.get(0)
		        && null != flightInfo.journeys.get(0).getOptions()
		        && null != flightInfo.journeys.get(0).getOptions().get(0)) {
		    this.goGroup = flightInfo.journeys.get(0).getOptions().get(0);
		    this.goSegments = goGroup.segments;
		}
		if (!FlightDetailStore.getOneWay()) {
			// The size check makes sure a second journey exists before get(1) is called.
			if (null != flightInfo
			        && null != flightInfo.journeys && flightInfo.journeys.size() > 1
			        && null != flightInfo.journeys.get(1)
			        && null != flightInfo.journeys.get(1).getOptions()
			        && null != flightInfo.journeys.get(1).getOptions().get(0)) {
			    this.returnGroup = flightInfo.journeys.get(1).getOptions().get(0);
			    this.returnSegments = returnGroup.segments;
			}
		}

		this.setContentView(rootView);
		// The root view fills the popup, so a touch that reaches it and is then released or
		// cancelled closes the popup.
		rootView.setOnTouchListener(new DismissOnTouchListener(this));
		goContainer = (LinearLayout) rootView.findViewById(R.id.view_go);
		returnContainer = (LinearLayout) rootView.findViewById(R.id.view_return);
		divider = rootView.findViewById(R.id.view_divider);
		// The return container and its divider are shown only for round trips.
		if (!FlightDetailStore.getOneWay()) {
			returnContainer.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		}
		else {
			returnContainer.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
		// Outbound rows enter segmentViews before return rows. StopInfoBinder has to run after
		// both builds, because it needs the rows and their tags to exist.
		buildGoSegments();
		if (!FlightDetailStore.getOneWay()) {
			buildReturnSegments();
		}
		List<ContactInfo> extraList = FlightDetailStore.getExtraList();
		StopInfoBinder binder = new StopInfoBinder(this.segmentViews, extraList);
		binder.fillStopInfo();

		// Both dimensions are MATCH_PARENT so the popup covers its anchor window; ColorDrawable(0)
		// is a fully transparent background.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		// A focusable content view can take focus, even in touch mode, while the popup is open.
		this.getContentView().setFocusableInTouchMode(true);
		this.getContentView().setFocusable(true);
	}

	/**
	 * Clears the outbound container and adds one inflated row per entry of goSegments. Each row
	 * gets airline, flight number, times, airports with terminals and durations. It also gets
	 * day-overflow badges, text sizes set by its place in the chain and a comma-joined stop-city
	 * list. From the second segment on, the airline line is replaced by a layover line.
	 */
	private void buildGoSegments () {
		goContainer.removeAllViews();
		String previousDepDate = "";
		for (int i = 0; goSegments != null && i < goSegments.size(); i++) {
			AirTicketProduct.FlightSegment fs = goSegments.get(i);
			View wrap = LinearLayout.inflate(context,
					R.layout.flight_fly_detail_top_item_int, null);
			segmentViews.add(wrap);
			FlightDetailStore.bindCompanyView(wrap, fs);

			SimpleDraweeView flight_company_logo = (SimpleDraweeView) wrap.findViewById(R.id.flight_company_logo);
			TextView detail_airline = (TextView) wrap.findViewById(R.id.detail_airline);
			TextView detail_flightno = (TextView) wrap.findViewById(R.id.detail_flightno);
			TextView detail_plane = (TextView) wrap.findViewById(R.id.detail_plane);
			TextView detail_deptime = (TextView) wrap.findViewById(R.id.detail_deptime);
			TextView detail_arrtime = (TextView) wrap.findViewById(R.id.detail_arrtime);
			TextView detail_depAirdrome = (TextView) wrap.findViewById(R.id.detail_depAirdrome);
			TextView detail_arrAirdrome = (TextView) wrap.findViewById(R.id.detail_arrAirdrome);
			final TextView stop_place = (TextView) wrap.findViewById(R.id.stop_place);
			TextView spend_time = (TextView) wrap.findViewById(R.id.spend_time);
			TextView detail_depDate = (TextView) wrap.findViewById(R.id.detail_depDate);
			View detail_airline_flightno = wrap.findViewById(R.id.detail_airline_flightno);
			TextView tv_stop_label = (TextView) wrap.findViewById(R.id.tv_stop_label);
			SimpleDraweeView iv_flight_detail_spilt = (SimpleDraweeView) wrap.findViewById(R.id.iv_flight_detail_spilt);
			final TextView spend_place = (TextView) wrap.findViewById(R.id.spend_place);
			TextView spend_time_all = (TextView) wrap.findViewById(R.id.spend_time_all);
			TextView tv_onedaymore_dep = (TextView) wrap.findViewById(R.id.tv_onedaymore_dep);
			TextView tv_onedaymore_arr = (TextView) wrap.findViewById(R.id.tv_onedaymore_arr);

			detail_depDate.setText(DateUtils.formatChineseDate(fs.depDate));
			detail_airline.setText(fs.airLineName);
			String logoUrl = AirlineLogoCache.getLogoUrl(fs.airLine);
			// The tag joins airline code and flight number with no separator, e.g. code "XX" and
			// number "123" give "XX123". StopInfoBinder compares extra-list names with this exact
			// string, and the same text is shown as the flight number.
			wrap.setTag(fs.airLine + fs.airFlightNo);
			flight_company_logo.setVisibility(View.VISIBLE);
			com.weltetia.common.utils.JDImageUtils.displayImage(logoUrl,flight_company_logo);
			detail_flightno.setText(fs.airLine + fs.airFlightNo);
			detail_plane.setText(fs.plane);

			detail_deptime.setText(fs.depTime);
			detail_depAirdrome.setText(fs.depAirportName + fs.termdep);
			detail_arrtime.setText(fs.arrTime);
			detail_arrAirdrome.setText(fs.arrAirportName + fs.termarr);
			spend_time.setText(fs.duration);
			stop_place.setText(fs.depCityName);
			// goGroup is non-null here, because goSegments is only ever set from it. The whole
			// journey's duration is shown on every row after 约.
			spend_time_all.setText("约" + this.goGroup.durationShow);

			// previousDepDate starts empty; after each row it holds that segment's arrival date.
			// From the second row on, this badge counts the days between the previous arrival and
			// this departure. Only a positive count shows it, e.g. 2 gives "+2天".
			int dayMore = DateUtils.daysBetweenStrings(previousDepDate, fs.depDate);
			if (dayMore > 0) {
				tv_onedaymore_dep.setVisibility(View.VISIBLE);
				tv_onedaymore_dep.setText("+" + dayMore + "天");
			} else {
				tv_onedaymore_dep.setVisibility(View.GONE);
			}
			// Second badge: days from this segment's departure date to its own arrival date, e.g.
			// a flight landing the next calendar day shows "+1天".
			dayMore = DateUtils.daysBetweenStrings(fs.depDate, fs.arrDate);
			if (dayMore > 0) {
				tv_onedaymore_arr.setVisibility(View.VISIBLE);
				tv_onedaymore_arr.setText("+" + dayMore + "天");
			} else {
				tv_onedaymore_arr.setVisibility(View.GONE);
			}
			// Despite its name, the variable now carries this segment's arrival date into the next
			// iteration.
			previousDepDate = fs.arrDate;

			// In a multi-segment chain the first row enlarges the departure time and airport (18
			// and 16), and the last row enlarges only the arrival time. Middle rows use 14
			// throughout. A lone segment enlarges all four and uses the full connector line.
			if (goSegments.size() > 1) {
				if (i == 0) {
					detail_deptime.setTextSize(18);
					detail_arrtime.setTextSize(14);
					detail_depAirdrome.setTextSize(16);
					detail_arrAirdrome.setTextSize(14);
					iv_flight_detail_spilt.setImageResource(R.drawable.flight_transfer_line_up);
				} else if (i == goSegments.size() - 1) {
					detail_deptime.setTextSize(14);
					detail_arrtime.setTextSize(18);
					detail_depAirdrome.setTextSize(14);
					detail_arrAirdrome.setTextSize(14);
					iv_flight_detail_spilt.setImageResource(R.drawable.flight_transfer_line_down);
				} else {
					detail_deptime.setTextSize(14);
					detail_arrtime.setTextSize(14);
					detail_depAirdrome.setTextSize(14);
					detail_arrAirdrome.setTextSize(14);
					iv_flight_detail_spilt.setImageResource(R.drawable.flight_transfer_line_middle);
				}
			} else {
				detail_deptime.setTextSize(18);
				detail_arrtime.setTextSize(18);
				detail_depAirdrome.setTextSize(16);
				detail_arrAirdrome.setTextSize(16);
				iv_flight_detail_spilt.setImageResource(R.drawable.flight_transfer_line_full);
			}

			// Only a positive stop count shows the label. The city list skips null entries and
			// empty names and joins the rest with commas, e.g. entries A, null, "", B give "A,B".
			// StopInfoBinder may later replace this text.
			if (fs.stop > 0) {
				tv_stop_label.setVisibility(View.VISIBLE);
				StringBuilder stopPlaces = new StringBuilder();
				List<AirTicketProduct.StopOverInfo> stopOvers = fs.stopOvers;
				for (int j = 0; stopOvers != null && j < stopOvers.size(); j++) {
					AirTicketProduct.StopOverInfo so = stopOvers.get(j);
					String city = so != null ? so.cityName : "";
					if (!TextUtils.isEmpty(city)) {
						// A comma separates the cities
						if (stopPlaces.length() > 0) {
							stopPlaces.append(',');
						}
						stopPlaces.append(city);
					}
				}
				spend_place.setText(stopPlaces.toString());
				spend_place.setVisibility(View.VISIBLE);
			} else {
				spend_place.setText("");
				tv_stop_label.setVisibility(View.GONE);
			}
			// Later segments show the layover time instead of the airline row
			LinearLayout ll = (LinearLayout) wrap.findViewById(R.id.int_flight_detail_more_middle);
			if (i == 0) {
				detail_airline_flightno.setVisibility(View.VISIBLE);
				ll.setVisibility(View.GONE);

			} else {
				detail_airline_flightno.setVisibility(View.GONE);
				ll.setVisibility(View.VISIBLE);
				TextView int_flight_middle_turn_time = (TextView) wrap.findViewById(R.id.int_flight_middle_turn_time);
				// The layover text shortens stayTime by replacing 小时 with h and 分 with m, e.g.
				// "2小时30分" becomes "停留2h30m".
				int_flight_middle_turn_time.setText("停留" + fs.stayTime.replaceAll("小时", "h").replaceAll("分", "m"));
			}
			ImageView detail_type = (ImageView) wrap.findViewById(R.id.detail_type);
			// One-way rows all use the date icon; round-trip rows use the outbound icon on the
			// first row and the transfer icon on later rows.
			if (FlightDetailStore.getOneWay()) {
				detail_type.setImageResource(R.drawable.flight_tickets_date_icon);
			}
			else {
				detail_type.setVisibility(View.VISIBLE);
				if (i == 0) {
					detail_type.setImageResource(R.drawable.int_flight_noti_icon_go);
				}
				else {
					detail_type.setImageResource(R.drawable.flight_noti_icon_turn);
				}
			}

			goContainer.addView(wrap);
		}
	}

	/**
	 * Mirrors buildGoSegments over returnSegments and returnGroup, with a few differences. It
	 * returns early for one-way trips after clearing the container, and its first row gets the
	 * return icon. Its layover text keeps stayTime unchanged.
	 */
	private void buildReturnSegments () {
		returnContainer.removeAllViews();
		// After clearing, a one-way trip leaves the return container empty and adds nothing to
		// segmentViews.
		if (FlightDetailStore.getOneWay()) {
			return;
		}
		String previousDepDate = "";
		for (int i = 0; returnSegments != null && i < returnSegments.size(); i++) {
			AirTicketProduct.FlightSegment fs = returnSegments.get(i);
			View wrap = LinearLayout.inflate(context,
					R.layout.flight_fly_detail_top_item_int, null);
			segmentViews.add(wrap);
			FlightDetailStore.bindCompanyView(wrap, fs);

			SimpleDraweeView flight_company_logo = (SimpleDraweeView) wrap.findViewById(R.id.flight_company_logo);
			TextView detail_airline = (TextView) wrap
					.findViewById(R.id.detail_airline);
			TextView detail_flightno = (TextView) wrap
					.findViewById(R.id.detail_flightno);
			TextView detail_plane = (TextView) wrap
					.findViewById(R.id.detail_plane);
			TextView detail_deptime = (TextView) wrap
					.findViewById(R.id.detail_deptime);
			TextView detail_arrtime = (TextView) wrap
					.findViewById(R.id.detail_arrtime);
			TextView detail_depAirdrome = (TextView) wrap
					.findViewById(R.id.detail_depAirdrome);
			TextView detail_arrAirdrome = (TextView) wrap
					.findViewById(R.id.detail_arrAirdrome);
			final TextView stop_place = (TextView) wrap.findViewById(R.id.stop_place);
			TextView spend_time = (TextView) wrap.findViewById(R.id.spend_time);
			TextView detail_depDate = (TextView) wrap.findViewById(R.id.detail_depDate);
			View detail_airline_flightno = wrap.findViewById(R.id.detail_airline_flightno);
			TextView spend_time_all = (TextView) wrap.findViewById(R.id.spend_time_all);
			TextView tv_stop_label = (TextView) wrap.findViewById(R.id.tv_stop_label);
			SimpleDraweeView iv_flight_detail_spilt = (SimpleDraweeView) wrap.findViewById(R.id.iv_flight_detail_spilt);
			final TextView spend_place = (TextView) wrap.findViewById(R.id.spend_place);
			TextView tv_onedaymore_dep = (TextView) wrap.findViewById(R.id.tv_onedaymore_dep);
			TextView tv_onedaymore_arr = (TextView) wrap.findViewById(R.id.tv_onedaymore_arr);

			// Same airline-code-plus-flight-number tag as outbound rows, so StopInfoBinder matches
			// return segments the same way.
			wrap.setTag(fs.airLine + fs.airFlightNo);
			detail_depDate.setText(DateUtils.formatChineseDate(fs.depDate));
			detail_airline.setText(fs.airLineName);
			String logoUrl = AirlineLogoCache.getLogoUrl(fs.airLine);
			flight_company_logo.setVisibility(View.VISIBLE);
			com.weltetia.common.utils.JDImageUtils.displayImage(logoUrl,flight_company_logo);
			detail_flightno.setText(fs.airLine + fs.airFlightNo);
			detail_plane.setText(fs.plane);

			detail_deptime.setText(fs.depTime);
			detail_depAirdrome.setText(fs.depAirportName + fs.termdep);
			detail_arrtime.setText(fs.arrTime);
			detail_arrAirdrome.setText(fs.arrAirportName + fs.termarr);
			spend_time.setText(fs.duration);
			stop_place.setText(fs.depCityName);
			// returnGroup is non-null here, because returnSegments is only ever set from it.
			spend_time_all.setText("约" + this.returnGroup.durationShow);

			// Day badges follow the outbound rules, and previousDepDate starts empty again for the
			// return journey.
			int dayMore = DateUtils.daysBetweenStrings(previousDepDate, fs.depDate);
			if (dayMore > 0) {
				tv_onedaymore_dep.setVisibility(View.VISIBLE);
				tv_onedaymore_dep.setText("+" + dayMore + "天");
			} else {
				tv_onedaymore_dep.setVisibility(View.GONE);
			}
			dayMore = DateUtils.daysBetweenStrings(fs.depDate, fs.arrDate);
			if (dayMore > 0) {
				tv_onedaymore_arr.setVisibility(View.VISIBLE);
				tv_onedaymore_arr.setText("+" + dayMore + "天");
			} else {
				tv_onedaymore_arr.setVisibility(View.GONE);
			}
			previousDepDate = fs.arrDate;

			// Same position-based text sizes and connector images as the outbound rows.
			if (returnSegments.size() > 1) {
				if (i == 0) {
					detail_deptime.setTextSize(18);
					detail_arrtime.setTextSize(14);
					detail_depAirdrome.setTextSize(16);
					detail_arrAirdrome.setTextSize(14);
					iv_flight_detail_spilt.setImageResource(R.drawable.flight_transfer_line_up);
				} else if (i == returnSegments.size() - 1) {
					detail_deptime.setTextSize(14);
					detail_arrtime.setTextSize(18);
					detail_depAirdrome.setTextSize(14);
					detail_arrAirdrome.setTextSize(14);
					iv_flight_detail_spilt.setImageResource(R.drawable.flight_transfer_line_down);
				} else {
					detail_deptime.setTextSize(14);
					detail_arrtime.setTextSize(14);
					detail_depAirdrome.setTextSize(14);
					detail_arrAirdrome.setTextSize(14);
					iv_flight_detail_spilt.setImageResource(R.drawable.flight_transfer_line_middle);
				}
			} else {
				detail_deptime.setTextSize(18);
				detail_arrtime.setTextSize(18);
				detail_depAirdrome.setTextSize(16);
				detail_arrAirdrome.setTextSize(16);
				iv_flight_detail_spilt.setImageResource(R.drawable.flight_transfer_line_full);
			}

			// Stop cities are joined the same way as outbound, skipping null entries and empty
			// names.
			if (fs.stop > 0) {
				tv_stop_label.setVisibility(View.VISIBLE);
				StringBuilder stopPlaces = new StringBuilder();
				List<AirTicketProduct.StopOverInfo> stopOvers = fs.stopOvers;
				for (int j = 0; stopOvers != null && j < stopOvers.size(); j++) {
					AirTicketProduct.StopOverInfo so = stopOvers.get(j);
					String city = so != null ? so.cityName : "";
					if (!TextUtils.isEmpty(city)) {
						// A comma separates the cities
						if (stopPlaces.length() > 0) {
							stopPlaces.append(',');
						}
						stopPlaces.append(city);
					}
				}
				spend_place.setText(stopPlaces.toString());
				spend_place.setVisibility(View.VISIBLE);
			} else {
				tv_stop_label.setVisibility(View.GONE);
				spend_place.setText("");
			}
			// Later segments show the layover time instead of the airline row
			LinearLayout ll = (LinearLayout) wrap.findViewById(R.id.int_flight_detail_more_middle);
			if (i == 0) {
				detail_airline_flightno.setVisibility(View.VISIBLE);
				ll.setVisibility(View.GONE);
			} else {
				detail_airline_flightno.setVisibility(View.GONE);
				ll.setVisibility(View.VISIBLE);
				TextView int_flight_middle_turn_time = (TextView) wrap
						.findViewById(R.id.int_flight_middle_turn_time);
				// Unlike the outbound rows, stayTime is shown unchanged after 停留约.
				int_flight_middle_turn_time.setText("停留约" + fs.stayTime);
			}

			ImageView detail_type = (ImageView) wrap.findViewById(R.id.detail_type);
			if (FlightDetailStore.getOneWay()) {
				detail_type.setVisibility(View.GONE);
			}
			else {
				// The first return row gets the return icon and later rows the transfer icon.
				detail_type.setVisibility(View.VISIBLE);
				if (i == 0) {
					detail_type.setImageResource(R.drawable.int_flight_noti_icon_back);
				}
				else {
					detail_type.setImageResource(R.drawable.flight_noti_icon_turn);
				}
			}
			returnContainer.addView(wrap);
		}
	}

}
