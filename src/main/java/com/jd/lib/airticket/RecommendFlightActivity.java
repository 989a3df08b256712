/*
 * Screen shown after an order submission fails, offering alternative flights. onCreate reads the
 * error message, the search parameters and the original flight's price, company and time from the
 * Intent. It then attaches itself to RecommendFlightPresenter and asks it for recommendations
 * built from those parameters. The view methods switch which of the progress, empty, error and
 * list panels is visible. A row tap stores that flight as the shared depart flight and opens the
 * class detail screen. seeAllFlights reopens the full flight list from the values held in
 * FlightDetailData.
 */
package com.jd.lib.airticket;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightInfo;
import com.jd.lib.airticket.bean.FlightSearchParam;
import com.jd.lib.airticket.filter.FlightListAdapter;
import com.jd.lib.airticket.presenter.RecommendFlightPresenter;
import com.jd.lib.airticket.navigator.AirticketNavigator;
import com.jd.lib.airticket.view.RecommendFlightView;
import com.jd.lib.airticket.ui.TravelTitle;
import com.jd.lib.airticket.util.ActivityStack;
import com.jd.lib.airticket.util.AirTicketNavigator;
import com.jd.lib.airticket.util.DateUtils;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐航班
 *
 */
public class RecommendFlightActivity
	extends MvpBaseActivity<RecommendFlightPresenter, AirticketNavigator>
	implements AdapterView.OnItemClickListener, RecommendFlightView, TravelTitle.TitleBarCallback {
	
	private TravelTitle titleBar;

	private View errorView;
	private View noDataView;
	private View progressView;
	private ListView recommendList;
	private LinearLayout recommendListContainer;
	/**
	 * Search parameters read from the Intent. They build the recommendation request and are passed
	 * on to the class detail screen.
	 */
	private FlightSearchParam queryParam;
	private RelativeLayout seeAllLayout;
	private String errorMessage;
	private TextView errorTipText;
	//原航班数据
    private String originalPrice;
    private String originalCompany;
    private String originalTime;
    //load数据相关
    private View loadingLight;
    private View loadingPlane;
    /**
     * Holds the plane's bounce animation so cancelPlaneAnimation can stop it when a result view
     * appears or the activity is destroyed.
     */
    private AnimatorSet planeAnimatorSet;
    private  FlightListAdapter recommendAdapter;
    
    private String blankText = "";
	
	
	protected BaseNavigator createNavigator() {
		return new AirticketNavigator();
	}

	protected BasePresenter createPresenter() {
		return new RecommendFlightPresenter(this);
	}

	/**
	 * Layout the base activity inflates; onCreate looks up its views only after super.onCreate.
	 */
	protected int createLayout() {
		return R.layout.flight_submit_order_failed;
	}

	public void showProgress() {
	}

	public void hideProgress() {
	}

	public boolean isRetain() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setPageId("AirTicket_OrderFailure");
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		((RecommendFlightPresenter)this.getPresenter()).attachUI(this);
		titleBar = (TravelTitle) findViewById(R.id.fly_title);
        titleBar.setTitleBarCallback(this);
		this.errorView = this.findViewById(R.id.ll_flight_get_recommend_error);
		this.noDataView = this.findViewById(R.id.ll_flight_get_recommend_no_data);
		this.progressView = this.findViewById(R.id.ll_flight_get_recommend_progress);
		this.loadingLight = this.findViewById(R.id.loading_light);
        this.loadingPlane = this.findViewById(R.id.loading_plane);
		this.recommendList = (ListView) this.findViewById(R.id.fly_recommend_list);
		this.recommendListContainer = (LinearLayout)this.findViewById(R.id.ll_flight_recommend_list);
		this.errorTipText = (TextView)this.findViewById(R.id.flight_submit_error_tip);
		this.seeAllLayout = (RelativeLayout)this.findViewById(R.id.recommend_see_all_flight_ll);
		this.errorMessage = this.getIntent().getStringExtra("submit_order_error_msg");
		this.errorTipText.setText(this.errorMessage);
		// queryParam must be present, because the last step of onCreate calls toRequestParams on
		// it.
		this.queryParam = (FlightSearchParam) this.getIntent().getParcelableExtra("query_param");
		this.originalPrice = getIntent().getStringExtra("original_price");
        this.originalCompany = getIntent().getStringExtra("original_company");
        this.originalTime = getIntent().getStringExtra("original_time");
        recommendAdapter = new FlightListAdapter(this, true);
        recommendList.setAdapter(recommendAdapter);
        this.recommendList.setOnItemClickListener(this);
		((RecommendFlightPresenter)this.getPresenter()).requestRecommendFlights(this.queryParam.toRequestParams());
	}
	@Override
	protected void onResume() {
	    setUseBasePV(true);
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Stops the plane animator before teardown. The adapter is then released and the reference
		// nulled, so a second call skips it.
		cancelPlaneAnimation();
		super.onDestroy();
		if (recommendAdapter != null) {
            recommendAdapter.release();
            recommendAdapter = null;
        }
	}

	/**
	 * Cancels and clears the plane animator set. Because the field is nulled, calling this again
	 * does nothing.
	 */
	private void cancelPlaneAnimation() {
		if (planeAnimatorSet != null) {
			planeAnimatorSet.cancel();
			planeAnimatorSet = null;
		}
	}

	@Override
	public final void onBackClick() {
		this.finish();
	}

	@Override
	public final void onRightClick() {
	}
	
	@Override
	public final void setErrorVisible(boolean visible) {
		Log.d("RecommendFlightActivity", "showErrorView()...flag = " + visible);
		cancelPlaneAnimation();
		if (visible) {//错误
			this.progressView.setVisibility(View.GONE);
			this.recommendListContainer.setVisibility(View.GONE);
			this.noDataView.setVisibility(View.GONE);
			this.errorView.setVisibility(View.VISIBLE);
			this.seeAllLayout.setVisibility(View.GONE);
		} else {//正常
			this.progressView.setVisibility(View.GONE);
			this.errorView.setVisibility(View.GONE);
			this.noDataView.setVisibility(View.GONE);
			this.recommendListContainer.setVisibility(View.VISIBLE);
		}
	}

    @Override
    public final void showLoading() {
        Log.d("RecommendFlightActivity", "showLoadingView()...");
        this.recommendListContainer.setVisibility(View.GONE);
        this.noDataView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
        this.progressView.setVisibility(View.VISIBLE);
        this.seeAllLayout.setVisibility(View.GONE);
        
        //light animation
        View loadingLightView = this.loadingLight;
        Animation rotateAnimation = new RotateAnimation(0.0f, 3600.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setDuration(6000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingLightView.startAnimation(rotateAnimation);
        
        //plane animation
        View planeView = this.loadingPlane;
        // Any earlier plane animator is cancelled first, so repeated loading calls don't stack
        // bounce animations.
        cancelPlaneAnimation();
        List<Animator> animators = new ArrayList<Animator>();
        ObjectAnimator bounceAnimator = ObjectAnimator.ofFloat(planeView, "translationY", -5, 5, -5);
        bounceAnimator.setDuration(1000);
        // These view-animation constants have the same values as ValueAnimator's INFINITE and
        // RESTART, so the bounce loops forever and starts each cycle again from -5.
        bounceAnimator.setRepeatCount(Animation.INFINITE);
        bounceAnimator.setRepeatMode(Animation.RESTART);
        bounceAnimator.start();
        animators.add(bounceAnimator);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setStartDelay(0);
        animatorSet.start();
        planeAnimatorSet = animatorSet;
        
    }

	@Override
	public final void showEmptyView() {
		Log.d("RecommendFlightActivity", "showNoRecommendView()...");
		cancelPlaneAnimation();
		JDMtaUtils.onClickWithPageId(this, "AirTicket_OrderFailure_NoRecom", getClass().getSimpleName(), "AirTicket_OrderFailure");
		this.progressView.setVisibility(View.GONE);
		this.recommendListContainer.setVisibility(View.GONE);
		this.errorView.setVisibility(View.GONE);
		this.noDataView.setVisibility(View.VISIBLE);
		this.seeAllLayout.setVisibility(View.GONE);
	}

	@Override
	public final void showRecommendFlights(List<FlightInfo> flights) {
		Log.d("RecommendFlightActivity", "updateRecommendView()...");
		cancelPlaneAnimation();
		this.seeAllLayout.setVisibility(View.VISIBLE);
		this.recommendListContainer.setVisibility(View.VISIBLE);
		this.progressView.setVisibility(View.GONE);
		this.noDataView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.GONE);
		this.recommendAdapter.setOriginalInfo(flights, this.originalPrice, this.originalTime,  this.originalCompany);
        this.recommendAdapter.notifyDataSetChanged();
	}


	/**
	 * Rebuilds the flight-list query from FlightDetailData. The one-way flag is passed as the
	 * string "true" or "false".
	 */
	public void seeAllFlights(View v) {
		JDMtaUtils
				.onClickWithPageId(this, "AirTicket_OrderFailure_ViewAll", getClass().getSimpleName(), "AirTicket_OrderFailure");
		String flightRegionId = FlightDetailData.getReturnInfoKey();
		String departTag = FlightDetailData.getDepartTag();
		String setOneway = FlightDetailData.isOneWay() ? "true" : "false";
		// Each date is formatted as yyyy-MM-dd from its stored calendar. When that calendar is
		// null, the depart flight type, or the return override string, is passed in its place.
		String goFromDate = FlightDetailData
				.getDepartCalendar() == null ? FlightDetailData
				.getDepartFlightType() : DateUtils.formatDate(FlightDetailData
				.getDepartCalendar().getTime(),"yyyy-MM-dd");
		String goBackDate = FlightDetailData
				.getReturnCalendar() == null ? FlightDetailData
				.getReturnFlightTypeOverride() : DateUtils.formatDate(FlightDetailData
				.getReturnCalendar().getTime(),"yyyy-MM-dd");
		AirTicketNavigator.openFlightList(this, flightRegionId, departTag, goFromDate, goBackDate,setOneway);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent flightClasssActivityIntent = new Intent(this, FlightClassDetailActivity.class);
		flightClasssActivityIntent.putExtra("FLIGHT_GO", true);
		if (position < recommendAdapter.getCount()) {
            FlightInfo flightInfo = recommendAdapter.getFlight(position);
            String pageId = "";
            if ("0".equals(flightInfo.remark)) {
                pageId = "AirTicket_OrderFailure_Price";
            } else if ("1".equals(flightInfo.remark)) {
                pageId = "AirTicket_OrderFailure_Time";
            } else if ("2".equals(flightInfo.remark)) {
                pageId = "AirTicket_OrderFailure_Company";
            }
            
            JDMtaUtils.onClickWithPageId(this, pageId, getClass().getSimpleName(), "AirTicket_OrderFailure");
            // The flight is marked enabled and stored as the shared depart flight before the class
            // detail screen opens. The adapter's selection is cleared first, so only this row ends
            // up selected.
            flightInfo.isEnabled = true;
            FlightDetailData.setDepartFlightData(flightInfo);
            recommendAdapter.clearSelection();
            recommendAdapter.selectItem(position);
            recommendAdapter.notifyDataSetChanged();
        }
		flightClasssActivityIntent.putExtra("query_param", this.queryParam);
		this.startActivity(flightClasssActivityIntent);
	}


}
