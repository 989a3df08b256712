/*
 * Shows the cabin-class choices for one leg of a trip, outbound or return as picked by the
 * FLIGHT_GO extra, and the header for that leg's flight. onCreate takes the leg's six class lists
 * from the static FlightDetailData store and gives three of them each a FlightSelectClassAdapter
 * and a FlightClassExpandBar footer; one SelectionResetter is shared by all of them. onResume
 * fills the flight header from the same store, and for a stop-over flight with no stop text yet it
 * sends an async stop query while a loading animation runs. The activity pushes itself onto
 * ActivityStack in onCreate and removes itself in onDestroy. When it is rebuilt from saved state
 * it finishes at once and reopens FlightListActivity instead.
 */
package com.jd.lib.airticket;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.airticket.bean.FlightClassInfo;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightInfo;
import com.jd.lib.airticket.bean.StopQueryParam;
import com.jd.lib.airticket.filter.FlightSelectClassAdapter;
import com.jd.lib.airticket.ui.FlightClassExpandBar;
import com.jd.lib.airticket.ui.NoScrollListView;
import com.jd.lib.airticket.util.ActivityStack;
import com.jd.lib.airticket.util.AirlineLogoCache;
import com.jd.lib.airticket.util.DateUtils;
import com.jd.lib.airticket.util.FlightTextUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.List;

/*
 * 舱位列表
 */
public class FlightClassDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleFrom, titleTo, spendTime;
	private TextView airwaysName, flightNo, planeStyle;
	private TextView depTime, arrTime, depAirport, arrAirport,
			depDate;
	private LinearLayout aircompanyLayout,
			selfLayout, actualFlightNoLayout, selectedClassLayout;
	private ImageView stopLoading, backArrowIcon, detailType;
	private TextView titleType;// 列表标题
	private SimpleDraweeView companyLogo,
			actualCarrierLogo, classGoIcon, noStopIcon;// 航空公司Logo

	private TextView aircompanyName;// 分子公司航空公司名称
	private SimpleDraweeView aircompanyLogo;// 分子公司航空公司Logo
    private TextView selectedClassDate;

    private TextView selectedClassTime;

    private TextView selectedClassFlight;
	private View returnDetailLayout,
			singleDetailLayout, stopView, flightRuleLayout;
	private TextView actualAirwaysName;// 实际承运航空公司
	TextView stopPlace;
	private NoScrollListView aircompanyList, selfList, classList;
	private FlightSelectClassAdapter primaryAdapter;
	private FlightSelectClassAdapter aircompanyAdapter;
	private FlightSelectClassAdapter selfAdapter;

	/**
	 * True shows the outbound leg and false the return leg. It stays true unless the launching
	 * intent carries extras.
	 */
	private boolean flightGo = true;

	List<FlightClassInfo> airlineClassList;
	private List<FlightClassInfo> primaryClassList;
	List<FlightClassInfo> airlineFlightList,
			selfClassList, selfFlightList;
	private List<FlightClassInfo> secondaryList;
	private LinearLayout listLayout;

	/**
	 * One instance is given to every adapter and footer, so a reset from any of them clears the
	 * flags in all four lists it covers.
	 */
	private SelectionResetter selectionResetter;

	private FlightClassExpandBar aircompanyFooter = null;// 分子公司收起Layout
	private FlightClassExpandBar selfFooter = null;// 本公司收起Layout
	private FlightClassExpandBar classFooter = null;// 第一收起Layout

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The push is paired with the remove in onDestroy. That call also runs when onCreate
		// finishes early because of saved state.
		ActivityStack.getInstance().push(this);
		setContentView(R.layout.flight_class_detail_activity);
		// Base page-view reporting is turned off here because the next call sends this page's own
		// page view.
		setUseBasePV(false);
        JDMtaUtils.sendPagePv(this, this, "0",
                "AirTicket_ChooseSpace", "");
		Log.d("FlightClassDetailActivity", "savedInstanceState = " + savedInstanceState);
		// 页面被系统回收后重建时，回到航班列表
		if (savedInstanceState != null) {
			// The extras that rebuild the list are read back from the static store, so the route
			// shown there is whatever the store still holds after the process was restored.
			Intent startIntent = new Intent(this, FlightListActivity.class);
			startIntent.putExtra("com.360buy:clearTopFlag", true);
			startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startIntent.putExtra("FLIGHT_GO", true);
			startIntent.putExtra("depCity", FlightDetailData.getReturnInfoKey());
			startIntent.putExtra("arrCity", FlightDetailData.getDepartTag());
			startIntent.putExtra("depDate", FlightDetailData.getDepartFlightType());
			startIntent.putExtra("single", FlightDetailData.isOneWay() ? "true" : "false");
			startActivity(startIntent);
			// The early return leaves every view field null, so onDestroy's call to
			// hideStopLoading depends on its null check of stopLoading.
			finish();
			return;
		}
		selectionResetter=new SelectionResetter();

		Intent intent = getIntent();
		// If extras exist but lack FLIGHT_GO, Bundle.getBoolean returns false, so the screen shows
		// the return leg. With no extras at all, flightGo keeps its default of true.
		if (intent != null && intent.getExtras() != null) {
			flightGo = intent.getExtras().getBoolean("FLIGHT_GO");
		}

		// 清理数据
		if (flightGo) {
			FlightDetailData.setContactPhone("");
		} else {
			FlightDetailData.setContactName("");
		}

		// The selection is emptied on each entry, so a class picked on an earlier visit is not
		// carried into this one.
		FlightDetailData.getSelectedClasses().clear();

		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		selfLayout = (LinearLayout) findViewById(R.id.self_layout);
		aircompanyLayout = (LinearLayout) findViewById(R.id.aircompany_layout);
		aircompanyLogo = (SimpleDraweeView) findViewById(R.id.aircompany_logo);
		aircompanyName = (TextView) findViewById(R.id.aircompany_name);

		selectedClassLayout = (LinearLayout) findViewById(R.id.selected_class_layout2);
		titleType = (TextView) findViewById(R.id.title_type2);
		detailType = (ImageView) findViewById(R.id.detail_type);
		aircompanyList = (NoScrollListView) findViewById(R.id.aircompany_list);
		selfList = (NoScrollListView) findViewById(R.id.self_list);
		classList = (NoScrollListView) findViewById(R.id.class_list);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each footer gets its own freshly inflated view, because one View instance cannot be
        // attached to more than one list.
        aircompanyFooter = new FlightClassExpandBar(this,
                inflater.inflate(R.layout.flight_class_list_footer, null), flightGo);

        selfFooter = new FlightClassExpandBar(this,
                inflater.inflate(R.layout.flight_class_list_footer, null), flightGo);

        classFooter = new FlightClassExpandBar(this,
                inflater.inflate(R.layout.flight_class_list_footer, null), flightGo);

		// The strip above the list, which shows the outbound flight already chosen, is only filled
		// on the return leg, and only when both the departure flight and its selected class are
		// set.
		if (flightGo) {
			titleType.setText("去程：");
			selectedClassLayout.setVisibility(View.GONE);
		} else {
			titleType.setText("返程：");
			selectedClassLayout.setVisibility(View.VISIBLE);
			selectedClassDate = (TextView) findViewById(R.id.selected_class_date2);
			selectedClassTime = (TextView) findViewById(R.id.selected_class_time2);
			selectedClassFlight = (TextView) findViewById(R.id.selected_class_flight2);
			FlightInfo goInfo = FlightDetailData.getDepartFlight();
			FlightClassInfo goClassInfo = FlightDetailData.getDepartSelectedClass();
			if (goInfo != null && goClassInfo != null) {
				selectedClassDate.setText(DateUtils
						.formatDashDate(goInfo.depDate));
				selectedClassTime.setText(DateUtils.formatTime(goInfo.depTime)
						+ FlightDetailData.getReturnInfoKey() + "-" + FlightDetailData.getDepartTag());

				selectedClassFlight.setText(goInfo.airwaysCn
						+ goInfo.flightNo);
			}
		}

		titleFrom = (TextView) findViewById(R.id.title_from);
		titleTo = (TextView) findViewById(R.id.title_to);

		stopPlace = (TextView) findViewById(R.id.stop_place);
		stopLoading = (ImageView) findViewById(R.id.stop_loading);
		spendTime = (TextView) findViewById(R.id.spend_time);
		stopView = findViewById(R.id.stop);
		noStopIcon = (SimpleDraweeView) findViewById(R.id.iv_flight_tickets_no_stop);

		classGoIcon = (SimpleDraweeView) findViewById(R.id.iv_flight_class_go);

		depDate = (TextView) findViewById(R.id.detail_depDate);

		flightRuleLayout = findViewById(R.id.ll_flight_rule);
		flightRuleLayout.setVisibility(View.GONE);
		singleDetailLayout = findViewById(R.id.ll_flight_detail_single);
		singleDetailLayout
				.setBackgroundResource(R.drawable.flight_detail_bg_four_corners);
		returnDetailLayout = findViewById(R.id.rl_flight_detail_return);
		returnDetailLayout.setVisibility(android.view.View.GONE);

		backArrowIcon = (ImageView) findViewById(R.id.back_arrow_icon);
		backArrowIcon.setOnClickListener(this);

		companyLogo = (SimpleDraweeView) findViewById(R.id.flight_company_logo);
		airwaysName = (TextView) findViewById(R.id.detail_airwaysCn);
		flightNo = (TextView) findViewById(R.id.detail_flightNo);
		planeStyle = (TextView) findViewById(R.id.detail_planeStyle);
		depTime = (TextView) findViewById(R.id.detail_deptime);
		arrTime = (TextView) findViewById(R.id.detail_arrtime);
		depAirport = (TextView) findViewById(R.id.detail_depAirdrome);
		arrAirport = (TextView) findViewById(R.id.detail_arrAirdrome);

		findViewById(R.id.price_rule_layout).setVisibility(View.GONE);
		findViewById(R.id.line_sp_h).setVisibility(View.INVISIBLE);

		actualFlightNoLayout = (LinearLayout) findViewById(R.id.detail_airline_actual_flightno);
		actualCarrierLogo = (SimpleDraweeView) findViewById(R.id.flight_actual_carrier_company_logo);
		actualAirwaysName = (TextView) findViewById(R.id.detail_actual_airwaysCn);

		if (flightGo) {
			// 舱等数据
			secondaryList = FlightDetailData.getDepartAll();
			airlineFlightList = FlightDetailData.getDepartNonstop();
			airlineClassList = FlightDetailData.getDepartCheapest();
			primaryClassList = FlightDetailData.getDepartSelected();
			selfFlightList = FlightDetailData.getDepartSpecial();
			selfClassList = FlightDetailData.getDepartSpecialCheapest();
		} else {
			secondaryList = FlightDetailData.getReturnAll();
			airlineFlightList = FlightDetailData.getReturnNonstop();
			airlineClassList = FlightDetailData.getReturnCheapest();
			primaryClassList = FlightDetailData.getReturnSelected();
			selfFlightList = FlightDetailData.getReturnSpecial();
			selfClassList = FlightDetailData.getReturnSpecialCheapest();
		}

		// Adapters and footers are only wired when these three lists are non-null. If any is
		// missing, all three adapters stay null and SelectionResetter skips their refresh.
		if (secondaryList != null && airlineFlightList != null
				&& primaryClassList != null) {
	        aircompanyAdapter = new FlightSelectClassAdapter(this, airlineClassList);
	        aircompanyAdapter.setGoTrip(flightGo);
	        aircompanyAdapter.setDetailListener(selectionResetter);
	        aircompanyList.setAdapter(aircompanyAdapter);
	        aircompanyFooter.bind(aircompanyList, airlineFlightList, airlineClassList,
	                aircompanyAdapter, selectionResetter);

	        selfAdapter = new FlightSelectClassAdapter(this, selfClassList);
	        selfAdapter.setGoTrip(flightGo);
	        selfAdapter.setDetailListener(selectionResetter);
	        selfList.setAdapter(selfAdapter);
	        selfFooter.bind(selfList, selfFlightList, selfClassList, selfAdapter,
	                selectionResetter);

	        primaryAdapter = new FlightSelectClassAdapter(this, primaryClassList);
	        primaryAdapter.setDetailListener(selectionResetter);
	        primaryAdapter.setGoTrip(flightGo);
	        classList.setAdapter(primaryAdapter);
	        classFooter.bind(classList, secondaryList, primaryClassList, primaryAdapter,
	                selectionResetter);

			// This applies when the self list has at least two items and the full list is
			// non-empty. The main footer is then shown and gets selfFooter as its toggle listener,
			// and selfFooter starts hidden.
			if (selfFlightList != null && secondaryList != null
					&& selfFlightList.size() > 1 && secondaryList.size() > 0) {
				classFooter.setFooterVisible(true);

				classFooter.setToggleListener(selfFooter);

				selfFooter.setFooterVisible(false);
			}
		}

        JDMtaUtils.onClickWithPageId(FlightClassDetailActivity.this,
                "AirTicket_Result_LoadAll", this.getClass().getSimpleName(),
                buildPageCode(), "AirTicket_ChooseSpace");

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Every view update below sits inside one try. Any exception stops the remaining updates
		// for this resume and is only printed.
		try {
			detailType.setVisibility(View.GONE);
			if (FlightDetailData.isOneWay()) {
				titleType.setVisibility(View.GONE);
			} else {
				titleType.setVisibility(View.VISIBLE);
			}

			// This is filled by the cache lookup in the leg branch below and reused for the
			// flagship-store logo. It stays null when companyLogo is null or the cache has no URL,
			// and then that logo is not set.
			String logoUrl = null;

			if (Log.D) {
				Log.d("FlightClassDetailActivity", "updateUI-->mFlightGo: " + flightGo);
			}

			if (flightGo) {

				titleFrom.setText(FlightDetailData.getReturnInfoKey());
				titleTo.setText(FlightDetailData.getDepartTag());

				if (FlightDetailData.isOneWay()) {
					classGoIcon.setImageDrawable(getResources().getDrawable(R.drawable.flight_tickets_date_icon));
				} else {
					classGoIcon.setImageDrawable(getResources().getDrawable(R.drawable.flight_noti_icon_go_mini));
				}
				depDate.setText(DateUtils.formatChineseDate(FlightDetailData.getDepartFlightType()));

				airwaysName.setText(FlightDetailData.getDepartArrivalDay());
				if (companyLogo != null) {
					FlightDetailData.getDepartArrivalDay();
					logoUrl = AirlineLogoCache.getLogoUrl(FlightDetailData
							.getDepartArrivalName());

					if (logoUrl == null) {
					    companyLogo
                                .setVisibility(View.GONE);
					} else {

					    companyLogo.setVisibility(View.VISIBLE);
						JDImageUtils.displayImage(logoUrl,
								companyLogo);
					}
				}

				flightNo.setText(FlightDetailData.getDepartArrivalName());
				// The prefix is prepended only when it is non-empty. For example, a prefix of "ab"
				// and a number of "12" give "ab12". With an empty prefix, the number is shown
				// alone.
				String planneStyleNo = FlightDetailData.getDepartFlightNumber();
				String styleFront = FlightDetailData.getDepartFlightNumberFull();
				if (!TextUtils.isEmpty(styleFront) && styleFront.length() > 0) {
					planneStyleNo = styleFront + planneStyleNo;
				}
				planeStyle.setText(planneStyleNo);

				depTime.setText(FlightDetailData.getDepartOrigin());
				arrTime.setText(FlightDetailData.getDepartDestination());
				depAirport.setText(FlightDetailData.getDepartRoute());
				arrAirport.setText(FlightDetailData.getDepartTimeSpan());
				spendTime.setText(FlightDetailData.calcDepartDuration());
				if (Log.D) {
					Log.d("FlightClassDetailActivity", "isStop 1: " + FlightDetailData.getDepartFlight().isStop);
				}
				if (FlightDetailData.getDepartFlight().isStop) {

					String stopInfo = FlightDetailData
							.getTradeNo();

					stopView.setVisibility(View.VISIBLE);
					noStopIcon.setVisibility(View.GONE);
					// Empty stop text means no earlier query result is stored. The spinner is
					// shown with its animation running, and the query is sent for this leg; true
					// marks the departure flight. Stored text is shown directly and the spinner is
					// hidden.
					if (TextUtils.isEmpty(stopInfo)) {
						stopPlace.setText("");
						stopLoading.setVisibility(View.VISIBLE);
						if (stopLoading.getDrawable() instanceof AnimationDrawable) {
							((AnimationDrawable) stopLoading.getDrawable())
									.start();
						}
						queryStop(FlightDetailData.getDepartFlight(),
								true);
					} else {
						stopPlace.setText(stopInfo);
						hideStopLoading();
					}

				} else {
					stopView.setVisibility(View.GONE);
					noStopIcon.setVisibility(View.VISIBLE);
				}
			} else {
				titleFrom.setText(FlightDetailData.getDepartInfoKey());
				titleTo.setText(FlightDetailData.getReturnTag());

				if (FlightDetailData.isOneWay()) {
					classGoIcon.setImageDrawable(getResources().getDrawable(R.drawable.flight_tickets_date_icon));
				} else {
					classGoIcon.setImageDrawable(getResources().getDrawable(R.drawable.flight_noti_icon_back_mini));
				}
				depDate.setText(DateUtils.formatChineseDate(FlightDetailData.getReturnFlightType()));

				airwaysName.setText(FlightDetailData.getReturnArrivalDay());
				if (companyLogo != null) {
					FlightDetailData.getReturnArrivalDay();
					logoUrl = AirlineLogoCache.getLogoUrl(FlightDetailData
							.getReturnArrivalName());
					if (logoUrl == null) {
						companyLogo.setVisibility(View.GONE);
					} else {
						companyLogo.setVisibility(View.VISIBLE);
						JDImageUtils.displayImage(logoUrl, companyLogo);
					}
				}

				flightNo.setText(FlightDetailData.getReturnArrivalName());
				String planneStyleNo = FlightDetailData.getReturnFlightNumber();
				String styleFront = FlightDetailData.getReturnFlightNumberFull();
				if (!TextUtils.isEmpty(styleFront) && styleFront.length() > 0) {
					planneStyleNo = styleFront + planneStyleNo;
				}
				planeStyle.setText(planneStyleNo);

				depTime.setText(FlightDetailData.getReturnOrigin());
				arrTime.setText(FlightDetailData.getReturnDestination());
				depAirport.setText(FlightDetailData.getReturnRoute());
				arrAirport.setText(FlightDetailData.getReturnTimeSpan());
				spendTime.setText(FlightDetailData.calcReturnDuration());
				if (Log.D) {
					Log.d("FlightClassDetailActivity", "isStop 2: " + FlightDetailData.getDepartFlight().isStop);
				}
				// Unlike the outbound branch, the return flight is null-checked first. A null
				// return flight is shown as non-stop.
				if (FlightDetailData.getReturnFlight() != null
						&& FlightDetailData.getReturnFlight().isStop) {
					stopView.setVisibility(View.VISIBLE);
					noStopIcon.setVisibility(View.GONE);
					String stopInfo = FlightDetailData
							.getTradeReference();
					if (TextUtils.isEmpty(stopInfo)) {
						stopPlace.setText("");
						stopLoading.setVisibility(View.VISIBLE);

						if (stopLoading.getDrawable() instanceof AnimationDrawable) {
							((AnimationDrawable) stopLoading.getDrawable())
									.start();
						}

						// The false flag tells the listener that the answer belongs to the return
						// flight.
						queryStop(FlightDetailData.getReturnFlight(),
								false);
					} else {
						stopPlace.setText(stopInfo);
						hideStopLoading();
					}

				} else {
					stopView.setVisibility(View.GONE);
					noStopIcon.setVisibility(View.VISIBLE);
				}

			}

			// 舱等数据
			if (selfFlightList == null || selfFlightList.size() == 0) {
				selfLayout.setVisibility(View.GONE);
			} else {
				selfLayout.setVisibility(View.VISIBLE);
			}

			if (airlineFlightList == null || airlineFlightList.size() == 0) {
				aircompanyLayout.setVisibility(View.GONE);
			} else {
				aircompanyLayout.setVisibility(View.VISIBLE);
				// The flagship-store label reuses the same airline name the header shows for this
				// leg, followed by a fixed suffix.
				String companyName = flightGo ? FlightDetailData.getDepartArrivalDay()
						: FlightDetailData.getReturnArrivalDay();
				aircompanyName.setText(companyName + "旗舰店");
				if (logoUrl != null) {
					JDImageUtils.displayImage(logoUrl, aircompanyLogo);
				}
			}

			if (secondaryList == null || secondaryList.size() == 0) {
				listLayout.setVisibility(View.GONE);
			} else {
				listLayout.setVisibility(View.VISIBLE);
			}
			// The footers are refreshed after the section visibilities above are set, each for its
			// own list.
			if (classFooter != null) {
				classFooter.updateFooter();
			}
			if (aircompanyFooter != null) {
				aircompanyFooter.updateFooter();
			}
			if (selfFooter != null) {
				selfFooter.updateFooter();
			}

			// This is the FlightInfo for the leg shown, used only to decide whether it is a shared
			// flight.
			FlightInfo detailGoInfo = null;

			if (flightGo) {
				detailGoInfo = FlightDetailData.getDepartFlight();
			} else {
				detailGoInfo = FlightDetailData.getReturnFlight();
			}

			// 共享航班：显示实际承运信息
			if (detailGoInfo != null && detailGoInfo.ifSharedFlight) {
				airwaysName
						.setTextColor(getResources()
								.getColor(
										R.color.flight_share_actual_flight_detail_text_color));
				flightNo.setTextColor(getResources().getColor(
						R.color.flight_share_actual_flight_detail_text_color));
				planeStyle
						.setTextColor(getResources()
								.getColor(
										R.color.flight_share_actual_flight_detail_text_color));
				((TextView) findViewById(R.id.detail_vertical_bar))
						.setTextColor(getResources()
								.getColor(
										R.color.flight_share_actual_flight_detail_text_color));
				actualFlightNoLayout.setVisibility(View.VISIBLE);

				// For a shared flight, the greyed-out text above marks the sold flight, and this
				// row shows the actual carrier name joined directly to its flight number.
				actualAirwaysName.setText(detailGoInfo.carrierAirwaysCn
						+ detailGoInfo.carrierFlightNo);
				if (actualCarrierLogo != null) {
					String cn = detailGoInfo.carrierAirwaysCn;
					String logo = AirlineLogoCache.getLogoUrl(detailGoInfo.carrierFlightNo);
					JDImageUtils.displayImage(logo, actualCarrierLogo);
				}

				FlightTextUtils.setTwoColorText(getResources()
						.getString(R.string.jdtravel_flight_share_label_title),
						getResources().getString(
								R.string.jdtravel_flight_share_label_content),
						(TextView) findViewById(R.id.tv_share_content));

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * This hides the stop spinner and stops its animation if the drawable is animated. It is not
	 * private, and the null check lets it run before the views are found.
	 */
	final void hideStopLoading() {
		if (stopLoading != null) {
			stopLoading.setVisibility(View.GONE);
			if (stopLoading.getDrawable() instanceof AnimationDrawable) {
				((AnimationDrawable) stopLoading.getDrawable()).stop();
			}
		}
	}

	/**
	 * This builds one request for the "stopQueryNew" function from the flight's departure date,
	 * flight number and source id, then queues it on the async pool without blocking the UI.
	 * flightInfo must be non-null because its fields are read at once.
	 */
	private void queryStop(FlightInfo flightInfo, boolean isGoFlight) {
		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setUseFastJsonParser(true);
		httpSetting.setHost(Configuration.getJDTravelHost());
        httpSetting.setFunctionId("stopQueryNew");
		StopQueryParam param = new StopQueryParam(flightInfo.depDate,
				flightInfo.flightNo, flightInfo.sourceId);
		httpSetting.setJsonParams(param.toJson());
		httpSetting.setNotifyUser(false);
		// The query makes a single attempt, with connect and read timeouts of 30000 ms each, or 30
		// seconds. The user is not notified of a failure.
		httpSetting.setAttempts(1);
		httpSetting.setReadTimeout(30000);
		httpSetting.setConnectTimeout(30000);
		httpSetting.setEffect(0);
		httpSetting.setIncompatibleWithOkHttp(true);

		// The response is handled by CityNameListener. isGoFlight tells it which leg the stop
		// answer belongs to.
		httpSetting.setListener(new CityNameListener(this, isGoFlight));
		getHttpGroupaAsynPool().add(httpSetting);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().remove(this);

		super.onDestroy();
		// The spinner is stopped here as well, so its animation does not keep running after the
		// activity is gone.
		hideStopLoading();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_arrow_icon:
			finish();
			break;
		default:
			break;
		}

	}
	/**
	 * This is handed to each adapter as its detail listener and to each footer in bind. It reads
	 * the activity's current list and adapter fields when it runs, not when it is created.
	 */
	public final class SelectionResetter{

		/**
		 * This sets hasExtraFlag to false on every non-null item of the primary, secondary,
		 * self-flight and airline-flight lists, then asks each non-null adapter to redraw. Null
		 * lists and null items are skipped.
		 */
		public final void resetSelection() {
			int count;
			if (primaryClassList != null) {
				count = primaryClassList.size();
				for (int i = 0; i < count; i++) {
					if (primaryClassList.get(i) != null) {
						primaryClassList.get(i).hasExtraFlag = false;
					}
				}
			}

			if (secondaryList != null) {
				count = secondaryList.size();
				for (int i = 0; i < count; i++) {
					if (secondaryList.get(i) != null) {
						secondaryList.get(i).hasExtraFlag = false;
					}
				}
			}

			if (selfFlightList != null) {
				count = selfFlightList.size();
				for (int i = 0; i < count; i++) {
					if (selfFlightList.get(i) != null) {
						selfFlightList.get(i).hasExtraFlag = false;
					}
				}
			}

			if (airlineFlightList != null) {
				count = airlineFlightList.size();
				for (int i = 0; i < count; i++) {
					if (airlineFlightList.get(i) != null) {
						airlineFlightList.get(i).hasExtraFlag = false;
					}
				}
			}

			if (selfAdapter != null) {
				selfAdapter.notifyDataSetChanged();
			}
			if (aircompanyAdapter != null) {
				aircompanyAdapter.notifyDataSetChanged();
			}
			if (primaryAdapter != null) {
				primaryAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10011 with RESULT_OK continues to the flight detail screen. Any other
		// result, or a cancel, leaves this screen as it is.
		if (requestCode == 10011
				&& resultCode == RESULT_OK) {
			Intent intent = new Intent(this, FlightDetailActivity.class);
			startActivity(intent);
		}
	}


    /**
     * This builds the page code sent with the load-all click event in onCreate. It has a fixed
     * prefix, then two flags computed over all six class lists merged in order, with null lists
     * skipped.
     */
    private String buildPageCode() {
        StringBuilder builder = new StringBuilder("国内_");
        List<FlightClassInfo> list = new ArrayList<>();
        if (primaryClassList != null) list.addAll(primaryClassList);
        if (secondaryList != null) list.addAll(secondaryList);
        if (airlineFlightList != null) list.addAll(airlineFlightList);
        if (airlineClassList != null) list.addAll(airlineClassList);
        if (selfFlightList != null) list.addAll(selfFlightList);
        if (selfClassList != null) list.addAll(selfClassList);
        boolean isNet = false;
        boolean isQunar = false;
        // Only items marked available count. For example, one available item with channelType "3"
        // and both prices 0 sets only the second flag, which gives the prefix followed by "0_1".
        // With channelType "1" and both prices 0 it gives "1_0". Empty lists give "0_0".
        for (int i = 0; i < list.size(); i++) {
            FlightClassInfo info = list.get(i);
            if (info.available) {
                if (info.channelType.equals("3") || info.netPrice > 0)
                    isNet = true;
                if (!info.channelType.equals("3") || info.qunarPrice > 0)
                    isQunar = true;
            }
        }

        // The first digit comes from the second flag checked in the loop, and the last digit comes
        // from the first.
        builder.append(isQunar ? "1_" : "0_");
        builder.append(isNet ? "1" : "0");
        return builder.toString();
    }
}
