/*
 * Renders each RuleItemBean as a row with a remark, a price line and an icon, using the base class
 * holder. A row with a remark shows the remark and the rule name, or a fixed fallback text when
 * the name is empty. A row without a remark shows the fallback in its first text only at position
 * 0.
 */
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

public final class RuleItemAdapter extends RuleBaseAdapter
{
    public RuleItemAdapter(BaseActivity activity,List<RuleItemBean> items)
    {
    	super(activity, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
    	// Replaced by the tag's holder when a recycled row is given; the tag is written only at
    	// the end, which both branches reach.
    	RuleBaseAdapter.ViewHolder holder = new RuleBaseAdapter.ViewHolder();
		View rowView = convertView;
		if (rowView == null)
		{
			rowView = LinearLayout.inflate(activity, R.layout.flight_class_adult_tgq_alter_item, null);
			holder.timeText = (TextView) rowView.findViewById(R.id.tv_pop_adult_alter_time);
			holder.infoText = (TextView) rowView.findViewById(R.id.tv_pop_adult_alter_info);
			holder.icon = (SimpleDraweeView) rowView.findViewById(R.id.iv_pop_base_info_icon);
		}
		else
		{
			holder = (RuleBaseAdapter.ViewHolder) rowView.getTag();
		}

        RuleItemBean rule = items.get(position);
		// When the remark is empty, rows other than 0 show empty text.
		if(!TextUtils.isEmpty(rule.ruleRemark)){
			String rulePrice = rule.ruleName;

			if(TextUtils.isEmpty(rulePrice)){
				rulePrice = "按航司客规为准";
			}else{
			    // Swaps the full-width yen sign for the standard one, e.g. "￥100" becomes "¥100".
			    rulePrice = rulePrice.replace("￥", "¥");
            }
			holder.timeText.setText(rule.ruleRemark);
			holder.infoText.setText(rulePrice);
			holder.icon.setVisibility(View.VISIBLE);
        }else{
			if(position == 0) {
				holder.timeText.setText("按航司客规为准");
				holder.infoText.setText("");
				// The icon is hidden here and shown again for rows that have a remark.
				holder.icon.setVisibility(View.GONE);
			}else{
				holder.timeText.setText("");
				holder.infoText.setText("");
			}
        }
		// Set on every bind, so a freshly inflated row carries its holder when it is reused.
		rowView.setTag(holder);
		return rowView;
    }

}
