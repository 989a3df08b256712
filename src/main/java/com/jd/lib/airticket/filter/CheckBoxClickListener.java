/*
 * Validates a tap on a passenger's CheckBox and keeps the adapter's selectedPassengers in step
 * with the box. It reads the box's state after the tap has toggled it and runs three passenger
 * checks, then a maximum-count check. On any rejection it shows a dialog and forces the box back
 * to unchecked. An accepted change adds or removes the passenger, mirrors the choice in
 * hasInsurance, and tells the adapter's listener.
 */
package com.jd.lib.airticket.filter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.PassengerInfo;
import com.jd.lib.airticket.ui.DialogHelper;

/**
 * 点击乘客列表，CheckBox的点击处理
 */
final class CheckBoxClickListener implements View.OnClickListener {
    final PassengerListAdapter adapter;
    final PassengerInfo passenger;

    CheckBoxClickListener(PassengerListAdapter adapter, PassengerInfo passenger) {
        this.adapter = adapter;
        this.passenger = passenger;
    }

    /**
     * The three checks below run whether the tap checked or unchecked the box; when one rejects,
     * the box is forced off but selectedPassengers is not touched.
     */
    public final void onClick(View view) {
        if (view instanceof CheckBox) {
            if (TextUtils.isEmpty(passenger.birthday)) {
                DialogHelper.showKnownDialog(adapter.context, "抱歉，乘机人证件生日信息缺失或有误，请新建乘机人重新选择。");
                ((CheckBox) view).setChecked(false);
                return;
            }
            if (passenger.isChild() != passenger.isBirthdayBefore()) {
                DialogHelper.showKnownDialog(adapter.context, ErrorTipsHelper.getPsgInvalid());
                ((CheckBox) view).setChecked(false);
                return;
            }
            // The child count is compared as the string "0", and only child passengers are blocked
            // by it.
            if ("0".equals(FlightDetailStore.getChildCount()) && passenger.isChild()) {
                DialogHelper.showKnownDialog(adapter.context, "获取儿童价格失败，如需携带儿童，请返回首页重新查询，查询时请准确填写儿童人数");
                ((CheckBox) view).setChecked(false);
                return;
            }

            // isChecked here is the state after the tap. With maxSelectable 9 and nine passengers
            // selected, checking a tenth is rejected and unchecked, while unchecking any box falls
            // to the else branch. With maxSelectable 0 every check is rejected.
            if (adapter.selectedPassengers.size() >= adapter.maxSelectable
                    && ((CheckBox) view).isChecked()) {
                DialogHelper.showKnownDialog(adapter.context, "最多只能添加"
                        + adapter.maxSelectable + "个乘机人！");
                ((CheckBox) view).setChecked(false);
            } else {
                boolean isChecked = ((CheckBox) view).isChecked();
                if (isChecked) {
                    // hasInsurance follows the box state, the same rule
                    // PassengerListAdapter.getView applies on each bind.
                    passenger.hasInsurance = true;
                    adapter.selectedPassengers.add(passenger);

                } else {
                    passenger.hasInsurance = false;
                    adapter.selectedPassengers.remove(passenger);

                }
                if (adapter.listener != null) {
                    adapter.listener.onSelectionChanged();
                }
            }
        }
    }
}
