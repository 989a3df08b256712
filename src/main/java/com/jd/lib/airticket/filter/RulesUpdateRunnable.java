/*
 * Builds and shows the rule popup for one row after its rule has arrived. It refreshes the list,
 * reads the cabin's rule and first price entry, and assembles the text from the cabin groups, the
 * rule fields (with a default for empty ones), an optional notice and baggage lines. It then fills
 * the adapter's popup views and shows the popup at the bottom of the activity's root view with the
 * background dimmed. The popup and its views are created on the first run and kept on the adapter
 * for reuse. Any exception is printed and ends the run without showing the popup.
 */
package com.jd.lib.airticket.filter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.lib.airticket.R;
import com.jd.lib.airticket.bean.AirTicketProduct;
import com.jd.lib.airticket.util.WindowUtils;

import java.util.List;

final class RulesUpdateRunnable implements Runnable {
    final RulesRequestListener rulesListener;

    RulesUpdateRunnable(RulesRequestListener rulesListener) {
        this.rulesListener = rulesListener;

    }

    @Override
    public final void run() {
        try {

            IntFlightClassAdapter adapter = rulesListener.adapter;
            int position = rulesListener.position;
            String title = "退改签规则";//标题
            String content = "";//内容

            // Refreshing also redraws the list; a position no longer in the list throws into the
            // catch.
            AirTicketProduct.CabinInfo flightClass = adapter
                    .refreshFlightClass(position);//更新舱位信息
            if (flightClass == null) {
                return;
            }

            // These three must be non-null, though empty strings still get the default text below;
            // limitRule and ticketNotice may be null.
            if (flightClass.rule == null
                    || flightClass.rule.endorseRule == null
                    || flightClass.rule.refundRule == null
                    || flightClass.rule.noshowRule == null) {
                return;
            } else if (flightClass.airPriceInfos == null
                    || flightClass.airPriceInfos.isEmpty()
                    || flightClass.airPriceInfos.get(0) == null) {
                return;
            }

            // Each of the four rules falls back to the same fixed text when null or empty.
            String stayRule = flightClass.rule.limitRule;
            if (TextUtils.isEmpty(stayRule)) {
                stayRule = "以航空公司最新公布为准";
            }
            String changeRule = flightClass.rule.endorseRule;
            if (TextUtils.isEmpty(changeRule)) {
                changeRule = "以航空公司最新公布为准";
            }
            String refundRule = flightClass.rule.refundRule;
            if (TextUtils.isEmpty(refundRule)) {
                refundRule = "以航空公司最新公布为准";
            }
            String mistakeRule = flightClass.rule.noshowRule;
            if (TextUtils.isEmpty(mistakeRule)) {
                mistakeRule = "以航空公司最新公布为准";
            }
            // Optional: its heading is added only when it is non-empty.
            String purchaseNotice = flightClass.rule.ticketNotice;

            String baggageRule = "";
            List<AirTicketProduct.BaggageInfo> baggageList = flightClass.airPriceInfos.get(0).baggages;

            if (baggageList != null) {
                // Each entry becomes one line; with baggagePieces "2" the first of two entries
                // reads 第1程    A - B : 2 件, and otherwise weight and unit are used. Lines are
                // joined with newlines, and a null entry ends the loop.
                for (int i = 0; i < baggageList.size(); i++) {
                    AirTicketProduct.BaggageInfo baggage = baggageList.get(i);
                    if (baggage == null) {
                        break;
                    }

                    String allowance = "";
                    if (!TextUtils.isEmpty(baggage.baggagePieces)) {
                        allowance = baggage.baggagePieces + " 件";
                    } else {
                        allowance = baggage.baggageWeight + " " + baggage.baggageWeightUnit;
                    }

                    String tripData = "第" + String.valueOf(i + 1) + "程" + "    " + baggage.orgCity + " - " + baggage.desCity + " : " + allowance;
                    baggageRule += tripData;
                    if (i != baggageList.size() - 1) {
                        baggageRule += "\n";
                    }
                }
            }

            StringBuilder contentBuilder = new StringBuilder();
            contentBuilder.append("航班舱位：");
            // Each entry X:Y becomes X(Y舱), so ["X:Y", "P:Q"] gives X(Y舱)，P(Q舱)。. Entries that do
            // not split into exactly two parts are skipped, and a null list throws into the catch.
            for (int i = 0; i < flightClass.flightCabinGroups.size(); i++) {
                String[] split = flightClass.flightCabinGroups.get(i).split(":");
                if (split.length != 2) {
                    continue;
                }
                contentBuilder.append(split[0]);
                contentBuilder.append("(");
                contentBuilder.append(split[1]);
                contentBuilder.append("舱");
                contentBuilder.append(")");
                if (i != flightClass.flightCabinGroups.size() - 1) {
                    contentBuilder.append("，");
                } else {
                    contentBuilder.append("。");
                }
            }
            contentBuilder.append("\n停留规定：");
            contentBuilder.append(stayRule);
            contentBuilder.append("\n更改规定：");
            contentBuilder.append(changeRule);
            contentBuilder.append("\n退票规定：");
            contentBuilder.append(refundRule);
            contentBuilder.append("\n误机规定：");
            contentBuilder.append(mistakeRule);
            if (!TextUtils.isEmpty(purchaseNotice)) {
                contentBuilder.append("\n购票须知：");
                contentBuilder.append(purchaseNotice);
            }
            // The baggage heading is added whenever the list is non-null, even if it produced no
            // lines.
            if (baggageList != null) {
                content = contentBuilder.append("\n\n行李规定：\n").append(baggageRule).toString();
            } else {
                content = contentBuilder.toString();
            }

            // Built once, with its views and listeners kept on the adapter.
            if (adapter.popupWindow == null) {
                // 引入窗口配置文件
                View view = adapter.activity.getLayoutInflater().inflate(R.layout.flight_popup_window_layout, null);

                // 创建PopupWindow对象
                adapter.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);

                // 设置点击窗口外边窗口消失
                adapter.popupWindow.setTouchable(true);
                // Together with the focusable constructor flag, this lets a touch outside the
                // window dismiss it, which runs DismissListener.
                adapter.popupWindow.setOutsideTouchable(true);

                adapter.popupWindow.setBackgroundDrawable(new BitmapDrawable(adapter.activity.getResources(), (Bitmap) null));
                adapter.popupWindow.setAnimationStyle(R.style.flight_filter_anim_bottombar);

                // The content view takes focus so MenuKeyListener receives the menu key while the
                // popup is showing.
                adapter.popupWindow.getContentView().setFocusableInTouchMode(true);
                adapter.popupWindow.getContentView().setFocusable(true);
                adapter.popupWindow.getContentView().setOnKeyListener(new MenuKeyListener(adapter));

                // Undoes the dimming and re-enables rule taps whenever the popup closes.
                adapter.popupWindow.setOnDismissListener(adapter.new DismissListener());

                adapter.bookButton = (Button) view.findViewById(R.id.book_btn);
                // Book and cancel share the adapter's PopupClickListener, which branches on view
                // id.
                adapter.bookButton.setOnClickListener(adapter.buttonClickListener);

                adapter.titleText = (TextView) view.findViewById(R.id.title_text);
                adapter.contentText = (TextView) view.findViewById(R.id.content_text);
                adapter.classPrice = (TextView) view.findViewById(R.id.class_price);
                adapter.seatNum = (TextView) view.findViewById(R.id.seatNum);
                adapter.seatClass = (TextView) view.findViewById(R.id.seatClass);
                adapter.cancelButton = (ImageButton) view.findViewById(R.id.cancel_btn);
                adapter.cancelButton.setOnClickListener(adapter.buttonClickListener);
            }

            // Set on every show, so PopupClickListener books the row whose rules are on screen
            // rather than the row from the first build.
            adapter.bookButton.setTag(position);

            // Cleared when there is no name so the reused popup does not show the previous
            // cabin's.
            if(flightClass.physicalCabinNames != null && flightClass.physicalCabinNames.size() > 0) {
                adapter.seatClass.setText(flightClass.physicalCabinNames.get(0));
            } else {
                adapter.seatClass.setText("");
            }

            if (adapter.titleText != null) {
                adapter.titleText.setText(title);
            }
            if (adapter.contentText != null) {
                adapter.contentText.setText(content);
            }
            // Shows platformPrice alone, truncated to int, unlike the row price, which adds
            // taxAmount; 1234.9 shows as 1234.
            if(flightClass.airPriceInfos != null && !flightClass.airPriceInfos.isEmpty() && flightClass.airPriceInfos.get(0) != null)
                adapter.classPrice.setText(String.valueOf((int) flightClass.airPriceInfos.get(0).platformPrice));

            String seats = flightClass.seats;
            // seats must parse, since a null or non-numeric value throws into the catch and the
            // popup is not shown; 12 shows ≥9张 in gray and 3 shows 3张 in red.
            int seatsNum = Integer.parseInt(seats);
            if (seatsNum >= 9) {
                adapter.seatNum.setText("≥9张");
                adapter.seatNum.setTextColor(adapter.grayColor);
            } else {
                adapter.seatNum.setText(seats + "张");
                adapter.seatNum.setTextColor(adapter.redColor);
            }

            // Dimmed to half before showing; DismissListener restores 1.0.
            WindowUtils.setBackgroundAlpha(adapter.activity, 0.5f);

            adapter.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            adapter.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Anchored at the bottom of the activity's int_flight_class_root_view with no offset.
            adapter.popupWindow.showAtLocation((View) adapter.activity.findViewById(R.id.int_flight_class_root_view), Gravity.BOTTOM, 0, 0);

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
