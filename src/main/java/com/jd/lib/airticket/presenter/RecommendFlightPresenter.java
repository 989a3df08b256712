/*
 * Loads recommended flights by sending one request and, while the answer says the search is not
 * finished, storing its queryuuid in the same params object and sending again after the delay the
 * answer gives. Results arrive in listener callbacks, and every view change is posted through the
 * activity. attachUI must run before requestRecommendFlights, since the view is used without a
 * null check. Polling stops once a round reports finished, fails, or finds the activity finishing.
 */
package com.jd.lib.airticket.presenter;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.airticket.bean.FlightInfo;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.jd.lib.airticket.view.RecommendFlightView;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.BaseActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐航班：asks the backend (getFlightListNew) for the flights of the sold-out flight's route and
 * date, polling with the answer's queryuuid until the search is finished, and shows them, the
 * empty view or the error view on the page.
 */
public class RecommendFlightPresenter extends BasePresenter {
	private final BaseActivity activity;
	private RecommendFlightView view;

	public RecommendFlightPresenter(BaseActivity activity) {
		this.activity = activity;
	}

	public void attachUI(RecommendFlightView view) {
		this.view = view;
	}

	/**
	 * params are FlightSearchParam.toRequestParams() of the failed order.
	 */
	public void requestRecommendFlights(JSONObject params) {
		view.showLoading();
		send(params);
	}

	private void send(final JSONObject params) {
		HttpSetting setting = new HttpSetting();
		// A single attempt with 30 s timeouts and no user notification; each polling round is a
		// fresh request with these settings.
		setting.setUseFastJsonParser(true);
		setting.setHost(Configuration.getJDTravelHost());
		setting.setFunctionId("getFlightListNew");
		setting.setJsonParams(params);
		setting.setNotifyUser(false);
		setting.setEffect(0);
		setting.setAttempts(1);
		setting.setReadTimeout(30000);
		setting.setConnectTimeout(30000);
		setting.setIncompatibleWithOkHttp(true);
		setting.setListener(new HttpGroup.OnCommonListener() {
			@Override
			public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
			}

			@Override
			public void onEnd(HttpResponse httpResponse) {
				JDJSONObject json = httpResponse.getFastJsonObject();
				// A response error or a missing result both end in the error view.
				JDJSONObject result = FlightJsonParser.isResponseError(json) ? null : json.optJSONObject("result");
				if (result == null) {
					showError();
					return;
				}
				// 0-还没查询完 1-查询完毕: ask again with the same queryuuid after interval ms.
				if (result.optInt("isFinished") == 0) {
					int interval = 0;
					try {
						// Mutates the caller's params so each later round carries the newest
						// queryuuid; e.g. interval "1500" resends 1.5 s later, and if the put or
						// parse fails interval stays 0 and the next round is posted with no delay.
						params.put("queryuuid", result.optString("queryuuid"));
						interval = Integer.parseInt(result.optString("interval", "0"));
					} catch (JSONException | NumberFormatException e) {
						e.printStackTrace();
					}
					activity.post(new Runnable() {
						@Override
						public void run() {
							// Skipping the resend once the activity is finishing ends the loop
							// when the page closes.
							if (!activity.isFinishing()) {
								send(params);
							}
						}
					}, interval);
					return;
				}
				// Parsed in the callback; only the view update is posted.
				final List<FlightInfo> flights = FlightInfo.parseFlights(result);
				activity.post(new Runnable() {
					@Override
					public void run() {
						if (flights.isEmpty()) {
							view.showEmptyView();
						} else {
							view.showRecommendFlights(flights);
						}
					}
				});
			}

			@Override
			public void onError(HttpError httpError) {
				Log.e("RecommendFlightPresenter", "HttpError:" + httpError);
				showError();
			}
		});
		activity.getHttpGroupaAsynPool().add(setting);
	}

	private void showError() {
		activity.post(new Runnable() {
			@Override
			public void run() {
				view.setErrorVisible(true);
			}
		});
	}
}
