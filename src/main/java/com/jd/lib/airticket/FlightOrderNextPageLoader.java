/*
 * Pages the flight order list. toList turns the response's result "list" array into OrderInfo
 * items, and createAdapter binds them through OrderListAdapter. A parsed page posts
 * PostLoadPageTask and calls refreshIfNeeded; a failed load posts ShowLoadErrorTask, which reads
 * resultCount. Both paths cast the activity to FlightOrderListActivity, so the host must be one.
 */
package com.jd.lib.airticket;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.OrderInfo;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.FastjsonNextPageLoader;
import com.weltetia.common.utils.MySimpleAdapter;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class FlightOrderNextPageLoader extends FastjsonNextPageLoader {
	
	static final class OrderItemViewHolder {
		LinearLayout insuranceLayout;
		LinearLayout insuranceInner;
		LinearLayout contentLayout;
		TextView flightTimeText;
		TextView flightNameText;
		TextView statusText;
		RelativeLayout deleteOrderLayout;
		TextView totalAmountText;
		Button payButton;
	}

	public interface OnPageLoadListener {
	}

	/**
	 * Item count of the last parsed array. It is -1 until a page parses, and ShowLoadErrorTask
	 * reads it to choose between the empty state and the list.
	 */
	int resultCount;
	private OnPageLoadListener pageListener;
	BaseActivity activity;
	
	public FlightOrderNextPageLoader(BaseActivity activity, AdapterView listView,
			View footerView, String url, JSONObject params, String dataKey) {
		super(activity, listView, footerView, url, params, dataKey);
		this.activity = null;
		resultCount = -1;
		this.activity = activity;
	}

	public final void setSelection(int pageIndex) {
	}

	protected final ArrayList<?> toList(HttpResponse httpResponse) {

		JDJSONObject jsonObject = httpResponse.getFastJsonObject();
		// Returns null for a missing body or for a response that FlightJsonParser flags as an
		// error.
		if ((jsonObject == null) || FlightJsonParser.isResponseError(jsonObject)) {
			return null;
		}

		ArrayList<OrderInfo> dataList = null;
		try {
			dataList = new ArrayList<OrderInfo>();
			JDJSONObject jsonObjectResult = jsonObject.getJSONObject("result");

			// resultCount is set from the array size before items are built, so it keeps that size
			// even if building an item throws and leaves the list partial.
			JDJSONArray tripInfoList = FlightJsonParser.getArrayOrWrap("list", jsonObjectResult);
			resultCount = tripInfoList.size();
			for (int i = 0; i < tripInfoList.size(); i++) {
				dataList.add(new OrderInfo(tripInfoList.getJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty array returns null and skips both the list-display post and refreshIfNeeded.
		if (resultCount == 0) {
			return null;
		}
		// The list display is posted through the activity, while refreshIfNeeded is called
		// directly.
		activity.post(new PostLoadPageTask(this));
		((FlightOrderListActivity) activity).refreshIfNeeded();
		return dataList;
	}

	/**
	 * On a failed load, posts ShowLoadErrorTask and calls refreshIfNeeded, the same as a
	 * successful page.
	 */
	protected final void showError() {
		activity.post(new ShowLoadErrorTask(this));
		((FlightOrderListActivity) activity).refreshIfNeeded();
	}

	/**
	 * Passes empty key and view-id arrays, the data list and this loader to OrderListAdapter.
	 */
	protected final MySimpleAdapter createAdapter(IMyActivity activity, AdapterView listView, ArrayList<?> dataList) {
		Log.d("FlightOrderNextPageLoader", "createAdapter");
		return new OrderListAdapter(this, activity, dataList, R.layout.flight_order_item, new String[0], new int[0],
				dataList);
	}

	public final void setPageListener(OnPageLoadListener pageListener) {
		this.pageListener = pageListener;
	}

	/**
	 * Sets the params key that handleParamsBeforeLoading uses for pageNum; the next setter does
	 * the same for pageSize.
	 */
	public final void setPageNumParamKey(String pageNumParamKey) {
		this.pageNumParamKey = pageNumParamKey;
	}

	public final void setPageSizeParamKey(String pageSizeParamKey) {
		this.pageSizeParamKey = pageSizeParamKey;
	}

	/**
	 * Puts pageNum and pageSize into the request params under the configured keys. A JSONException
	 * is only logged, and only when verbose logging is on.
	 */
	protected final void handleParamsBeforeLoading() {
		try {
			getParams().put(pageNumParamKey, pageNum);
			getParams().put(pageSizeParamKey, pageSize);
		} catch (JSONException e) {
			if (Log.V) {
				Log.v("NextPageLoader", "JSONException -->> ", e);
			}
		}
	}
}
