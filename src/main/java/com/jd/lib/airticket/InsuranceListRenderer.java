/*
 * Builds one row per insurance item inside the activity's insurance layout, and is posted to the
 * activity by InsuranceListResponseListener. The parsed items are stored in FlightDetailStore
 * first. Each row's help icon and checkbox carry the item's index as a tag, so their listeners can
 * find the item again. After the rows are added, the activity recounts insurance, refreshes the
 * price text and signals a selection change once. A null array leaves everything as it was.
 */
package com.jd.lib.airticket;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.framework.json.JDJSONArray;

import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.InsuranceItem;

final class InsuranceListRenderer implements Runnable {
    final InsuranceListResponseListener listener;
    private final JDJSONArray array;

    InsuranceListRenderer(InsuranceListResponseListener listener, JDJSONArray array) {
        this.listener = listener;
        this.array = array;
    }

    @Override
    public void run() {
        try {
            if (array != null) {
// 机票保险
                FlightDetailStore.setExtraItems(InsuranceItem.parseList(array));
                if (FlightDetailStore.getExtraItems() != null) {
                    // The split line and rows are only appended; children already in the layout
                    // are kept.
                    listener.activity.insuranceList = listener.activity.findViewById(R.id.insurance_layout);
                    View splitLine = LinearLayout.inflate(listener.activity, R.layout.flight_split_line, null);
                    listener.activity.insuranceList.addView(splitLine);
                    // The loop stops at once if the first item is null, whatever the later items
                    // hold. An empty list adds only the split line.
                    for (int i = 0; i < FlightDetailStore.getExtraItems().size() && FlightDetailStore.getExtraItems().get(0) != null; i++) {
                        View item = LinearLayout.inflate(listener.activity, R.layout.flight_insurance_item_layout, null);
                        TextView insuranceName = item.findViewById(R.id.insurance_name);
                        TextView insuranceTip = item.findViewById(R.id.insurance_tip);
                        TextView insurancePrice = item.findViewById(R.id.insurance_price);
                        ImageView insuranceHelp = item.findViewById(R.id.insurance_help);
                        View spliteLine = item.findViewById(R.id.splite_line);
                        // Every row except the last shows its bottom divider.
                        if (i != FlightDetailStore.getExtraItems().size() - 1) {
                            spliteLine.setVisibility(View.VISIBLE);
                        } else {
                            spliteLine.setVisibility(View.GONE);
                        }
                        CheckBox insuranceCheck = item.findViewById(R.id.insurance_check);
                        insuranceName.setText(FlightDetailStore.getExtraItems().get(i).name);
                        insuranceTip.setText(FlightDetailStore.getExtraItems().get(i).tip);
                        insurancePrice.setText(String.valueOf(FlightDetailStore.getExtraItems().get(i).price));
                        insuranceHelp.setTag(i);
                        insuranceHelp.setOnClickListener(new InsuranceIntroClickListener(this));
                        // Only a defaultFlag of 1 pre-checks the box; any other value leaves it
                        // unchecked.
                        if (1 == FlightDetailStore.getExtraItems().get(i).defaultFlag) {
                            insuranceCheck.setChecked(true);
                        } else {
                            insuranceCheck.setChecked(false);
                        }
                        // The checked state is set before the change listener is attached, so the
                        // default state does not trigger InsuranceCheckListener2.
                        insuranceCheck.setTag(i);
                        insuranceCheck.setOnCheckedChangeListener(new InsuranceCheckListener2(this));

                        listener.activity.insuranceList.addView(item);
                    }
                    // These run once after all rows exist, so the totals include every
                    // default-checked item.
                    listener.activity.updateInsuranceCounts();
                    listener.activity.updatePriceText();
                    listener.activity.onSelectionChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
