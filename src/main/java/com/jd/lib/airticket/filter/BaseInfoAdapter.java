/*
 * Binds a list of string maps to rows that show an icon and a line of text. Each map's key decides
 * which drawable is shown and which value becomes the text. getView reuses a recycled row through
 * the ViewHolder stored in its tag, so only freshly inflated rows look up their child views.
 */
package com.jd.lib.airticket.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.airticket.R;
import com.weltetia.common.BaseActivity;

import java.util.List;
import java.util.Map;

public final class BaseInfoAdapter extends BaseAdapter
{
	private BaseActivity activity = null;
	private List<Map<String, String>> items = null;

	public BaseInfoAdapter(BaseActivity activity, List<Map<String, String>> items)
	{
		super();
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final int getCount()
	{
		// A null list is treated as empty.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// Ids are not used; every row reports 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// This holder is thrown away when a recycled row supplies its own through the tag.
		ViewHolder holder = new ViewHolder();
		View rowView = convertView;
		if (rowView == null)
		{
			rowView = LinearLayout.inflate(activity, R.layout.flight_class_tgq_popup_base_info_item, null);
			holder.icon = (SimpleDraweeView) rowView.findViewById(R.id.iv_pop_base_info_icon);
			holder.text = (TextView) rowView.findViewById(R.id.tv_pop_base_info_text);
			rowView.setTag(holder);

		}
		else
		{
			holder = (ViewHolder) rowView.getTag();
		}

		Map<String, String> map = items.get(position);
		if (null != map)
		{
			// Keys are checked in this fixed order and the first one present wins; a null map, or
			// a map with none of the four keys, leaves the recycled row's previous icon and text
			// in place.
			if(map.containsKey("fastTicketInfo4Layer"))
			{
				holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.flight_icon_quick));
				holder.text.setText(map.get("fastTicketInfo4Layer"));
			}
			else if(map.containsKey("dispatchInfo4Layer"))
			{
				holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.flight_icon_bill));
				holder.text.setText(map.get("dispatchInfo4Layer"));
			}
			else if(map.containsKey("mobileMileVa4Layer"))
			{
				holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.flight_icon_mileage));
				holder.text.setText(map.get("mobileMileVa4Layer"));
			}
			else if(map.containsKey("luggageInfo4Layer"))
			{
				holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.flight_icon_baggage));
				holder.text.setText(map.get("luggageInfo4Layer"));
			}
		}

		return rowView;
	}

	/**客票规定*/
	public final class ViewHolder
	{
		private SimpleDraweeView icon;
		private TextView text;
	}
}
