/*
 * Handles the book area on the right of a row. It sends a tracking event, selects the tagged row,
 * and then either saves the class and continues booking or posts ShowTipRunnable to show the
 * reduce-price notice in the adapter's bottom popup. Continuing means a login-then-query chain for
 * a one-way outbound trip, FlightListActivity for a round-trip outbound leg, or a login-then-book
 * chain for the return leg. The saved class goes into FlightDetailData's depart or return slot,
 * following the adapter's isGoTrip.
 */
package com.jd.lib.airticket.filter;

import android.content.Intent;
import android.view.View;

import com.jd.lib.airticket.FlightListActivity;
import com.jd.lib.airticket.bean.FlightClassInfo;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 预订按钮
 */
final class ReserveClickListener2 implements View.OnClickListener {

    final FlightClassInfo classInfo;
    final FlightSelectClassAdapter adapter;

    ReserveClickListener2(FlightSelectClassAdapter adapter, FlightClassInfo classInfo) {
        super();
        this.adapter = adapter;
        this.classInfo = classInfo;

    }

    @Override
    public final void onClick(View v) {
        // 预订点击埋点
        StringBuffer eventIdSufix = new StringBuffer("国内_");
        // The suffix is "国内_" plus a reduce flag and a beans flag, so type "1" with reducePrice 30
        // gives "国内_1_0" and type "3" with 100 beans gives "国内_0_1".
        if ("3".equals(classInfo.activityUserType) || classInfo.reducePrice <= 0) {
            eventIdSufix.append("0");
        } else {
            eventIdSufix.append("1");
        }
        eventIdSufix.append("_");
        if ("3".equals(classInfo.activityUserType) && classInfo.promotionBeans > 0) {
            eventIdSufix.append("1");
        } else {
            eventIdSufix.append("0");
        }
        JDMtaUtils.onClickWithPageId(adapter.activity,
                "AirTicket_Result_Reserve", adapter.activity.getClass().getSimpleName(), eventIdSufix.toString(), "AirTicket_ChooseSpace");

        try {
            // The position comes from the tag set in getView; a non-numeric tag or any other
            // exception is printed and the tap ends there.
            int realPosition = Integer.parseInt(v.getTag().toString());
            FlightClassInfo classInfo = adapter.selectClass(realPosition);
            adapter.selectedClassInfo = classInfo;
            // 其他情况都不需要弹出提示框了，直接跳
            if (!classInfo.hasActivity
                    || !(classInfo.activityUserType.equals("0") || classInfo.activityUserType
                    .equals("1") || classInfo.activityUserType
                    .equals("2"))) {
                // Reached when the row has no activity or its user type is not 0, 1 or 2;
                // reducePrice is not checked here, unlike in getView.
                adapter.onClassSelected(realPosition);
                // 保存选中舱位的信息
                if (adapter.isGoTrip) {
                    FlightDetailData.setDepartSelectedClass(classInfo);
                    FlightDetailData.refreshDepartClass();
                    FlightDetailData.setContactPhone(adapter.classList.get(
                            realPosition).sourceId);
                    FlightDetailData.setInsuranceName(adapter.classList
                            .get(realPosition).uniqueKey);
                } else {
                    FlightDetailData.setReturnSelectedClass(classInfo);
                    FlightDetailData.refreshReturnClass();
                    FlightDetailData.setContactName(adapter.classList.get(
                            realPosition).sourceId);
                }
                if (adapter.isGoTrip) {
                    if (FlightDetailData.isOneWay()) {
                        // 去登录和查询授权
                        adapter.activity.post(new LoginThenQueryRunnable(this));
                    } else {
                        Intent intent = new Intent(adapter.activity,
                                FlightListActivity.class);
                        intent.putExtra("FLIGHT_GO", false);
                        // Unlike goToBooking, this path also forwards the IS_ABTEST extra, which
                        // defaults to false.
                        intent.putExtra("IS_ABTEST", adapter.activity.getIntent()
                                .getBooleanExtra("IS_ABTEST", false));
                        adapter.activity.startActivity(intent);
                    }
                } else {
                    // 去登录
                    adapter.activity.post(new LoginThenBookRunnable(this));
                }
            } else {
                // 满减提示
                adapter.activity.post(new ShowTipRunnable(this, classInfo, realPosition));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
