package com.jd.lib.airticket;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.airticket.bean.FlightDetailData;

final class InsuranceHelpClickListener implements View.OnClickListener {

    final InsuranceListRunnable listener;

    InsuranceHelpClickListener(InsuranceListRunnable listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // The tag is the product index set when the row was built. Only a product with a non-empty
        // intro opens the dialog, and "&nbsp;" becomes a line break.
        int index = (int) v.getTag();
        if (FlightDetailData.getProductList().get(index) != null && !TextUtils.isEmpty(FlightDetailData.getProductList().get(index).intro)) {
            listener.listener.activity.showDialogWithTitle(listener.listener.activity.getResources().getString(R.string.jdtravel_insurance_intro), FlightDetailData.getProductList().get(index).intro.replace("&nbsp;", "\n"));
        }
    }
}
