package com.jd.lib.airticket;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.airticket.bean.FlightDetailStore;

/**
 * Shows the intro dialog for the row whose index is in the clicked view's tag.
 */
final class InsuranceIntroClickListener implements View.OnClickListener {
    private final InsuranceListRenderer parent;

    InsuranceIntroClickListener(InsuranceListRenderer parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // A null item or an empty intro shows nothing. Each "&nbsp;" in the intro becomes a line
        // break.
        if (FlightDetailStore.getExtraItems().get(index) != null && !TextUtils.isEmpty(FlightDetailStore.getExtraItems().get(index).intro)) {
            parent.listener.activity.showNoticeDialog(parent.listener.activity.getResources().getString(R.string.jdtravel_insurance_intro),
                    FlightDetailStore.getExtraItems().get(index).intro.replace("&nbsp;", "\n"));
        }
    }
}
