/*
 * Item click handler for city lists and grids: it maps the clicked row or cell to a City through
 * the activity's getClickedCity, then hands that city to selectCity. The position is logged first.
 */
package com.jd.lib.airticket.city;

import android.view.View;
import android.widget.AdapterView;

import com.weltetia.corelib.utils.Log;

/*
 *城市列表ListView item 点击事件监听
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
    final FlightCityActivity activity;

    CityItemClickListener(FlightCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        Log.d("FlightCityActivity", "pos = " + position);
        City city = FlightCityActivity.getClickedCity(activity, view,
                position);
        FlightCityActivity.selectCity(activity, city);
    }
}
