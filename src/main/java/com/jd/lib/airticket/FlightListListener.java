/*
 * Drives the polling flight search on the list screen. Each response either stops loading (when
 * the user already left for details), shows a retry dialog (on a null or error body), or stores
 * the "result" object and its queryuuid on the activity. Unfinished responses schedule
 * PollQueryRunnable after the server's interval; a finished one posts FinishQueryRunnable and, 500
 * ms later, PollStopRunnable. When flights are present, they go to the adapter, and a filter JSON
 * built from their airports and airlines is fed to FilterManager before BindAdaptersRunnable
 * rebinds the filter lists. All UI work is posted through activity.post.
 */
package com.jd.lib.airticket;

import android.os.Handler;
import android.text.TextUtils;

import com.jd.lib.airticket.bean.FilterManager;
import com.jd.lib.airticket.bean.FlightInfo;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.text.Collator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 监听网络访问结果。
 *
 */
final class FlightListListener implements HttpGroup.OnCommonListener {

	/**
	 * Owned list screen; this listener reads and writes its search state: lastResponse,
	 * extraFilter, pendingCount and the adapter.
	 */
	final FlightListActivity activity;

	FlightListListener(FlightListActivity argActivity) {
		activity = argActivity;
	}

	@Override
	public void onReady(HttpGroup.HttpSettingParams params) {
	}

	@Override
	public void onEnd(HttpResponse response) {
		if (activity.itemClicked) {// 点击进入详情页，但请求还未返回
			activity.post(new FinishLoadingRunnable(this));
			return;
		} else {
			// When itemClicked is false, the body is kept in lastResponse, and the line below
			// replaces it with its "result" object.
			activity.lastResponse = response.getFastJsonObject();

			if (activity.lastResponse == null || FlightJsonParser.isResponseError(activity.lastResponse)) {
				activity.post(new NoResultDialogRunnable(this));
				return;
			}

			try {
				activity.lastResponse = activity.lastResponse.getJSONObject("result");
				// The queryuuid is what PollQueryRunnable sends back on the next poll, so each
				// follow-up request continues the same server-side search.
				activity.extraFilter = activity.lastResponse.optString("queryuuid");

				int isFinished = activity.lastResponse.optInt("isFinished");// 0-还没查询完 1-查询完毕
				// 开始轮询
				int intervalTime = Integer.parseInt(activity.lastResponse.optString("interval", "0"));
				if (isFinished == 0) {// 数据未返回完
					if (!activity.lastResponse.isNull("flights")) {
						// Counts unfinished responses that carry flights; only the first one posts
						// the 30→60 progress step, and later ones do not repeat it.
						activity.pendingCount++;
						if (activity.pendingCount == 1) {// 首次进入列表页，第一次轮询完成后
							activity.post(new SchedulePollRunnable(this));
						}
					}

					// 通过handler进行延时轮询
					final Handler handler = new Handler();
					handler.postDelayed(new PollQueryRunnable(this, handler), intervalTime);
				} else {
					// The finished branch schedules no further poll, which is what ends the
					// polling loop.
					FlightListActivity.onQueryFinished(activity);
					activity.post(new FinishQueryRunnable(this));
					// 数据全部返回后延迟更新底部提示
					final Handler tipHandler = new Handler();
					tipHandler.postDelayed(new PollStopRunnable(this, tipHandler), 500);
				}

				// With a null adapter or no "flights" key, the else branch below runs instead; it
				// shows results and sends the zero page view only when the search is finished.
				if (activity.flightAdapter != null && !activity.lastResponse.isNull("flights")) {
					FlightListActivity.onQueryReturnData(activity);
					List<FlightInfo> flights = FlightInfo.parseFlights(activity.lastResponse);
					activity.flightAdapter.updateFlights(flights);
					if (activity.footerView != null && activity.sortByDefault) {
						activity.post(new AddFooterRunnable(this));
					}
					// 如果没有航班数据，提示无结果
					if (flights.size() == 0) {
						activity.post(new ShowEmptyListRunnable(this));
					} else {
						// Three maps keyed by departure airport, arrival airport and airline name;
						// each keeps the first value seen for its key, so duplicates across
						// flights collapse to one filter entry.
						Map<String, String> dpCitys = new HashMap<String, String>();
						Map<String, String> dpCityName = new HashMap<String, String>();
						Map<String, String> orgCityName = new HashMap<String, String>();
						Object[] sortedDpCity = null;
						Object[] sortedDpName = null;
						Object[] sortedOrgName = null;

						for (int i = 0; i < flights.size(); i++) {
							FlightInfo flightInfo = flights.get(i);
							if (!dpCitys.containsKey(flightInfo.depAirdrome)) {
								dpCitys.put(flightInfo.depAirdrome, flightInfo.depCity);
							}
							if (!dpCityName.containsKey(flightInfo.arrAirdrome)) {
								dpCityName.put(flightInfo.arrAirdrome, flightInfo.arrCity);
							}
							if (!orgCityName.containsKey(flightInfo.airwaysCn)) {
								orgCityName.put(flightInfo.airwaysCn, flightInfo.airways);
							}
							// The key arrays are rebuilt and sorted on every pass, so after the
							// loop they hold all keys in Chinese collation order; with no flights
							// they would stay null.
							Collator comparator = Collator.getInstance(Locale.CHINA);
							if (dpCitys.size() > 0) {
								sortedDpCity = dpCitys.keySet().toArray();
								Arrays.sort(sortedDpCity, comparator);
							}
							if (dpCityName.size() > 0) {
								sortedDpName = dpCityName.keySet().toArray();
								Arrays.sort(sortedDpName, comparator);
							}
							if (orgCityName.size() > 0) {
								sortedOrgName = orgCityName.keySet().toArray();
								Arrays.sort(sortedOrgName, comparator);
							}
						}
						// Each key becomes {"name":key,"value":mappedValue}, joined with commas;
						// for example, key "A" mapped to "x" gives {"name":"A","value":"x"}. The
						// text goes in unescaped, and if the result is not valid JSON, the
						// constructor below throws and the filters are not rebuilt.
						StringBuilder objDpCityJson = new StringBuilder();
						if (sortedDpCity != null) {
							for (int i = 0; i < sortedDpCity.length; i++) {
								String itemCode = (String) sortedDpCity[i];
								String itemName = dpCitys.get(itemCode);
								objDpCityJson.append("{\"name\"");
								objDpCityJson.append(":\"");
								objDpCityJson.append(itemCode);
								objDpCityJson.append("\",\"value\"");
								objDpCityJson.append(":\"");
								objDpCityJson.append(itemName);
								objDpCityJson.append("\"}");
								if (i < sortedDpCity.length - 1) {
									objDpCityJson.append(",");
								}
							}
						}

						StringBuilder objDpAirPortJson = new StringBuilder();
						objDpAirPortJson.append("{\"string\":\"depAirPort\",\"set\":[{\"FlightFilter\":[");
						objDpAirPortJson.append(objDpCityJson.toString());
						objDpAirPortJson.append("]}]},");

						StringBuilder objDpCityNameJson = new StringBuilder();
						if (sortedDpName != null) {
							for (int i = 0; i < sortedDpName.length; i++) {
								String itemCode = (String) sortedDpName[i];
								String itemName = dpCityName.get(itemCode);
								objDpCityNameJson.append("{\"name\"");
								objDpCityNameJson.append(":\"");
								objDpCityNameJson.append(itemCode);
								objDpCityNameJson.append("\",\"value\"");
								objDpCityNameJson.append(":\"");
								objDpCityNameJson.append(itemName);
								objDpCityNameJson.append("\"}");
								if (i < sortedDpName.length - 1) {
									objDpCityNameJson.append(",");
								}
							}
						}

						StringBuilder objArrAirPortjson = new StringBuilder();
						objArrAirPortjson.append("{\"string\":\"arrAirPort\",\"set\":[{\"FlightFilter\":[");
						objArrAirPortjson.append(objDpCityNameJson.toString());
						objArrAirPortjson.append("]}]},");

						StringBuilder objOrgCityNameJson = new StringBuilder();
						if (sortedOrgName != null) {
							for (int i = 0; i < sortedOrgName.length; i++) {
								String itemCode = (String) sortedOrgName[i];
								String itemName = orgCityName.get(itemCode);
								objOrgCityNameJson.append("{\"name\"");
								objOrgCityNameJson.append(":\"");
								objOrgCityNameJson.append(itemCode);
								objOrgCityNameJson.append("\",\"value\"");
								objOrgCityNameJson.append(":\"");
								objOrgCityNameJson.append(itemName);
								objOrgCityNameJson.append("\"}");
								if (i < sortedOrgName.length - 1) {
									objOrgCityNameJson.append(",");
								}
							}
						}
						String objOrgCityNameJsonStr = objOrgCityNameJson.toString();

						// Final shape: {"filterMap":[{"entry":[...]}]}, holding six entries — the
						// departure airports, arrival airports and airlines built above, plus
						// fixed options for departure time, stop type and plane size.
						StringBuilder onlyairlicejson = new StringBuilder();
						onlyairlicejson.append("{\"filterMap\":[");
						onlyairlicejson.append("{\"entry\":[");
						onlyairlicejson.append(objDpAirPortJson.toString());
						onlyairlicejson.append(objArrAirPortjson.toString());
						onlyairlicejson.append("{\"string\":\"airWays\",\"set\":[{\"FlightFilter\":[" + objOrgCityNameJsonStr + "]}]},");
						onlyairlicejson.append("{\"string\":\"deptimeType\",\"set\":[{\"FlightFilter\":[");
						onlyairlicejson.append("{\"name\":\"中午\",\"value\":\"2\"},");
						onlyairlicejson.append("{\"name\":\"上午\",\"value\":\"1\"},");
						onlyairlicejson.append("{\"name\":\"晚上\",\"value\":\"0\"},");
						onlyairlicejson.append("{\"name\":\"下午\",\"value\":\"3\"}");
						onlyairlicejson.append("]}]},");
						onlyairlicejson.append("{\"string\":\"isStop\",\"set\":[{\"FlightFilter\":[");
						onlyairlicejson.append("{\"name\":\"直达\",\"value\":\"0\"},");
						onlyairlicejson.append("{\"name\":\"经停\",\"value\":\"1\"}");
						onlyairlicejson.append("]}]},");
						onlyairlicejson.append("{\"string\":\"planeStyle\",\"set\":[{\"FlightFilter\":[");
						onlyairlicejson.append("{\"name\":\"小机型\",\"value\":\"3\"},");
						onlyairlicejson.append("{\"name\":\"中机型\",\"value\":\"2\"},");
						onlyairlicejson.append("{\"name\":\"大机型\",\"value\":\"1\"}");
						onlyairlicejson.append("]}]}");
						onlyairlicejson.append("]}]}");

						if (!TextUtils.isEmpty(onlyairlicejson.toString())) {
							try {
								JSONObject listJson = new JSONObject(onlyairlicejson.toString());// 构造为json对象

								// FilterManager is the singleton that BindAdaptersRunnable reads,
								// so parsing must come before that runnable is posted.
								FilterManager.getInstance().parseFilters(new JSONObjectProxy(listJson));
								// Passes isFinished as the type, so only the final response resets
								// filters and re-sorts by price.
								activity.post(new BindAdaptersRunnable(this, isFinished));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Both flags stay "0" unless a flight qualifies. cashval needs an activity
						// for user type 0, 1 or 2 with maxReducePrice above 0; reback needs user
						// type 3 with maxPromotionBeans above 0. For example, one qualifying type
						// 3 flight sends "国内_0_1".
						if (isFinished == 1) {
							String cashval = "0";
							String reback = "0";
							for (int i = 0; i < flights.size(); i++) {
								FlightInfo flightInfo = flights.get(i);
								if (flightInfo.existsActivity && ("0".equals(flightInfo.activityUserType) || "1".equals(flightInfo.activityUserType) || "2".equals(flightInfo.activityUserType))) {
									if (flightInfo.maxReducePrice > 0) {
										cashval = "1";
										break;
									}
								}
							}
							for (int i = 0; i < flights.size(); i++) {
								FlightInfo flightInfo = flights.get(i);
								if (flightInfo.existsActivity && flightInfo.activityUserType.equals("3") && flightInfo.maxPromotionBeans > 0) {
									reback = "1";
								}
							}
							FlightListActivity.sendPV(activity, "国内_" + cashval + "_" + reback);
						}
					}
				} else {
					if (isFinished == 1) {// 搜索完成，无结果
						activity.post(new ShowResultsRunnable(this));
						FlightListActivity.sendPV(activity, "国内_0_0");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onError(HttpError error) {
		// A network error posts ListErrorRunnable, which ends loading and shows the result view;
		// no further poll is scheduled.
		activity.post(new ListErrorRunnable(this));
	}
}
