/*
 * Drives a clickable footer under a NoScrollListView that swaps the list's adapter between two
 * class lists and flips the footer's label and arrow icon. The constructor wires the footer views.
 * bind supplies the list view, both lists and the detail listener, then calls updateFooter to
 * decide whether the footer shows. Each click reads the label to pick expand or collapse, builds a
 * new FlightSelectClassAdapter over the chosen list and then tells any registered
 * ExpandCollapseListener. updateFooter and both toggles use listView, so bind must run before
 * them.
 */
package com.jd.lib.airticket.ui;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.airticket.FlightClassDetailActivity;
import com.jd.lib.airticket.R;
import com.jd.lib.airticket.bean.FlightClassInfo;
import com.jd.lib.airticket.filter.FlightSelectClassAdapter;

import java.util.List;

/**
 * Responsible for expanding and collapsing the flight class list.
 */
public final class FlightClassExpandBar implements View.OnClickListener, ExpandCollapseListener {
    private FlightClassDetailActivity activity;
    private View	footerView = null;
    private TextView label;
    private SimpleDraweeView icon;
    private List<FlightClassInfo> collapsedClasses, allClasses;
    private NoScrollListView listView;
    private FlightSelectClassAdapter adapter;
    /**
     * Passed to every new adapter through setGoTrip.
     */
    private boolean flag = false;
    /**
     * Null means no forced choice, so updateFooter decides from the list sizes; TRUE or FALSE
     * overrides that rule.
     */
    private Boolean footerVisible = null;
    private ExpandCollapseListener toggleListener = null;
    private FlightClassDetailActivity.SelectionResetter classAdapterListener = null;

    /**
     * footerView must contain bottom_bar_text and bottom_bar_img, and this bar becomes its click
     * listener.
     */
    public FlightClassExpandBar(FlightClassDetailActivity activity, View footerView, boolean flag) {
        this.activity = activity;
        this.footerView = footerView;
        label = (TextView)footerView.findViewById(R.id.bottom_bar_text);
        icon = (SimpleDraweeView) footerView.findViewById(R.id.bottom_bar_img);
        footerView.setOnClickListener(this);
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        // The label text alone picks the direction: a match with this fixed string expands, any
        // other text collapses. If the switch returns early because allClasses is null or empty,
        // the label stays the same but toggleListener is still told.
        if ("\u66f4\u591a\u8231\u4f4d".equals(label.getText().toString())) {
            expand();
            if (null != toggleListener) {
                toggleListener.expand();
            }
        } else {
            collapse();
            if (null != toggleListener) {
                toggleListener.collapse();
            }
        }
    }

    /**
     * Prepare the holders for data
     * @param listView the list view showing the classes
     * @param list list shown when expanded
     * @param all list shown when collapsed
     * @param adapter the adapter 
     * @param classAdapterListener a listener of the adapter
     */
    public void bind(NoScrollListView listView, List<FlightClassInfo> list, List<FlightClassInfo> all, FlightSelectClassAdapter adapter, FlightClassDetailActivity.SelectionResetter classAdapterListener) {
        // A null adapter here makes collapse do nothing until an expand has created one.
        this.listView = listView;
        this.adapter = adapter;
        this.collapsedClasses = list;
        this.allClasses = all;
        this.classAdapterListener = classAdapterListener;
        updateFooter();
    }

    /**
     * Does nothing when allClasses is null or empty; otherwise shows collapsedClasses under a new
     * adapter with the "收起舱位" label and an up arrow.
     */
    private void expandList() {
        if (this.allClasses == null || this.allClasses.size() == 0) {
            return;
        }
        // A fresh adapter is built on each toggle, so setGoTrip and setDetailListener must be
        // applied to it again.
        adapter = new FlightSelectClassAdapter(activity,this.collapsedClasses);
        adapter.setGoTrip(flag);
        this.listView.setAdapter(adapter);
        adapter.setDetailListener(classAdapterListener);
        this.listView.invalidate();
        label.setText("收起舱位");
        icon.setImageResource(R.drawable.flight_bar_open_arrowup);
    }

    /**
     * Does nothing when allClasses is null or empty or no adapter exists yet; otherwise shows
     * allClasses under a new adapter with the "更多舱位" label and a down arrow.
     */
    private void collapseList() {
        if (this.allClasses == null
                || this.allClasses.size() == 0
                || this.adapter == null)
            return;

        adapter = new FlightSelectClassAdapter(activity, this.allClasses);

        adapter.setGoTrip(flag);

        this.listView.setAdapter(adapter);

        adapter.setDetailListener(classAdapterListener);

        adapter.notifyDataSetChanged();

        this.listView.invalidate();

        label.setText("更多舱位");
        icon.setImageResource(R.drawable.flight_bar_open_arrowdown);
    }


    /**
     * Indicator to force whether show or hide the bar
     * @param visible TRUE or FALSE
     */
    public void setFooterVisible(boolean visible) {
        // Only stores the choice; it takes effect at the next updateFooter call, which bind makes.
        this.footerVisible = visible;
    }

    /**
     * A forced visibility wins over the list rule. Without one, the footer is removed when either
     * list is null or empty or both lists have the same size, and added otherwise. Example: 3
     * collapsed and 8 total classes add the footer; 8 and 8 remove it.
     */
    public void updateFooter() {
        if (this.footerVisible != null) {
            if (!this.footerVisible) {
                this.listView.removeFooterView(footerView);
            } else if (this.listView.getFooterViewsCount() == 0) {
                this.listView.addFooterView(footerView);
                this.listView.setFooterDividersEnabled(false);
            }
        } else if (this.allClasses == null || this.allClasses.size() == 0
                || this.collapsedClasses == null || this.collapsedClasses.size() == 0
                || this.allClasses.size() == this.collapsedClasses.size()) {
            this.listView.removeFooterView(footerView);
        } else {
            if (this.listView.getFooterViewsCount() == 0) {
                this.listView.addFooterView(footerView);
                this.listView.setFooterDividersEnabled(false);
            }
        }
    }

    /**
     * Listen to the expanding or collapsing action
     * @param listener listener
     */
    public void setToggleListener(ExpandCollapseListener listener) {
        this.toggleListener = listener;
    }
    /**
     * The interface methods only switch the list; unlike onClick they neither read the label nor
     * notify toggleListener.
     */
    @Override
    public void expand() {
        expandList();
    }

    @Override
    public void collapse() {
        collapseList();
    }
}
