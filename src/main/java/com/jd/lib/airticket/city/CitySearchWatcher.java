/*
 * Live-filters the city search results as the user types. It acts only in afterTextChanged, and
 * only while the search panel is visible and the adapter and result list exist.
 */
package com.jd.lib.airticket.city;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/*
 * 自定义监听，实时检测展示结果
 */
final class CitySearchWatcher implements TextWatcher {
    final FlightCityActivity activity;

    CitySearchWatcher(FlightCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable != null && activity.searchPanel != null && activity.searchPanel.getVisibility() == View.VISIBLE
                && activity.searchAdapter != null && activity.searchResultList != null) {
            String targetString = editable.toString();
            //输入首尾有空格时的处理逻辑
            if (targetString.length() > 0 && (targetString.charAt(0) == ' ' || targetString.charAt(targetString.length() - 1) == ' ')) {
                targetString = targetString.trim();                //修剪去除输入城市的前后空格
            }
            // Android's Filter works off the UI thread and publishes results later, so the list
            // updates after this call returns.
            activity.searchAdapter.getFilter().filter(targetString);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int i, int j, int k) {
    }
}
