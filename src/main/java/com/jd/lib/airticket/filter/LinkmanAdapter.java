/*
 * Lists contact entries, one row per ContactInfo2 showing the name plus the email and mobile
 * number after SecurityUtils masking. The list is replaced only through updateItems. updateItems
 * posts a LinkmanUpdateRunnable to a Handler, so the swap and the redraw happen together on that
 * handler's thread.
 */
package com.jd.lib.airticket.filter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.airticket.R;
import com.jd.lib.airticket.bean.ContactInfo2;
import com.jd.lib.airticket.util.SecurityUtils;

import java.util.ArrayList;
import java.util.List;

public final class LinkmanAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with its argument and keeps that reference.
     */
    List<ContactInfo2> items = new ArrayList();

    private Context context;

    /**
     * Bound to the Looper of the thread that built the adapter; updateItems posts there.
     */
    private Handler handler = new Handler();

    static final class ViewHolder {
        TextView name;
        TextView email;

        TextView mobile;

        ViewHolder() {
        }
    }

    public LinkmanAdapter(Context context, List<ContactInfo2> list) {
        this.context = context;
        this.items = list;
    }

    /**
     * Returns before the list changes; getCount keeps reporting the old list until the posted
     * runnable runs.
     */
    public final void updateItems(List<ContactInfo2> list) {
        this.handler.post(new LinkmanUpdateRunnable(this, list));
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    public final ContactInfo2 getItemAt(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so they follow the current list order.
        return (long) position;
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = new ViewHolder();
        ContactInfo2 contactInfo2 = this.items.get(position);
        if (view == null) {
            view = LinearLayout.inflate(this.context, R.layout.flight_linkman_item, null);
            viewHolder.name = (TextView) view.findViewById(R.id.linkman_item_name);
            viewHolder.email = (TextView) view.findViewById(R.id.linkman_item_email);
            viewHolder.mobile = (TextView) view.findViewById(R.id.linkman_item_mobile);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.name.setText(contactInfo2.name);
        // The name is shown as stored, while email and mobile are masked before display.
        viewHolder.email.setText(SecurityUtils.maskEmail(contactInfo2.email));
        viewHolder.mobile.setText(SecurityUtils.maskPhone(contactInfo2.mobile));
        return view;
    }
}
