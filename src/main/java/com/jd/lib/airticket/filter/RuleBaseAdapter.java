/*
 * Adapter base over a list of RuleItemBean whose own getView returns null, leaving row building to
 * subclasses such as RuleItemAdapter. Its fields are public so a subclass can inflate rows with
 * activity and read items.
 */
package com.jd.lib.airticket.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.airticket.bean.RuleItemBean;
import com.weltetia.common.BaseActivity;

import java.util.List;

public class RuleBaseAdapter extends BaseAdapter
{
	public BaseActivity activity = null;
	public List<RuleItemBean> items;
	
	public RuleBaseAdapter(BaseActivity activity,List<RuleItemBean> items)
	{
        super();
        this.activity = activity;
        this.items = items;
	}
	
	@Override
	public int getCount()
	{
	    // A null list is treated as empty.
	    return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
	    return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
	    return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

	    return null;
	}

    /*客票规定*/
    public final class ViewHolder
    {
        /**
         * ViewHolder is a non-static inner class, so each holder is created with an adapter as its
         * enclosing instance; RuleItemAdapter can write new RuleBaseAdapter.ViewHolder() because
         * it is one.
         */
        public TextView timeText;
        public TextView infoText;
        public SimpleDraweeView icon;
    }
}
