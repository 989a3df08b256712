/*
 * Builds the five filter adapters of the international flight list screen and wires each one to a
 * list view, to a drawable listener for a radio, and to the activity's shared selection listener.
 * All five share one filterBean and one filterData, which run() creates only when they are
 * missing, so a selection made through any adapter writes to the same parameter object. The
 * drawable listeners keep this instance as their parent so they can reach the activity.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.FlightFilterMap;
import com.jd.lib.airticket.bean.IntFilterParam;
import com.jd.lib.airticket.filter.FlightFilterAdapter;

/**
 * 筛选适配器初始化：
 *  通过构造函数接受参数，初始化结果列表筛选适配器
 */
final class FilterAdapterInitializer implements Runnable {

    /**
     * Activity whose filter fields and views run() fills in.
     */
    final IntFlightListActivity activity;

    /**
     * 构造函数
     *
     * @param activity 国际机票列表页面
     */
    FilterAdapterInitializer(IntFlightListActivity activity) {
        this.activity = activity;
    }

    /**
     * 具体初始化实现
     *         筛选参数和筛选数据为空时先取得实例
     *         设定默认舱位等级
     *         依次创建各筛选列表的适配器，
     *         并设定选项回调和选择变化回调
     */
    @Override
    public final void run() {
        // An existing parameter object is reused, so earlier choices survive a rerun; only a null
        // field is filled from getInstance().
        if (activity.filterBean == null) {
            activity.filterBean = IntFilterParam.getInstance();
        }
        if (activity.filterData == null) {
            activity.filterData = FlightFilterMap.getInstance();
        }
        // Must come after the null check above, which makes sure filterBean exists before its
        // cabin rules are set from FlightDetailStore.cabinClass.
        activity.filterBean.flightClassRules = FlightDetailStore.cabinClass;
        // Each adapter gets a different int argument (2, 3, 4, 5, then 1). The pairing is as
        // written: the adapter stored in depTimeFilter is shown in airlineList and its listener
        // marks airlineRadio, and the next three shift the same way.
        activity.depTimeFilter = new FlightFilterAdapter(activity, activity.filterBean, activity.filterData, 2);
        activity.airlineList.setAdapter(activity.depTimeFilter);
        activity.depTimeFilter.setListener(new DepartFilterDrawableListener(this));
        activity.depTimeFilter.setSelectionListener(activity.adapterListener);
        activity.arrTimeFilter = new FlightFilterAdapter(activity, activity.filterBean, activity.filterData, 3);
        activity.depTimeList.setAdapter(activity.arrTimeFilter);
        activity.arrTimeFilter.setListener(new ReturnFilterDrawableListener(this));
        activity.arrTimeFilter.setSelectionListener(activity.adapterListener);
        activity.turnCityFilter = new FlightFilterAdapter(activity, activity.filterBean, activity.filterData, 4);
        activity.arrTimeList.setAdapter(activity.turnCityFilter);
        activity.turnCityFilter.setListener(new TimeFilterDrawableListener(this));
        activity.turnCityFilter.setSelectionListener(activity.adapterListener);
        activity.airlineFilter = new FlightFilterAdapter(activity, activity.filterBean, activity.filterData, 5);
        activity.turnCityList.setAdapter(activity.airlineFilter);
        activity.airlineFilter.setListener(new StopFilterDrawableListener(this));
        activity.airlineFilter.setSelectionListener(activity.adapterListener);
        // The cabin adapter is created last; its listener tests for "ECONOMY" instead of "不限".
        activity.cabinFilter = new FlightFilterAdapter(activity, activity.filterBean, activity.filterData, 1);
        activity.flightClassList.setAdapter(activity.cabinFilter);
        activity.cabinFilter.setListener(new CabinFilterDrawableListener(this));
        activity.cabinFilter.setSelectionListener(activity.adapterListener);
    }
}
