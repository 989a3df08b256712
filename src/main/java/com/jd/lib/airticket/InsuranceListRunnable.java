/*
 * Builds the insurance section of the order page from a JSON array. It parses the array into
 * InsuranceItem objects, stores them in FlightDetailData, and appends a split line and then one
 * row per product to the activity's insurance layout. Each row shows the name, tip and price. Each
 * row also has a help icon wired to InsuranceHelpClickListener and a checkbox wired to
 * InsuranceCheckListener. Both carry the product index as their tag so the listeners can find the
 * product again. Once the rows are built, prices and delivery visibility are recomputed.
 */
package com.jd.lib.airticket;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.InsuranceItem;

import java.util.ArrayList;

final class InsuranceListRunnable implements Runnable {
    final InsuranceQueryListener listener;
    final JDJSONArray array;

    InsuranceListRunnable(InsuranceQueryListener qListener, JDJSONArray array) {
        this.listener = qListener;
        this.array = array;
    }

    @Override
    public final void run() {
        try {
            // A null array, as when the response had no result, leaves the section empty.
            if(array != null) {
                ArrayList<InsuranceItem> insuranceItems = InsuranceItem.parseList(array);
                FlightDetailData.setProductList(insuranceItems);
                if (FlightDetailData.getProductList() != null) {
                    listener.activity.insuranceLayout = (LinearLayout) listener.activity.findViewById(R.id.insurance_layout);
                    View view = LinearLayout.inflate(listener.activity, R.layout.flight_split_line, null);
                    listener.activity.insuranceLayout.addView(view);
                    for (int i = 0; i < FlightDetailData.getProductList().size(); i++) {
                        // A null entry ends the loop, so products after it get no row.
                        if (FlightDetailData.getProductList().get(i) == null) {
                            break;
                        }
                        View itemView = LinearLayout.inflate(listener.activity, R.layout.flight_insurance_item_layout, null);
                        TextView insuranceName = (TextView) itemView.findViewById(R.id.insurance_name);
                        TextView insuranceTip = (TextView) itemView.findViewById(R.id.insurance_tip);
                        TextView insurancePrice = (TextView) itemView.findViewById(R.id.insurance_price);
                        ImageView insuranceHelp = (ImageView) itemView.findViewById(R.id.insurance_help);
                        //为了使视觉上整齐在code上动态设置最后一条分割线的显隐
                        View splitLine_last = itemView.findViewById(R.id.splite_line);
                        // Only the last row hides its bottom divider. With 3 products, rows 0 and
                        // 1 show it and row 2 hides it.
                        if (i != FlightDetailData.getProductList().size() - 1) {
                            splitLine_last.setVisibility(View.VISIBLE);
                        } else{
                            splitLine_last.setVisibility(View.GONE);
                        }
                        CheckBox insuranceCheck = (CheckBox) itemView.findViewById(R.id.insurance_check);
                        insuranceName.setText(FlightDetailData.getProductList().get(i).name);
                        insuranceTip.setText(FlightDetailData.getProductList().get(i).tip);
                        insurancePrice.setText(String.valueOf(FlightDetailData.getProductList().get(i).price));
                        insuranceHelp.setTag(i);
                        insuranceHelp.setOnClickListener(new InsuranceHelpClickListener(this));
                        // defaultFlag 1 pre-checks the box and sets the extra-fee invoiceFlag. The
                        // box is checked before its change listener is attached, so this initial
                        // state does not trigger InsuranceCheckListener or an analytics event.
                        if (1 == FlightDetailData.getProductList().get(i).defaultFlag) {
                            insuranceCheck.setChecked(true);
                            FlightDetailData.getExtraFee().invoiceFlag = true;
                        } else {
                            insuranceCheck.setChecked(false);
                        }
                        insuranceCheck.setTag(i);
                        insuranceCheck.setOnCheckedChangeListener(new InsuranceCheckListener(this));

                        listener.activity.insuranceLayout.addView(itemView);
                    }
                    // Totals are recomputed once, after all rows are built, rather than once per
                    // row.
                    FlightDetailActivity.calculateInsurancePrice(listener.activity);
                    listener.activity.refreshTotalPrice();
                    listener.activity.updateDeliveryVisibility();
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or inflating is printed, and the rows added before it
            // stay in the layout.
            e.printStackTrace();
        }
    }
}
