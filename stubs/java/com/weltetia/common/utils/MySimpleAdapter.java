// Stand-in for the host's MySimpleAdapter: a list adapter over a List that inflates the row layout and, for
// rows that are Maps, puts the values of the "from" keys into the TextViews of the "to" ids.
package com.weltetia.common.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltetia.common.frame.IMyActivity;

import java.util.List;
import java.util.Map;

public class MySimpleAdapter extends BaseAdapter {
    private final IMyActivity activity;
    private final List<?> data;
    private final int resource;
    private final String[] from;
    private final int[] to;

    public MySimpleAdapter(IMyActivity activity, List<?> data, int resource, String[] from, int[] to) {
        this.activity = activity;
        this.data = data;
        this.resource = resource;
        this.from = from;
        this.to = to;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity.getThisActivity()).inflate(resource, parent, false);
        }
        Object item = data.get(position);
        if (item instanceof Map) {
            for (int i = 0; i < from.length && i < to.length; i++) {
                View target = view.findViewById(to[i]);
                Object value = ((Map<?, ?>) item).get(from[i]);
                if (target instanceof TextView) {
                    ((TextView) target).setText(value == null ? "" : value.toString());
                }
            }
        }
        return view;
    }
}
