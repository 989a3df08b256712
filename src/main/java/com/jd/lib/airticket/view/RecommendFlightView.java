/*
 * Calls a presenter makes to show loading, the empty state, the error toggle or the flight list.
 */
package com.jd.lib.airticket.view;

import com.jd.lib.airticket.bean.FlightInfo;

import java.util.List;

/**
 * 推荐航班页面：the four states RecommendFlightPresenter switches between.
 */
public interface RecommendFlightView {
	void showLoading();

	void showEmptyView();

	void setErrorVisible(boolean visible);

	void showRecommendFlights(List<FlightInfo> flights);
}
