/*
 * Shows the air-ticket order list with pull-to-refresh, an empty view with a button to start
 * buying, and a retry view. onCreate binds views and listeners and builds one requestParams object
 * (empty sourceId, dateAreaType 3, orderStatus 0). Every page loader receives that same object. On
 * each resume, reloadOrders builds a fresh FlightOrderNextPageLoader with OrderPageListenerB.
 * refreshIfNeeded, showListView and setEmptyState let the list-related listeners switch what is
 * visible.
 */
package com.jd.lib.airticket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.lib.airticket.ui.TravelTitle;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.config.Configuration;

import org.json.JSONObject;

/**
 * 机票订单列表
 */
@SuppressLint("NewApi")
public class FlightOrderListActivity extends BaseActivity {

	private TravelTitle titleBar;
	private LinearLayout emptyLayout;
	private LinearLayout retryLayout;
	private Button emptyButton;
	private Button retryButton;
	private LinearLayout loadMoreFooter;

	/**
	 * Replaced with a new instance on every resume, so anything kept on the old loader is dropped.
	 */
	FlightOrderNextPageLoader orderPageLoader;

	/**
	 * Starts false, so refreshIfNeeded posts nothing until it is set; refreshIfNeeded clears it
	 * again after posting.
	 */
	boolean needRefresh = false;
	private ListView listView;
	private JSONObject requestParams;
	PullToRefreshListView orderListView;

	/**
	 * createListView only delegates to super, so list creation behaves exactly as in
	 * PullToRefreshListView.
	 */
	public static class InternalPullToRefreshListView extends PullToRefreshListView {
		public InternalPullToRefreshListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected ListView createListView(Context context, AttributeSet attrs) {
			return super.createListView(context, attrs);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageId("AirTicket_Mine");
		setContentView(R.layout.activity_flight_order_list);

		titleBar = (TravelTitle) findViewById(R.id.fly_title);
		titleBar.setTitleBarCallback(new OrderListTitleListener(this));

		orderListView = (PullToRefreshListView) findViewById(R.id.listview_real_order);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		retryLayout = (LinearLayout) findViewById(R.id.retry_layout);
		emptyButton = (Button) findViewById(R.id.empty_btn);
		retryButton = (Button) findViewById(R.id.retry_btn);
		
		emptyButton.setOnClickListener(new GotoBuyClickListener(this));
		retryButton.setOnClickListener(new OrderRefreshClickListener(this));
		
		// 设置下拉刷新
		orderListView.setOnRefreshListener(new OrderListRefreshListener(this));

		orderListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		// Inflated with no parent and handed to each loader as its load-more footer.
		loadMoreFooter = (LinearLayout) ImageUtil.inflate(R.layout.order_list_load_more_footerview, null);
		listView = orderListView.getRefreshableView();

		// The loaders from onCreate and reloadOrders are given this same object.
		requestParams = new JSONObject();
		try {
			requestParams.put("sourceId", "");
			requestParams.put("dateAreaType", 3);
			requestParams.put("orderStatus", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// onResume always follows onCreate, and reloadOrders then replaces this loader with one
		// that has the same settings but OrderPageListenerB.
		orderPageLoader = new FlightOrderNextPageLoader(this, listView, loadMoreFooter, "getJpOrderList", requestParams, "暂无订单");
		orderPageLoader.setHost(Configuration.getJDTravelHost());
		orderPageLoader.setPageNumParamKey("pageNo");
		orderPageLoader.setPageSizeParamKey("pageSize");
		// Pages of 10 orders, with the page number sent under "pageNo" and the size under
		// "pageSize".
		orderPageLoader.setPageSize(10);
		orderPageLoader.setEffect(true);
		orderPageLoader.setHttpNotifyUser(false);
		orderPageLoader.showPageOne(true);
		orderPageLoader.setNeedNoDateView(false);
		orderPageLoader.setPageListener(new OrderPageListenerA(this));
	}

	public final void refreshIfNeeded() {
		if (orderListView != null && needRefresh) {
			// The stop task is posted rather than run inline. The flag is cleared right away, so
			// repeated calls post only once until needRefresh is set again.
			post(new StopRefreshTask(this));
			needRefresh = false;
		}
	}

	public final void showListView() {
		setEmptyState(false);
	}

	/**
	 * true shows the empty layout and hides the list, and false does the reverse. retryLayout is
	 * not touched here.
	 */
	public final void setEmptyState(boolean toEmptyView) {
		if (toEmptyView) {
			orderListView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			orderListView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		reloadOrders();
	}

	final void reloadOrders() {
		// Drops the previous loader before building its replacement with identical settings.
		orderPageLoader = null;
        orderPageLoader = new FlightOrderNextPageLoader(this, listView, loadMoreFooter, "getJpOrderList", requestParams, "暂无订单");
        orderPageLoader.setHost(Configuration.getJDTravelHost());
        orderPageLoader.setPageNumParamKey("pageNo");
        orderPageLoader.setPageSizeParamKey("pageSize");
		orderPageLoader.setPageSize(10);
		orderPageLoader.setEffect(true);
		orderPageLoader.setHttpNotifyUser(false);
		orderPageLoader.showPageOne(true);
		orderPageLoader.setNeedNoDateView(false);
		orderPageLoader.setPageListener(new OrderPageListenerB(this));
	}
}
