/*
 * Shows the cabin classes and itinerary of one chosen international flight, read from the static
 * FlightDetailStore rather than from intent extras. On a fresh start, onCreate fills the title,
 * then showFlightSegments inflates one row per outbound segment and, for a round trip, one per
 * return segment, and then the cabin list is filled. requestStopInfo then posts the segments that
 * have stops, and its listener is handed this activity. showFlightSegments must run first, because
 * it fills stopSegments, which the request reads, and segmentViews, which showStopInfo binds to.
 * When the activity is recreated from saved state, it sends the user back to the flight list
 * instead of rebuilding.
 */
package com.jd.lib.airticket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.airticket.util.AirlineLogoCache;
import com.jd.lib.airticket.bean.AirTicketProduct;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.FlightSegmentParam;
import com.jd.lib.airticket.bean.ContactInfo;
import com.jd.lib.airticket.filter.IntFlightClassAdapter;
import com.jd.lib.airticket.ui.StopInfoBinder;
import com.jd.lib.airticket.util.ActivityStack;
import com.jd.lib.airticket.util.DateUtils;
import com.jd.lib.airticket.util.FlightConstants;
import com.jd.lib.airticket.util.FlightTextUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity screen that also acts as its own click listener; onClick reacts only to the back arrow.
 */
public class IntFlightClassDetailActivity extends BaseActivity implements
        View.OnClickListener{

    /**
     * Outbound segment rows are added here; the label row is added here too on one-way trips.
     */
    private LinearLayout goSegmentContainer;
    /**
     * Return segment rows are added here, only on round trips; the label row is added here too on
     * round trips.
     */
    private LinearLayout backSegmentContainer;
    private ListView classList;
    /**
     * Stays null when the store has no flight info or when the activity took the redirect path, so
     * onResume checks it first.
     */
    private IntFlightClassAdapter classAdapter;

    private ScrollView mainScrollView;
    private ImageView backArrowIcon;
    private TextView titleFrom;
    private TextView titleTo;
    private SimpleDraweeView titleArrow;

    /**
     * Request payload source: the segments with stop > 0, outbound ones first and then return
     * ones, in itinerary order; showFlightSegments creates it before its early returns, so
     * requestStopInfo can always iterate it.
     */
    private List<FlightSegmentParam> stopSegments;
    private JSONArray stopInfoArray = null;
    private boolean hasStopInfo = false;
    List<ContactInfo> stopInfoList;
    /**
     * One inflated row per segment, including rows with no stop, in the same order as the rows
     * were added; the label row is not included, and the list stays null if showFlightSegments
     * returned before drawing.
     */
    List<View> segmentViews;

    // Binds the received stop-over data to the inflated segment views.
    void showStopInfo(List stopInfos) {
        // Uses segmentViews as built by showFlightSegments, so this must not run before that
        // method has drawn the rows.
        new StopInfoBinder(segmentViews, stopInfos).fillStopInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_class_detail_activity_int);
        setUseBasePV(false);
        // Reports the international cabin-selection click event with this class as the page id,
        // and then sends the page view for the same page.
        JDMtaUtils.onClickWithPageId(this, "AirTicket_Result_LoadAll", getClass().getSimpleName(), "国际_0_0", "AirTicket_ChooseSpace");
        JDMtaUtils.sendPagePv(this, this, "1", "AirTicket_ChooseSpace", "");

        Log.d("IntFlightClassDetailActivity", "savedInstanceState = " + savedInstanceState);

        // Registers this activity on the shared ActivityStack singleton.
        ActivityStack.getInstance().push(this);

        // A non-null bundle means the system recreated this screen; it restarts
        // IntFlightListActivity with CLEAR_TOP and the search cities, codes and dates from
        // FlightDetailStore, then finishes without inflating any rows.
        if (savedInstanceState != null) {
            Intent intent = new Intent(this, IntFlightListActivity.class);
            intent.putExtra("com.360buy:clearTopFlag", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("depCity", FlightDetailStore.getDepCity());
            intent.putExtra("arrCity", FlightDetailStore.getArrCity());
            intent.putExtra("depCityCode", FlightDetailStore.getDepCityCode());
            intent.putExtra("arrCityCode", FlightDetailStore.getArrCityCode());
            // Each date is added only when its calendar and time are both non-null, formatted as
            // yyyy-MM-dd; a one-way search therefore may carry no arrDate.
            if (FlightDetailStore.getDepartCalendar() != null && FlightDetailStore.getDepartCalendar().getTime() != null) {
                intent.putExtra("depDate", DateUtils.formatDate(FlightDetailStore.getDepartCalendar().getTime(), "yyyy-MM-dd"));
            }
            if (FlightDetailStore.getReturnCalendar() != null && FlightDetailStore.getReturnCalendar().getTime() != null) {
                intent.putExtra("arrDate", DateUtils.formatDate(FlightDetailStore.getReturnCalendar().getTime(), "yyyy-MM-dd"));
            }
            // The one-way flag travels as the string "true" or "false", not as a boolean extra.
            intent.putExtra("single", FlightDetailStore.getOneWay() ? "true" : "false");
            startActivity(intent);
            finish();
        } else {
            backArrowIcon = (ImageView) findViewById(R.id.back_arrow_icon);
            backArrowIcon.setOnClickListener(this);
            titleFrom = (TextView) findViewById(R.id.title_from);
            titleTo = (TextView) findViewById(R.id.title_to);
            titleArrow = (SimpleDraweeView) findViewById(R.id.iv_flight_title_arrow);
            titleFrom.setText(FlightDetailStore.getDepCity());
            titleTo.setText(FlightDetailStore.getArrCity());
            // The title arrow shows a single direction for one-way trips and a there-and-back
            // arrow otherwise.
            if(FlightDetailStore.getOneWay()){
                titleArrow.setImageResource(R.drawable.flight_title_arrow_go);
            }else{
                titleArrow.setImageResource(R.drawable.flight_title_arrow_goback);
            }

            mainScrollView = (ScrollView) findViewById(R.id.main_scroll_view);

            goSegmentContainer = (LinearLayout) findViewById(R.id.int_flight_detail_more_top);
            backSegmentContainer = (LinearLayout) findViewById(R.id.int_flight_detail_more_top2);
            // INVISIBLE hides the two separators but still reserves their space in the layout,
            // unlike GONE.
            findViewById(R.id.line_sp_h).setVisibility(View.INVISIBLE);
            findViewById(R.id.line_sp_h2).setVisibility(View.INVISIBLE);
            // Must run before requestStopInfo, because it fills stopSegments and segmentViews.
            showFlightSegments();

            AirTicketProduct flight = FlightDetailStore.getFlightInfo();
            if (null != flight) {
                // The cabin groups are given to the constructor, then set again and the list
                // notified; both come from the same store flight.
                classAdapter = new IntFlightClassAdapter(this,
                        flight.getCabinGroups());
                classList = (ListView) findViewById(R.id.class_list);
                // Keeps the list from taking focus inside the ScrollView.
                classList.setFocusable(false);
                classList.setAdapter(classAdapter);
                classAdapter.setFlightClasses(FlightDetailStore.getFlightInfo().getCabinGroups());
                classAdapter.notifyDataSetChanged();
                // Called after setAdapter, because it reads the adapter to measure every row so
                // the list shows in full inside the ScrollView.
                setListHeightToContent(classList);
            }
            // Sent even when no segment has a stop, in which case the body carries an empty
            // stopList array.
            requestStopInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cabin rows each time the screen returns to the foreground.
        if (classAdapter != null) {
            classAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the body {"stopList":[...]}, one toJson() entry per stop segment, and queues it on
     * the async pool, so the method returns before any reply.
     */
    private void requestStopInfo() {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setHost(Configuration.getJDTravelHost());
        httpSetting.setFunctionId("getIntStopInfo");

        JSONArray jsonArray = new JSONArray();
        for (int index = 0; index < stopSegments.size(); index++) {
            FlightSegmentParam segmentParam = stopSegments.get(index);
            jsonArray.put(segmentParam.toJson());
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stopList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpSetting.setJsonParams(jsonObject);
        // The call runs silently: no user notice, a single attempt, and 40-second read and connect
        // timeouts.
        httpSetting.setNotifyUser(false);
        httpSetting.setEffect(1);
        httpSetting.setAttempts(1);
        httpSetting.setReadTimeout(40000);
        httpSetting.setConnectTimeout(40000);

        httpSetting.setIncompatibleWithOkHttp(true);

        // The listener is given this activity, so reply handling can reach its members.
        StopOverCallback callback = new StopOverCallback(this);
        httpSetting.setListener(callback);
        getHttpGroupaAsynPool().add(httpSetting);

    }



    /**
     * Draws the outbound rows and, on round trips, the return rows, then an optional label row; it
     * also collects stop segments for the later request.
     */
    private void showFlightSegments(){
        stopSegments = new ArrayList<FlightSegmentParam>();
        boolean isOneway = FlightDetailStore.getOneWay();
        AirTicketProduct mOwn = FlightDetailStore.getFlightInfo();
        // Needs journeys[0].options[0]; without it the method returns before any row is drawn,
        // leaving both containers as they were.
        if(mOwn==null||mOwn.journeys==null||mOwn.journeys.get(0)==null||mOwn.journeys.get(0).getOptions()==null||mOwn.journeys.get(0).getOptions().get(0)==null){
            return;
        }

        AirTicketProduct.JourneyOption mOwnJourney = mOwn.journeys.get(0).getOptions().get(0);
        StringBuilder depLabel = null;
        boolean hasStop= false;
        if(mOwnJourney.segments!=null){
            if(mOwnJourney.segments.get(0)!=null){
                AirTicketProduct.FlightSegment fSegFirst = mOwnJourney.segments.get(0);
                AirTicketProduct.FlightSegment fSegLast = mOwnJourney.segments.get(mOwnJourney.segments.size()-1);
            }
        }

        if("0".equals(mOwnJourney.transferCount)){
            //直飞
        }
        // Builds a stop label from the fixed prefix "经停" plus the city names of every stop-over.
        // The length check puts a comma only after the first city, since the two-character prefix
        // alone is shorter than 3; for cities X and Y the result is "经停X,Y".
        List<AirTicketProduct.FlightSegment> fsegs = mOwnJourney.segments;
        for (int j = 0; fsegs != null && j < fsegs.size(); j++) {
            AirTicketProduct.FlightSegment fseg = fsegs.get(j);
            if (fseg != null && fseg.stop > 0) {
                hasStop = true;
                if(depLabel==null){
                    depLabel = new StringBuilder().append("经停");
                }

                List<AirTicketProduct.StopOverInfo> rfsegs = fseg.stopOvers;
                for (int k =0 ;rfsegs != null && k < rfsegs.size();k++) {
                    AirTicketProduct.StopOverInfo rfseg = rfsegs.get(k);
                    String city = "";
                    // A null stop-over or an empty city name is skipped without adding a comma.
                    if (rfseg != null) {
                        city = rfseg.cityName;
                    }
                    if (!TextUtils.isEmpty(city)){
                        if(depLabel.length()>=3){
                            depLabel.append(',');
                        }
                        depLabel.append(city);
                    }
                }
            }

        }

        if(hasStop){
            depLabel.length();
        }

        /**
         * 返程
         */
        AirTicketProduct.JourneyOption mOwnJourney2 = null;
        // Round trips need journeys[1].options[0]; if it is missing, the method returns here,
        // before any row, so the outbound rows are not drawn either.
        if(!FlightDetailStore.getOneWay()){
            if(mOwn.journeys.size()<2||mOwn.journeys.get(1)==null||mOwn.journeys.get(1).getOptions()==null||mOwn.journeys.get(1).getOptions().get(0)==null){
                return;
            }

            mOwnJourney2 = mOwn.journeys.get(1).getOptions().get(0);
            StringBuilder depLabel2 = null;
            boolean hasStop2= false;

            if("0".equals(mOwnJourney2.transferCount)){
                //直飞
            }
            // Same label building as the outbound loop, applied to the return journey's segments.
            List<AirTicketProduct.FlightSegment> fsegs2 = mOwnJourney2.segments;
            for (int j = 0; fsegs2 != null && j < fsegs2.size(); j++) {
                AirTicketProduct.FlightSegment fseg = fsegs2.get(j);
                if (fseg != null && fseg.stop > 0) {
                    hasStop2 = true;
                    if(depLabel2==null){
                        depLabel2 = new StringBuilder().append("经停");
                    }

                    List<AirTicketProduct.StopOverInfo> rfsegs = fseg.stopOvers;
                    for (int k =0 ;rfsegs != null && k < rfsegs.size();k++) {
                        AirTicketProduct.StopOverInfo rfseg = rfsegs.get(k);
                        String city = "";
                        if (rfseg != null) {
                            city = rfseg.cityName;
                        }
                        if (!TextUtils.isEmpty(city)){
                            if(depLabel2.length()>=3){
                                depLabel2.append(',');
                            }
                            depLabel2.append(city);
                        }
                    }

                }

            }

            if(hasStop2){
                depLabel2.length();
            }
        }

        final List<AirTicketProduct.FlightSegment> segments = mOwnJourney.segments;

        boolean goFlightisDirect = "0".equals(mOwnJourney.transferCount);
        // Short-circuit order matters: mOwnJourney2 is only read when the trip is not one-way,
        // since it stays null otherwise.
        boolean hasDepAndArrStop = goFlightisDirect && !FlightDetailStore.getOneWay() && "0".equals(mOwnJourney2.transferCount);

        // Clearing first keeps repeated calls from stacking duplicate rows; segmentViews is also
        // replaced by a new list here.
        goSegmentContainer.removeAllViews();
        segmentViews = new ArrayList<>();
        // Holds the previous segment's arrival date, so each row's departure badge counts the days
        // since the last landing; it starts empty for the first row.
        String preArrivalDate = "";
        for (int i = 0; i < segments.size(); i++) {
            final AirTicketProduct.FlightSegment fseg = segments.get(i);

            //将停留航班加入到请求列表中。
            FlightSegmentParam segmentParam = new FlightSegmentParam(fseg);
            // Outbound stop segments are added before the return ones, which keeps stopSegments in
            // itinerary order.
            if (fseg.stop > 0) {
                stopSegments.add(segmentParam);
            }


            // Inflated with no parent; its layout params come later from addView.
            View flightItemView = LinearLayout.inflate(this, R.layout.flight_fly_detail_top_item_int, null);

            segmentViews.add(flightItemView);

            FlightDetailStore.bindCompanyView(flightItemView, fseg);

            final SimpleDraweeView company_logo = (SimpleDraweeView) flightItemView.findViewById(R.id.flight_company_logo);
            TextView company = (TextView) flightItemView.findViewById(R.id.detail_airline);
            TextView airline = (TextView) flightItemView.findViewById(R.id.detail_flightno);;
            TextView type = (TextView) flightItemView.findViewById(R.id.detail_plane);
            TextView depTime = (TextView) flightItemView.findViewById(R.id.detail_deptime);
            TextView arrTime = (TextView) flightItemView.findViewById(R.id.detail_arrtime);
            TextView depCity = (TextView) flightItemView.findViewById(R.id.detail_depAirdrome);
            TextView arrCity = (TextView) flightItemView.findViewById(R.id.detail_arrAirdrome);
            TextView depAirport = (TextView) flightItemView.findViewById(R.id.stop_place);
            TextView arrAirport = (TextView) flightItemView.findViewById(R.id.spend_time);
            TextView depDate2 = (TextView) flightItemView.findViewById(R.id.detail_depDate);

            TextView spendPlace = (TextView) flightItemView.findViewById(R.id.spend_place);

            TextView spendTimeAll = (TextView) flightItemView.findViewById(R.id.spend_time_all);

            TextView goBackLabel = (TextView) flightItemView.findViewById(R.id.tv_stop_label);

            SimpleDraweeView spiltImage = (SimpleDraweeView) flightItemView.findViewById(R.id.iv_flight_detail_spilt);
            TextView deltaDayDep = (TextView) flightItemView.findViewById(R.id.tv_onedaymore_dep);
            TextView deltaDayArr = (TextView) flightItemView.findViewById(R.id.tv_onedaymore_arr);

            depDate2.setText(DateUtils.formatChineseDate(fseg.depDate));

            if(Log.D){
                Log.d("IntFlightClassDetailActivity", "getAirLineName: " + fseg.airLineName);
            }
            String opsName = fseg.airLineName;
            company.setText(opsName);
            // On outbound rows the logo stays visible and is loaded whatever getLogoUrl returns,
            // while the return loop hides it when the URL is null.
            String logoUrl = AirlineLogoCache.getLogoUrl(fseg.airLine);
            company_logo.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(logoUrl, company_logo);

            // Shows a "+N天" badge on departure when this segment leaves N days after the previous
            // one landed; for example, landing one day and leaving the next gives "+1天", and zero
            // or a negative count hides it.
            int deltaDepArr = DateUtils.daysBetweenStrings(preArrivalDate, fseg.depDate);
            if(deltaDepArr>0){
                deltaDayDep.setVisibility(View.VISIBLE);
                deltaDayDep.setText("+" + deltaDepArr + "天");
            }else{
                deltaDayDep.setVisibility(View.GONE);
            }
            // The arrival badge counts days between this segment's own departure and arrival
            // dates; an overnight flight shows "+1天".
            int deltaDayA2 = DateUtils.daysBetweenStrings(fseg.depDate, fseg.arrDate);
            if(deltaDayA2>0){
                deltaDayArr.setVisibility(View.VISIBLE);
                deltaDayArr.setText("+"+deltaDayA2+"天");
            }else{
                deltaDayArr.setVisibility(View.GONE);
            }

            if (Log.D) {
                Log.d("IntFlightClassDetailActivity", "deltaDayDep: "+deltaDepArr+", deltaDayArr: "+deltaDayA2);
            }

            // The tag is the airline code joined with the flight number, so code "XX" and number
            // "123" give "XX123".
            flightItemView.setTag(fseg.airLine + fseg.airFlightNo);

            // Updated only after both badges are computed, so the departure badge above compares
            // against the previous segment.
            preArrivalDate = fseg.arrDate;

            airline.setText(fseg.airLine + fseg.airFlightNo);

            type.setText(fseg.plane);

            depTime.setText(fseg.depTime);
            // Airport names are concatenated directly with the terminal field, with no separator.
            depCity.setText(fseg.depAirportName + fseg.termdep);
            // The view named depAirport receives the departure city name, and arrAirport receives
            // the segment duration.
            depAirport.setText(fseg.depCityName);
            arrTime.setText(fseg.arrTime);
            arrCity.setText(fseg.arrAirportName + fseg.termarr);
            arrAirport.setText(fseg.duration);
            // Every row shows the duration of the whole journey, not of its own segment.
            spendTimeAll.setText(mOwnJourney.durationShow);

            // Multi-segment styling: the first row enlarges departure and uses the "up" line, the
            // last enlarges arrival with "down", and middle rows stay at 14 with "middle". Three
            // segments give up, middle, down; two give up, down. A single segment enlarges both
            // ends and uses "full".
            if(segments.size()>1){
                if(i==0){
                    depTime.setTextSize(18);
                    arrTime.setTextSize(14);
                    depCity.setTextSize(16);
                    arrCity.setTextSize(14);
                    spiltImage.setImageResource(R.drawable.flight_transfer_line_up);
                }else if(i==(segments.size()-1)){
                    depTime.setTextSize(14);
                    arrTime.setTextSize(18);
                    depCity.setTextSize(14);
                    arrCity.setTextSize(16);
                    spiltImage.setImageResource(R.drawable.flight_transfer_line_down);
                }else{
                    depTime.setTextSize(14);
                    arrTime.setTextSize(14);
                    depCity.setTextSize(14);
                    arrCity.setTextSize(14);
                    spiltImage.setImageResource(R.drawable.flight_transfer_line_middle);
                }
            }else{
                depTime.setTextSize(18);
                arrTime.setTextSize(18);
                depCity.setTextSize(16);
                arrCity.setTextSize(16);
                spiltImage.setImageResource(R.drawable.flight_transfer_line_full);
            }

            LinearLayout middleLayout = (LinearLayout)flightItemView.findViewById(R.id.int_flight_detail_more_middle);
            final LinearLayout airlineFlightNoLayout = (LinearLayout)flightItemView.findViewById(R.id.detail_airline_flightno);

            // Only the first row shows the airline and flight-number block; later rows show the
            // layover strip instead. That strip reads stayTime, so every non-first segment needs
            // one.
            if(i==0){
                middleLayout.setVisibility(View.GONE);
                airlineFlightNoLayout.setVisibility(View.VISIBLE);
            }else{
                airlineFlightNoLayout.setVisibility(View.GONE);
                middleLayout.setVisibility(View.VISIBLE);
                // Shortens the layover text, so "2小时5分" becomes "2h5m", and "停留" is put in front
                // of it.
                String duration = fseg.stayTime.replaceAll("小时", "h").replaceAll("分", "m");
                ((TextView) flightItemView.findViewById(R.id.int_flight_middle_turn_time)).setText("停留" + duration);
            }

            ImageView icon = (ImageView) flightItemView.findViewById(R.id.detail_type);
            // One-way rows get the date icon; on round trips the first outbound row gets the go
            // icon and later rows the turn icon.
            if (FlightDetailStore.getOneWay()) {
                icon.setImageResource(R.drawable.flight_tickets_date_icon);
            } else {
                icon.setVisibility(View.VISIBLE);
                if(i==0){
                    icon.setImageResource(R.drawable.int_flight_noti_icon_go);
                }else{
                    icon.setImageResource(R.drawable.flight_noti_icon_turn);
                }
            }

            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            goSegmentContainer.addView(flightItemView,new ViewGroup.LayoutParams(-1,-2));

        }

        // Always cleared, even on one-way trips, so a row left from an earlier round-trip call
        // cannot stay.
        backSegmentContainer.removeAllViews();

        if(!FlightDetailStore.getOneWay()){
            List<AirTicketProduct.FlightSegment> segments2 = mOwnJourney2.segments;

            preArrivalDate = "";
            // Mirrors the outbound loop, with return-journey fields, the back icon on the first
            // row, and its own preArrivalDate reset, so day badges count from the return's first
            // departure.
            for (int i = 0; i < segments2.size(); i++) {

                final AirTicketProduct.FlightSegment fseg = segments2.get(i);
                // Return stop segments go after all the outbound ones in stopSegments.
                FlightSegmentParam segmentParam = new FlightSegmentParam(fseg);
                if (fseg.stop > 0) {
                    stopSegments.add(segmentParam);
                }

                View flightItemView = LinearLayout.inflate(this, R.layout.flight_fly_detail_top_item_int, null);

                segmentViews.add(flightItemView);

                FlightDetailStore.bindCompanyView(flightItemView, fseg);

                final SimpleDraweeView company_logo = (SimpleDraweeView) flightItemView.findViewById(R.id.flight_company_logo);
                TextView company = (TextView) flightItemView.findViewById(R.id.detail_airline);
                TextView airline = (TextView) flightItemView.findViewById(R.id.detail_flightno);
                TextView type = (TextView) flightItemView.findViewById(R.id.detail_plane);
                TextView depTime = (TextView) flightItemView.findViewById(R.id.detail_deptime);
                TextView arrTime = (TextView) flightItemView.findViewById(R.id.detail_arrtime);
                TextView depCity = (TextView) flightItemView.findViewById(R.id.detail_depAirdrome);
                TextView arrCity = (TextView) flightItemView.findViewById(R.id.detail_arrAirdrome);
                TextView depAirport = (TextView) flightItemView.findViewById(R.id.stop_place);
                TextView arrAirport = (TextView) flightItemView.findViewById(R.id.spend_time);
                TextView depDate = (TextView) flightItemView.findViewById(R.id.detail_depDate);
                TextView spendPlace = (TextView) flightItemView.findViewById(R.id.spend_place);
                TextView spendTimeAll = (TextView) flightItemView.findViewById(R.id.spend_time_all);

                TextView goBackLabel = (TextView) flightItemView.findViewById(R.id.tv_stop_label);

                SimpleDraweeView spiltImage = (SimpleDraweeView) flightItemView.findViewById(R.id.iv_flight_detail_spilt);
                TextView deltaDayDep = (TextView) flightItemView.findViewById(R.id.tv_onedaymore_dep);
                TextView deltaDayArr = (TextView) flightItemView.findViewById(R.id.tv_onedaymore_arr);


                depDate.setText(DateUtils.formatChineseDate(fseg.depDate));

                if(Log.D){
                    Log.d("IntFlightClassDetailActivity", "getAirLineName: " + fseg.airLineName);
                }
                String opsName = fseg.airLineName;
                company.setText(opsName);

                String logoUrl = AirlineLogoCache.getLogoUrl(fseg.airLine);
                // A null logo URL hides the logo view here instead of loading nothing.
                if (logoUrl == null) {
                    company_logo.setVisibility(View.GONE);
                } else {
                    company_logo.setVisibility(View.VISIBLE);
                    JDImageUtils.displayImage(logoUrl, company_logo);
                }

                flightItemView.setTag(fseg.airLine + fseg.airFlightNo);

                airline.setText(fseg.airLine + fseg.airFlightNo);
                type.setText(fseg.plane);
                depTime.setText(fseg.depTime);
                depCity.setText(fseg.depAirportName + fseg.termdep);
                depAirport.setText(fseg.depCityName);
                arrTime.setText(fseg.arrTime);
                arrCity.setText(fseg.arrAirportName + fseg.termarr);
                arrAirport.setText(fseg.duration);
                // Each return row shows the total duration of the return journey.
                spendTimeAll.setText(mOwnJourney2.durationShow);

                if(segments2.size()>1){
                    if(i==0){
                        depTime.setTextSize(18);
                        arrTime.setTextSize(14);
                        depCity.setTextSize(16);
                        arrCity.setTextSize(14);
                        spiltImage.setImageResource(R.drawable.flight_transfer_line_up);
                    }else if(i==(segments2.size()-1)){
                        depTime.setTextSize(14);
                        arrTime.setTextSize(18);
                        depCity.setTextSize(14);
                        arrCity.setTextSize(16);
                        spiltImage.setImageResource(R.drawable.flight_transfer_line_down);
                    }else{
                        depTime.setTextSize(14);
                        arrTime.setTextSize(14);
                        depCity.setTextSize(14);
                        arrCity.setTextSize(14);
                        spiltImage.setImageResource(R.drawable.flight_transfer_line_middle);
                    }
                }else{
                    depTime.setTextSize(18);
                    arrTime.setTextSize(18);
                    depCity.setTextSize(16);
                    arrCity.setTextSize(16);
                    spiltImage.setImageResource(R.drawable.flight_transfer_line_full);
                }

                // Computed after the styling block but before preArrivalDate is updated, so it
                // still compares against the previous return segment.
                int deltaDepArr = DateUtils.daysBetweenStrings(preArrivalDate, fseg.depDate);
                if(deltaDepArr>0){
                    deltaDayDep.setVisibility(View.VISIBLE);
                    deltaDayDep.setText("+" + deltaDepArr + "天");
                }else{
                    deltaDayDep.setVisibility(View.GONE);
                }
                int deltaDayA2 = DateUtils.daysBetweenStrings(fseg.depDate, fseg.arrDate);
                if(deltaDayA2>0){
                    deltaDayArr.setVisibility(View.VISIBLE);
                    deltaDayArr.setText("+"+deltaDayA2+"天");
                }else{
                    deltaDayArr.setVisibility(View.GONE);
                }

                if (Log.D) {
                    Log.d("IntFlightClassDetailActivity", "deltaDayDep2: " + deltaDepArr + ", deltaDayArr2: " + deltaDayA2);
                }

                preArrivalDate = fseg.arrDate;


                LinearLayout middleLayout = (LinearLayout)flightItemView.findViewById(R.id.int_flight_detail_more_middle);
                final LinearLayout airlineFlightNoLayout = (LinearLayout)flightItemView.findViewById(R.id.detail_airline_flightno);

                if(i==0){
                    airlineFlightNoLayout.setVisibility(View.VISIBLE);
                    middleLayout.setVisibility(View.GONE);
                }else{
                    airlineFlightNoLayout.setVisibility(View.GONE);
                    middleLayout.setVisibility(View.VISIBLE);
                    // Same layover shortening as the outbound rows.
                    String duration = fseg.stayTime.replaceAll("小时", "h").replaceAll("分", "m");
                    ((TextView) flightItemView.findViewById(R.id.int_flight_middle_turn_time)).setText("停留" + duration);
                }


                ImageView icon = (ImageView) flightItemView.findViewById(R.id.detail_type);
                if (FlightDetailStore.getOneWay()) {
                    icon.setVisibility(View.GONE);
                } else {
                    icon.setVisibility(View.VISIBLE);
                    if(i==0){
                        icon.setImageResource(R.drawable.int_flight_noti_icon_back);
                    }else{
                        icon.setImageResource(R.drawable.flight_noti_icon_turn);
                    }
                }

                // Added without explicit layout params, unlike the outbound rows.
                backSegmentContainer.addView(flightItemView);

            }
        }

        // The optional label row has two lines, each shown through setTwoColorText only when both
        // its title and subtitle are non-empty, otherwise hidden. It goes below the last drawn
        // journey: outbound on one-way trips, return on round trips.
        if (FlightDetailStore.hasSpecialTag()) {
            View flightItemView = LinearLayout.inflate(this,
                    R.layout.flight_class_detail_label, null);
            TextView shareView = (TextView) flightItemView.findViewById(R.id.tv_flight_label_share);
            TextView extraView = (TextView) flightItemView.findViewById(R.id.flight_label_transit_visa);

            // Title and alternate text are looked up under the same constant for each line.
            String shareTitle = FlightDetailStore.lookupValue(FlightConstants.codeFive);
            String shareSubTitle = FlightDetailStore.lookupAltValue(FlightConstants.codeFive);
            String extraTitle = FlightDetailStore.lookupValue(FlightConstants.codeTwo);
            String extraSubTitle = FlightDetailStore.lookupAltValue(FlightConstants.codeTwo);

            if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareSubTitle)) {
                FlightTextUtils.setTwoColorText(shareTitle, shareSubTitle, shareView);
            } else {
                shareView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(extraTitle) && !TextUtils.isEmpty(extraSubTitle)) {
                FlightTextUtils.setTwoColorText(extraTitle, extraSubTitle, extraView);
            } else {
                extraView.setVisibility(View.GONE);
            }

            if(FlightDetailStore.getOneWay()) {
                goSegmentContainer.addView(flightItemView);
            }else{
                backSegmentContainer.addView(flightItemView);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The back arrow is the only view registered with this listener in the shown code.
        if (view.getId() == R.id.back_arrow_icon) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A RESULT_OK reply for request 10011 opens IntFlightDetailActivity with no extras;
            // any other code or result does nothing beyond the base class.
            case 10011:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(this, IntFlightDetailActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Sizes the ListView to fit every row, so the list does not scroll on its own inside the outer
     * ScrollView.
     */
    private static void setListHeightToContent(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no recycled view and measured with a zero unspecified
            // spec, so it reports its wrap-content height.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The height is the sum of the row heights plus one divider between each pair of rows:
        // three 100px rows with 2px dividers give 300 + 2*2 = 304. With zero rows the result is
        // minus one divider height, a negative value.
        params.height = totalHeight
                + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
