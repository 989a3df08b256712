/*
 * Shows the saved passengers as checkable rows, or in delete mode as rows with a delete button,
 * and tracks the picked ones in selectedPassengers. getView rebuilds each row's checked state from
 * selectedPassengers and attaches fresh listener objects that hold the adapter and the row's
 * passenger. Those listeners change selectedPassengers, ask for deletion through a dialog, or call
 * back PassengerChangeListener. List swaps and confirmed removals are queued on handler, a
 * PassengerCheckHandler, so they run after the current UI event.
 */
package com.jd.lib.airticket.filter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.airticket.R;
import com.jd.lib.airticket.bean.PassengerInfo;
import com.jd.lib.airticket.util.SecurityUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PassengerListAdapter extends BaseAdapter {
    /**
     * Maps paper-type codes to the labels shown in each row. A code not in the map yields null,
     * which TextView shows as empty text.
     */
    private static Map<String, String> papersTypeNames;

    static {
        papersTypeNames = new HashMap<>();
        papersTypeNames.put("PSP", "护照");
        papersTypeNames.put("HKM", "港澳通行证");
        papersTypeNames.put("TWM", "台湾通行证");
        papersTypeNames.put("TW2", "台胞证");
        papersTypeNames.put("TW1", "回乡证");
    }

    Context context;
    /**
     * Read by PassengerCheckHandler when a message with what 1 arrives.
     */
    boolean allChecked = false;
    /**
     * This is the caller's own list after the constructor or SetPassengersTask runs, so
     * getPassengers hands back that list, and changes made there show on the next refresh.
     */
    List<PassengerInfo> passengers = new ArrayList();
    /**
     * The same list object for the adapter's whole life: setSelectedPassengers refills it instead
     * of replacing it.
     */
    List<PassengerInfo> selectedPassengers = new ArrayList();
    private boolean deleteMode = false;
    /**
     * Upper bound checked by CheckBoxClickListener; 0 blocks every selection.
     */
    int maxSelectable = 0;
    /**
     * Set by PassengerRowClickListener to the holder of the last tapped row.
     */
    PassengerViewHolder lastClickedHolder;
    Handler handler;
    PassengerChangeListener listener;

    public PassengerListAdapter(Context context, List<PassengerInfo> items, boolean deleteMode,
                                PassengerChangeListener listener, int maxSelectable) {
        this.handler = new PassengerCheckHandler(this);
        this.listener = listener;
        this.context = context;
        passengers = items;
        this.deleteMode = deleteMode;
        this.maxSelectable = maxSelectable;
    }

    public final List<PassengerInfo> getSelectedPassengers() {
        return selectedPassengers;
    }

    /**
     * Copies the given passengers into the existing list, so references from getSelectedPassengers
     * stay valid. A null argument makes addAll throw NullPointerException, and duplicates are
     * kept.
     */
    public final void setSelectedPassengers(List<PassengerInfo> passengers) {
        if (!selectedPassengers.isEmpty()) {
            selectedPassengers.clear();
        }
        selectedPassengers.addAll(passengers);
    }

    public final List<PassengerInfo> getPassengers() {
        return passengers;
    }

    /**
     * The new list takes effect only when the posted SetPassengersTask runs; selectedPassengers is
     * left as is.
     */
    public final void updatePassengers(List<PassengerInfo> passengers) {
        handler.post(new SetPassengersTask(this, passengers));
    }

    public final int getCount() {
        return passengers.size();
    }

    public final Object getItem(int position) {
        return passengers.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parentView) {
        // This fresh holder is filled only for a newly inflated row; a recycled row uses the one
        // in its tag.
        PassengerViewHolder holder = new PassengerViewHolder();
        PassengerInfo item = passengers.get(position);
        View view;
        if (convertView == null) {
            view = LinearLayout.inflate(context, R.layout.flight_boarder_item, null);
            holder.boarderLayout = view.findViewById(R.id.boarder_layout);
            holder.nameText = (TextView) view.findViewById(R.id.passenger_name);
            holder.statusText = (TextView) view.findViewById(R.id.passenger_status);
            holder.papersNumberText = (TextView) view.findViewById(R.id.papers_number);
            holder.papersTypeText = (TextView) view.findViewById(R.id.papers_type);
            holder.selectCheck = (CheckBox) view.findViewById(R.id.select_check);
            holder.deleteButton = (ImageView) view.findViewById(R.id.delete_btn);
            holder.splitLine = view.findViewById(R.id.splitline);
            view.setTag(holder);
        } else {
            holder = (PassengerViewHolder) convertView.getTag();
            view = convertView;
        }

        if (position == 0) {
            holder.splitLine.setVisibility(View.GONE);
        } else {
            holder.splitLine.setVisibility(View.VISIBLE);
        }

        // Selection is read from selectedPassengers on every bind, and hasInsurance is overwritten
        // to match, so a recycled CheckBox never keeps another passenger's state.
        if (selectedPassengers.contains(item)) {
            item.hasInsurance = true;
            holder.selectCheck.setChecked(true);
        } else {
            item.hasInsurance = false;
            holder.selectCheck.setChecked(false);
        }

        // Listeners are created anew on each bind because a recycled row may now show a different
        // passenger. The 48dp left inset of the split line is the same in both modes.
        if (deleteMode) {
            holder.selectCheck.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.splitLine.setPadding(DPIUtil.dip2px(48.0F), 0, 0, 0);
            holder.deleteButton.setOnClickListener(new DeletePassengerClickListener(this, item));
        } else {
            holder.selectCheck.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.splitLine.setPadding(DPIUtil.dip2px(48.0F), 0, 0, 0);
            // A row tap is forwarded to the CheckBox, so both go through the checks in
            // CheckBoxClickListener.
            holder.boarderLayout.setOnClickListener(new PassengerRowClickListener(this));
            holder.selectCheck.setOnClickListener(new CheckBoxClickListener(this, item));
            holder.boarderLayout.setOnLongClickListener(new PassengerLongClickListener(this, item));
        }
        // PassengerRowClickListener reads the holder back from this tag.
        holder.boarderLayout.setTag(holder);
        holder.papersNumberText.setText(SecurityUtils.maskName(item.papersNumber));
        holder.papersTypeText.setText((CharSequence) papersTypeNames.get(item.papersType));
        String surName = item.surName;
        String givenName = item.givenName;
        holder.nameText.setText(surName + "/" + givenName);
        // The status label is visible only for children; the adult text is set but hidden.
        if (item.isChild()) {//儿童
            holder.statusText.setText("儿童");
            holder.statusText.setVisibility(View.VISIBLE);
        } else {
            holder.statusText.setText("成人");
            holder.statusText.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * onSelectionChanged follows each accepted CheckBox change, and onPassengerRemoved follows a
     * confirmed delete. The adapter's own lists are left for the listener to change.
     */
    public interface PassengerChangeListener {
        void onSelectionChanged();

        void onPassengerRemoved(PassengerInfo passengerInfo);
    }

    static final class PassengerViewHolder {
        TextView nameText;
        TextView statusText;
        TextView papersNumberText;
        TextView papersTypeText;
        CheckBox selectCheck;
        View boarderLayout;
        ImageView deleteButton;
        View splitLine;
    }
}
