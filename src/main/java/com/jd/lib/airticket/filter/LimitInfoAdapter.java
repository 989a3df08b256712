/*
 * Shows a list of strings as one text row each. The row layout is inflated only when no recycled
 * view is given; otherwise the holder stored in the view's tag is reused.
 */
package com.jd.lib.airticket.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.airticket.R;
import com.weltetia.common.BaseActivity;

import java.util.List;

public final class LimitInfoAdapter extends BaseAdapter
{
	private BaseActivity activity = null;
	private List<String> items = null;
	
	public LimitInfoAdapter(BaseActivity activity,List<String> items)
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
	    return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = new ViewHolder();
		View rowView = convertView;
		if (rowView == null)
		{
			rowView = LinearLayout.inflate(activity, R.layout.flight_class_tgq_popup_limit_info_item, null);
			// The text view id is the same one the base info row layout uses.
			holder.text = (TextView) rowView.findViewById(R.id.tv_pop_base_info_text);
			rowView.setTag(holder);

		}
		else
		{
			holder = (ViewHolder) rowView.getTag();
		}
		
		// Like getItem, this indexes items directly, so position must be within a non-null list.
		holder.text.setText(items.get(position));
		rowView.setTag(holder);

		return rowView;
	}

	/*客票规定*/
    public final class ViewHolder
    {
        private TextView text;
    }
}
