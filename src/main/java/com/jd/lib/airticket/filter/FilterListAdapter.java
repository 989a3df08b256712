/*
 * Backs one filter list whose content depends on the type passed to the constructor. Type 1 builds
 * departure airports followed by arrival airports, type 2 the "airWays" values, type 3 four fixed
 * time slots and type 4 the "planeStyle" values, each led by a "不限" entry at index 0. Selection is
 * held in two forms kept side by side: the selectedItems list and the selectedNames string of
 * concatenated names. The string is seeded from the saved FilterParam rules and turned into list
 * entries only when getView binds rows. Taps go to AirportClickListener for type 1 and to
 * OptionClickListener otherwise; both edit these fields directly, then refresh the list and call
 * the listeners.
 */
package com.jd.lib.airticket.filter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.airticket.R;
import com.jd.lib.airticket.bean.FilterManager;
import com.jd.lib.airticket.bean.FilterParam;
import com.jd.lib.airticket.bean.FilterValue;
import com.jd.lib.airticket.util.AirlineLogoCache;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;
import java.util.List;

public final class FilterListAdapter extends BaseAdapter
{
	/** 筛选结果回调*/
	public interface OnAirportSelectedListener
	{
		/** 选中的筛选项名称*/
		public void onAirportSelected(String airportStr);

		/** 选中的起飞机场、到达机场*/
		public void onAirportSelectedWithCode(String depAirports, String arrAirports);
	}

	public interface OnSelectionListener
	{
		public void onSelectionChanged();
	}

	/**
	 * Selected names are joined with no separator and tested with String.contains, so a name that
	 * appears inside another recorded name also counts as present.
	 */
	public String selectedNames = "";

	static final class ViewHolder
	{
		View itemLayout;
		SimpleDraweeView icon;
		TextView itemText;
		TextView label;
		View divider;
	}
    
	/**
	 * Static, so the counts are shared by every adapter instance; loadDepArrAirports resets both
	 * to 0.
	 */
	static int depSelectCount = 0;
	static int arrSelectCount = 0;
	private FilterManager queryParams = null;
	private int type;
	private Context context;
	OnAirportSelectedListener airportListener;
	/** 刷新Handler*/
	Handler handler = new Handler();
	/**
	 * Rows in display order; for type 1 this is depItems followed by arrItems, so positions below
	 * depItems.size() are departure entries.
	 */
	List<FilterValue> items = new ArrayList<FilterValue>();
	List<FilterValue> depItems = new ArrayList<FilterValue>();
	List<FilterValue> arrItems = new ArrayList<FilterValue>();
	List<FilterValue> selectedItems = new ArrayList<FilterValue>();
	/**
	 * Captured when the adapter is built; the loaders compare its rule strings with "" to decide
	 * whether "不限" starts selected.
	 */
	private FilterParam defaults = FilterParam.getInstance();

	/**
	 * 选中了一个过滤项目
	 */
	OnSelectionListener selectListener = null;

	/** 从已选名称中去掉列表中各项的名称*/
	static void removeSelectedNames(FilterListAdapter adapter, List<FilterValue> list)
	{
		// Strips each list entry's name from the concatenated string, e.g. "不限AB" with entries
		// "不限" and "A" becomes "AB" and then "B".
		for (int index = 0; index < list.size(); index++)
		{
			if (adapter.selectedNames.contains(list.get(index).name))
			{
				adapter.selectedNames = adapter.selectedNames.replace(list.get(index).name, "");
			}
		}
	}

	public FilterListAdapter(Context context, FilterManager params, int type)
	{
		this.context = context;
		this.queryParams = params;
		this.type = type;
		// Any other type value loads nothing and leaves the list empty.
		if(type == 1)
			loadDepArrAirports();
		else if(type == 2)
			loadAirWayFilters();
		else if(type == 3)
			loadTimeFilters();
		else if(type == 4)
			loadPlaneStyleFilters();
	}

	public final void setAirportListener(OnAirportSelectedListener listener)
	{
		this.airportListener = listener;
	}

	private void loadTimeFilters()
	{
		// Saved names are restored first; the matching entries join selectedItems only when
		// getView binds their rows.
		selectedNames = FilterParam.getInstance().depTimeRules;
			FilterValue item = new FilterValue("不限", "不限");
			item.type = 4;
			items.add(item);
			FilterValue dawnSlot = new FilterValue("0:00-6:00", "0");
			dawnSlot.type = 4;
			items.add(dawnSlot);
			FilterValue morningSlot = new FilterValue("6:00-12:00", "1");
			morningSlot.type = 4;
			items.add(morningSlot);
			FilterValue afternoonSlot = new FilterValue("12:00-18:00", "2");
			afternoonSlot.type = 4;
			items.add(afternoonSlot);
			FilterValue eveningSlot = new FilterValue("18:00-24:00", "3");
			eveningSlot.type = 4;
			items.add(eveningSlot);

		// With no saved time rule, the "不限" row starts selected; otherwise the selection comes
		// from selectedNames.
		if ("".equals(defaults.depTimeRules))
		{
			if (!items.isEmpty() && !selectedItems.contains(items.get(0)))
			{
				selectedItems.add(items.get(0));
			}
		}
	}

	private void loadPlaneStyleFilters()
	{
		selectedNames = FilterParam.getInstance().planeStyleRules;
		FilterValue item = new FilterValue("不限", "不限");
		item.type = 3;
		items.add(item);
        // FilterManager entries are appended after "不限" in the order given; a missing key leaves
        // "不限" as the only entry.
        if (queryParams.filters.get("planeStyle") != null){
            items.addAll(queryParams.filters.get("planeStyle"));
        }
        if ("".equals(defaults.planeStyleRules)){
            if (!items.isEmpty() && !selectedItems.contains(items.get(0))){
                selectedItems.add(items.get(0));
            }
        }
	}

	private void loadAirWayFilters()
	{
		selectedNames = FilterParam.getInstance().airLineRules;
		FilterValue item = new FilterValue("不限", "AIRLINE_ALL");
		item.type = 1;
		items.add(item);
	    if (queryParams.filters.get("airWays") != null){
	        items.addAll(queryParams.filters.get("airWays"));
        }
        if ("".equals(defaults.airLineRules)){
            if (!items.isEmpty() && !selectedItems.contains(items.get(0))){
                selectedItems.add(items.get(0));
            }
        }
	}

    private void loadDepArrAirports(){
	    // 恢复默认的选中
        selectedNames = FilterParam.getInstance().arrAirPortRules;
        selectedNames += FilterParam.getInstance().depAirPortRules;

		// Reset here because getView counts the restored selections again as it binds rows.
		depSelectCount = 0;
        arrSelectCount = 0;
        // 起飞机场
        FilterValue item = new FilterValue("不限", "DEP_ALL");
        // The first branch is taken, so the departure "不限" entry gets type 1.
        if("不限".equals("不限")){
            item.type = 1;
        } else if("不限".equals("不限")){
            item.type = 2;
        }
        depItems.add(item);
        if (queryParams.filters.get("depAirPort") != null){
            depItems.addAll(queryParams.filters.get("depAirPort"));
        }
        // 抵达机场
        if (queryParams.filters.get("arrAirPort") != null){
            arrItems.addAll(queryParams.filters.get("arrAirPort"));
        }
        // 合并起飞机场、抵达机场
        items.addAll(depItems);
        items.addAll(arrItems);
        // Only the departure rule decides the preselection; when it is empty, the "不限" entry at
        // depItems index 0 starts selected.
        if ("".equals(defaults.depAirPortRules)){
            if (!depItems.isEmpty() && !selectedItems.contains(depItems.get(0))){
                selectedItems.add(depItems.get(0));
            }
        }
    }

	@Override
	public final int getCount()
	{
		return (items == null)? 0 : items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		// A position past the end gives null instead of throwing.
		return (position < items.size())? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position)
	{
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View rowView = convertView;
		ViewHolder holder = new ViewHolder();
		FilterValue item = items.get(position);
		if (rowView == null)
		{
			rowView = LinearLayout.inflate(context, R.layout.flight_filter_item, null);
			holder.itemText = (TextView) rowView.findViewById(R.id.item_tv);
			holder.itemLayout = rowView.findViewById(R.id.item_layout);
			holder.icon = (SimpleDraweeView) rowView.findViewById(R.id.iv_flight_icon);
			holder.label = (TextView) rowView.findViewById(R.id.tv_label);
			holder.divider = rowView.findViewById(R.id.view_divider);
			rowView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) rowView.getTag();
		}
		// For type 2, every row except the leading "不限" shows a logo looked up by the entry's
		// value and a label made of the name followed by the value.
		if (type == 2 && position != 0)
		{
			holder.icon.setVisibility(View.VISIBLE);
			JDImageUtils.displayImage(AirlineLogoCache.getLogoUrl(item.value), holder.icon);
		}
		else
		{
			holder.icon.setVisibility(View.GONE);
		}
		if(type == 2 && position != 0)
		{
			StringBuilder builder = new StringBuilder(item.name).append(item.value);
			holder.itemText.setText(builder);
		}
		else
		{
			holder.itemText.setText(item.name);
		}
		if(type==1)
		{
			// Example with 3 departure and 2 arrival entries: dividers appear at positions 0 and
			// 2, the departure label at position 1 and the arrival label at position 3, the first
			// arrival row.
			if(position == 0 || position==depItems.size()-1)
			{
				holder.divider.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.divider.setVisibility(View.GONE);
			}
			if(position == 1)
			{
				holder.label.setText("起飞机场");
				holder.label.setVisibility(View.VISIBLE);
			}
			else if(position ==depItems.size() )
			{
				holder.label.setText("到达机场");
				holder.label.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.label.setVisibility(View.GONE);
			}
		}
		else
		{
			holder.label.setVisibility(View.GONE);
			if(position == 0)
			{
				holder.divider.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.divider.setVisibility(View.GONE);
			}
		}
		// Binding also restores saved selection: a row whose name is found in selectedNames but is
		// not yet in selectedItems is added, and for type 1 the matching static counter grows
		// unless the entry is "不限". A new click listener is attached on each bind, so it holds the
		// row's current entry.
		if (type == 1)
		{
			FilterValue tag = items.get(position);
			if (selectedNames.contains(tag.name) && !selectedItems.contains(tag))
			{
				selectedItems.add(tag);
				if (tag.type == 2)
				{
					if (!tag.name.contains("不限"))
					{
						arrSelectCount++;
					}
				}
				else
				{
					if (!tag.name.contains("不限"))
					{
						depSelectCount++;
					}
				}
			}
			holder.itemLayout.setOnClickListener(new AirportClickListener(this, tag));
		}
		else
		{
			FilterValue tag = items.get(position);
			if (selectedNames.contains(tag.name) && !selectedItems.contains(tag))
			{
				selectedItems.add(tag);
			}
			holder.itemLayout.setOnClickListener(new OptionClickListener(this, tag));
		}

		// The selected state gives the row its selected look, and the click listeners read it to
		// pick their branch.
		if (selectedItems.contains(item))
		{
			holder.itemLayout.setSelected(true);
		}
		else
		{
			holder.itemLayout.setSelected(false);
		}

		return rowView;
	}

	static void logSelected(List<FilterValue> selectList)
	{
		for (int index = 0; index < selectList.size(); index++)
		{
			Log.i("ListFilterAdapter", "mSelectList = "+selectList.get(index));
		}
	}

	/**
	 * The lists are cleared first because the loaders only append; each loader also overwrites
	 * selectedNames, and the refresh is posted to the handler.
	 */
	public final void reload()
	{
	    items.clear();
	    depItems.clear();
	    arrItems.clear();
	    selectedItems.clear();
		if (type == 1)
		{
			loadDepArrAirports();
		}
		else if (type == 2)
		{
			loadAirWayFilters();
		}
		else if(type == 3)
		{
			loadTimeFilters();
		}
		else if(type == 4)
		{
			loadPlaneStyleFilters();
		}

		handler.post(new RefreshRunnable2(this));
	}

	public final String getSelectedNames()
	{
		// Names are appended in selection order with no separator, e.g. entries "A" then "B" give
		// "AB"; an empty selection gives "".
		StringBuffer buffer = new StringBuffer();
		for (int index = 0; index < selectedItems.size(); index++)
		{
		    buffer.append(selectedItems.get(index).name);
		}
		String names = buffer.toString();
		Log.i("ListFilterAdapter", "str .=. " + names);
		return names;
	}
	public final String getSelectedCodes()
	{
		// Works like getSelectedNames but joins each entry's value instead of its name.
		StringBuffer buffer = new StringBuffer();
		for (int index = 0; index < selectedItems.size(); index++)
		{
		    buffer.append(selectedItems.get(index).value);
		}
		String codes = buffer.toString();
		Log.i("ListFilterAdapter", "str = " + codes);
		return codes;
	}
	/**
	 * 获取已选择的机场名称
	 */
	public final String getAirportText(int type)
	{
		Log.d("ListFilterAdapter", "getAirPortStr-------------");
		logSelected(selectedItems);
		// A "不限" entry is appended whatever its type; other entries are kept only when their
		// FilterValue.type equals the argument, and indexOf skips a name already in the buffer.
		StringBuffer buffer = new StringBuffer();
		for (int index = 0; index < selectedItems.size(); index++)
		{
			FilterValue airPort = selectedItems.get(index);
			Log.d("ListFilterAdapter", "getAirPortStr: "+airPort.toString()+", type: "+type);
			if (airPort.name.contains("不限"))
			{
				buffer.append(airPort.name);
				continue;
			}
			else if(airPort.type == type){
				if(-1 == buffer.indexOf(airPort.name)){
					buffer.append(airPort.name);
				}
			}
		}
		String airport = buffer.toString();
		// An empty result, e.g. when the selection holds only entries of the other type, falls
		// back to "不限".
		if (TextUtils.isEmpty(airport))
		{
			airport = "不限";
		}
		Log.i("ListFilterAdapter", "getAirPortStr = " + airport);
		return airport;
	}

	public final void setSelectListener(OnSelectionListener listener)
	{
		this.selectListener = listener;
	}

}
