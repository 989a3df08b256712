package com.jd.lib.airticket.filter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.airticket.R;
import com.jd.lib.airticket.bean.RuleItemBean;
import com.weltetia.common.BaseActivity;

import java.util.List;

/**
 * 退改签弹框的listview的adapter
 *
 */

public final class RefundRuleAdapter extends RuleBaseAdapter {

    /**
     * Rows come from the given rule list; this adapter only decides how each one is shown.
     */
    public RefundRuleAdapter(BaseActivity context, List<RuleItemBean> items) {
        super(context, items);
    }

    /**
     * A row with a remark shows the rule name and remark. A row without one is blank except at
     * position 0, which gets the fallback text and a hidden icon.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LinearLayout.inflate(activity,
                    R.layout.flight_class_adult_tgq_refund_item, null);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.tv_pop_adult_refund_time);
            holder.infoText = (TextView) convertView
                    .findViewById(R.id.tv_pop_adult_refund_info);
            holder.icon = (SimpleDraweeView) convertView
                    .findViewById(R.id.iv_pop_base_info_icon);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RuleItemBean item = items.get(position);
        holder.icon.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(item.ruleRemark)) {
            String info = item.ruleName;
            if (!TextUtils.isEmpty(info)) {
                // Swaps the full-width yuan sign for the normal one before display.
                info = info.replace("￥", "¥");
            } else {
                info = "按航司客规为准";
            }
            holder.infoText.setText(info);
            holder.timeText.setText(item.ruleRemark);
        } else {
            // Only the first row gets the fallback, so an empty rule list entry elsewhere shows
            // blank texts.
            if (position == 0) {
                holder.infoText.setText("");
                holder.timeText.setText("按航司客规为准");
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.infoText.setText("");
                holder.timeText.setText("");
            }
        }

        // The tag is set on every call, so a newly inflated view carries its holder for later
        // reuse.
        convertView.setTag(holder);

        return convertView;
    }
}
