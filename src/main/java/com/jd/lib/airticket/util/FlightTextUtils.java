/*
 * Helpers for text shown in views: one maps an "HH:mm" time to a label for a part of the day, the
 * other colours a TextView's text in two spans.
 */
package com.jd.lib.airticket.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 和texview设置文案相关的
 *
 */
public final class FlightTextUtils {


    /**
     * Only the hour is read, and it is sorted into the ranges 0–5, 6–11, 12–17 and 18–23, each
     * with its own return. For "14:30", h is 14, which takes the third range. "14:30:00" (three
     * parts), a non-numeric hour, or an hour outside 0–23 all reach the default return.
     */
    public static String parseTimeSlot(String time) {
        String[] times = time.split(":");
        if (times.length == 2) {
            try {
                int h = Integer.parseInt(times[0]);
                if (h >= 0 && h < 6) return "";
                if (h >= 6 && h < 12) return "";
                if (h >= 12 && h < 18) return "";
                if (h >= 18 && h < 24) return "";
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * 给textview设置两种不同颜色的文本
     */
    public static void setTwoColorText(String prefix, String highLightText, TextView textView){

        String before = "";
        String mid = "";

        String head = before + prefix + mid;
        String total = head + highLightText;

        int start = head.length();
        int mid_index = total.indexOf("");
        int end = mid_index + 1;
        int after_index = total.length() - 1;

        SpannableStringBuilder style = new SpannableStringBuilder(total);
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor(""));
        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor(""));
        style.setSpan(span2, 0, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        style.setSpan(span3, end, after_index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setVisibility(View.VISIBLE);
        textView.setText(style);
    }
}
