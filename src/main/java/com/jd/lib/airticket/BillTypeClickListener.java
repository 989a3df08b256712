/*
 * Switches the invoice form between a personal title and a company title with a tax number. The
 * activity's fields keep what the user typed for each type. Each switch first saves the edit text
 * for the type being left. It then restyles the two type labels, changes the hint and shows or
 * hides the tax field. Last, it refills the inputs from the saved value, then a stored preference,
 * then empty, in that order.
 */
package com.jd.lib.airticket;

import android.text.TextUtils;
import android.view.View;

final class BillTypeClickListener implements View.OnClickListener {

    final FlightDetailActivity activity;

    BillTypeClickListener(FlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Each branch runs only when personalBill says the other type is active. Without this
        // guard, a repeat click on the company type would store the personal title shown in the
        // edit as the company title.
        if (v.getId() == R.id.jdtravel_bill_type_p) {
            if (!activity.personalBill) {
                // These are read before personalBill flips, because the edits still hold the
                // company values at this point.
                activity.companyBillTitle = activity.billTitleEdit.getText().toString();
                activity.companyTaxNumber = activity.billNumberEdit.getText().toString();
                FlightDetailActivity.selectBillType(activity, activity.personalBillTypeText);
                FlightDetailActivity.unselectBillType(activity, activity.companyBillTypeText);
                activity.billTitleEdit.setHint("请填写个人发票抬头");
                activity.billNumberEdit.setVisibility(View.GONE);
                activity.personalBill = true;
                // The fallback order is: the value typed earlier in this screen, then the
                // "bill_type_title_p" preference, else an empty field, so the company title does
                // not stay in the edit.
                if (!TextUtils.isEmpty(activity.personalBillTitle)) {
                    activity.billTitleEdit.setText(activity.personalBillTitle);
                } else if (!TextUtils.isEmpty(activity.getStringFromPreference("bill_type_title_p"))) {
                    activity.billTitleEdit.setText(activity.getStringFromPreference("bill_type_title_p"));
                } else {
                    activity.billTitleEdit.setText("");
                }
            }
        } else if (v.getId() == R.id.jdtravel_bill_type_b) {
            if (activity.personalBill) {
                activity.personalBillTitle = activity.billTitleEdit.getText().toString();
                FlightDetailActivity.selectBillType(activity, activity.companyBillTypeText);
                FlightDetailActivity.unselectBillType(activity, activity.personalBillTypeText);
                activity.billTitleEdit.setHint("请填写公司发票抬头");
                activity.billNumberEdit.setVisibility(View.VISIBLE);
                activity.personalBill = false;
                if (!TextUtils.isEmpty(activity.companyBillTitle)) {
                    activity.billTitleEdit.setText(activity.companyBillTitle);
                } else if (!TextUtils.isEmpty(activity.getStringFromPreference("bill_type_title_b"))) {
                    activity.billTitleEdit.setText(activity.getStringFromPreference("bill_type_title_b"));
                } else {
                    activity.billTitleEdit.setText("");
                }
                // The tax number is restored with the same fallback order, using the
                // "bill_type_number" preference.
                if (!TextUtils.isEmpty(activity.companyTaxNumber)) {
                    activity.billNumberEdit.setText(activity.companyTaxNumber);
                } else if (!TextUtils.isEmpty(activity.getStringFromPreference("bill_type_number"))) {
                    activity.billNumberEdit.setText(activity.getStringFromPreference("bill_type_number"));
                } else {
                    activity.billNumberEdit.setText("");
                }
            }
        }
    }
}
