/*
 * Binds a list of passengers to rows, either with checkboxes for picking travellers or, when
 * editable, with delete buttons. getView reads each passenger from boarders and marks it checked
 * exactly when the selected list contains it, so selected decides the state and passenger.checked
 * is rewritten on every bind. Row clicks, checkbox clicks, long presses, delete and edit taps go
 * to small listener classes that receive this adapter. New data arrives through refreshBoarders,
 * which posts to the handler, and onBoarderEdited copies an edited passenger back into both lists
 * and into FlightDetailData.
 */
package com.jd.lib.airticket.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.airticket.BoarderListActivity;
import com.jd.lib.airticket.R;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.Passenger;
import com.jd.lib.airticket.util.AgeUtil;
import com.jd.lib.airticket.util.SecurityUtils;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BoarderListAdapter extends BaseAdapter {
    ViewHolder holder;
    /**
     * Rows in display order; the constructor's list replaces this one and is held rather than
     * copied, so getCount and getView need it non-null.
     */
    List<Passenger> boarders = new ArrayList<>();
    /**
     * Passengers currently chosen; membership here is tested with contains, so Passenger's equals
     * decides which rows show as checked.
     */
    List<Passenger> selected = new ArrayList<>();
    private boolean editable = false;
    /**
     * Checkbox that onBoarderEdited toggles around its update; it must be set before that method
     * runs, as it is dereferenced there without a null check.
     */
    CheckBox newSelected = null;
    /**
     * When true, getView shows certNo passed through SecurityUtils.maskName; disableDateFormat
     * clears it so the raw number is shown.
     */
    private boolean formatDates = true;
    BoarderListListener listener;
    Context context;
    Handler handler;

    /**
     * Asks to confirm deleting the passenger: the left button goes to DialogDismissListener, the
     * right one hands the passenger to ConfirmRemoveListener; back can cancel it but a touch
     * outside cannot.
     */
    static void showDeleteDialog(BoarderListAdapter adapter, Passenger passenger) {
        JDDialog dialog = JDDialogFactory.getInstance()
                .createJdDialogWithStyle2(adapter.context, "确认删除该乘机人?", "取消", "确定");
        dialog.setOnLeftButtonClickListener(new DialogDismissListener(adapter, dialog));
        dialog.setOnRightButtonClickListener(new ConfirmRemoveListener(adapter, passenger, dialog));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Single-button notice that the passenger's ID birthday is missing or wrong; the button goes
     * to ConfirmDialogListener, with the same cancel rules as the delete dialog.
     */
    static void showBirthdayErrorDialog(BoarderListAdapter adapter) {
        JDDialog dialog = JDDialogFactory.getInstance()
                .createJdDialogWithStyle5(adapter.context, "提示",
                        "抱歉，乘机人证件生日信息缺失或有误，请新建乘机人重新选择。",
                        "确定");
        dialog.setOnLeftButtonClickListener(new ConfirmDialogListener(adapter, dialog));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public BoarderListAdapter(Context context, List<Passenger> boarders, boolean editable, BoarderListListener listener) {
        // new Handler() binds to the Looper of the constructing thread, so the adapter must be
        // built on a thread with a Looper, and refreshBoarders later runs its update on that
        // thread.
        this.handler = new Handler();
        this.listener = listener;
        this.context = context;
        this.boarders = boarders;
        this.editable = editable;
    }

    /**
     * Returns the live internal list, not a copy, so changes made through it show on the next
     * bind.
     */
    public final List<Passenger> getSelected() {
        return this.selected;
    }

    public final void disableDateFormat() {
        this.formatDates = false;
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not seen; a null argument throws from addAll.
     */
    public final void setSelected(List<Passenger> selected) {
        if (!this.selected.isEmpty()) {
            this.selected.clear();
        }

        this.selected.addAll(selected);
    }

    public final List<Passenger> getBoarders() {
        return this.boarders;
    }

    /**
     * The swap is posted rather than done inline, so it takes effect on the handler's thread after
     * the current message finishes.
     */
    public final void refreshBoarders(List<Passenger> boarders) {
        handler.post(new AdapterDataRunnable(this, boarders));
    }

    @Override
    public final int getCount() {
        return this.boarders.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.boarders.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they are not stable when boarders changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        Passenger passenger = this.boarders.get(position);
        View currentView;
        // A fresh row is inflated and its views cached in the holder stored as the view's tag; a
        // recycled row gets that holder back from its tag.
        if (convertView == null) {
            currentView = (LinearLayout.inflate(this.context, R.layout.flight_boarder_item, null));
            holder.boarderLayout = (currentView.findViewById(R.id.boarder_layout));
            holder.passengerName = ((TextView) currentView.findViewById(R.id.passenger_name));
            holder.passengerStatus = ((TextView) currentView.findViewById(R.id.passenger_status));
            holder.papersNumber = ((TextView) currentView.findViewById(R.id.papers_number));
            holder.papersType = ((TextView) currentView.findViewById(R.id.papers_type));
            holder.selectCheckBox = (CheckBox) (currentView.findViewById(R.id.select_check));
            holder.deleteButton = ((ImageView) currentView.findViewById(R.id.delete_btn));
            holder.splitLine = (currentView.findViewById(R.id.splitline));
            holder.editButton = (currentView.findViewById(R.id.ll_edit_btn));
            // The edit button is only shown inside BoarderListActivity, and its click listener is
            // attached further down under the same test.
            if (this.context instanceof BoarderListActivity) {
                holder.editButton.setVisibility(View.VISIBLE);
            }

            currentView.setTag(holder);
        } else {
            currentView = convertView;
            holder = ((ViewHolder) convertView.getTag());
        }

        // The first row has no divider above it.
        if (position == 0) {
            holder.splitLine.setVisibility(View.GONE);
        } else {
            holder.splitLine.setVisibility(View.VISIBLE);
        }

        // Both branches set the checkbox because a recycled row still carries the previous
        // passenger's state.
        if (this.selected.contains(passenger)) {
            passenger.checked = true;
            holder.selectCheckBox.setChecked(true);
        } else {
            passenger.checked = false;
            holder.selectCheckBox.setChecked(false);
        }

        // Editable mode swaps the checkbox for a delete button wired to PassengerMinusListener;
        // both modes pad the divider by 48dp converted to pixels.
        if (this.editable) {
            holder.selectCheckBox.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.splitLine.setPadding(DPIUtil.dip2px(48.0F), 0, 0, 0);
            holder.deleteButton.setOnClickListener(new PassengerMinusListener(this, passenger));
        } else {
            holder.selectCheckBox.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.splitLine.setPadding(DPIUtil.dip2px(48.0F), 0, 0, 0);
            // Row taps go to TagClickForwarder, while checkbox taps go straight to
            // PassengerCheckListener with this passenger.
            holder.boarderLayout.setOnClickListener(new TagClickForwarder(this));
            holder.selectCheckBox.setOnClickListener(new PassengerCheckListener(this, passenger));
            holder.boarderLayout.setOnLongClickListener(new PassengerLongClickListener2(this, passenger));
        }

        // The holder is also the layout's tag, so a listener given only the clicked layout can
        // reach the row's views.
        holder.boarderLayout.setTag(holder);
        if (this.formatDates) {
            holder.papersNumber.setText(SecurityUtils.maskName(passenger.certNo));
        } else {
            holder.papersNumber.setText(passenger.certNo);
        }

        holder.papersType.setText(passenger.getTypeLabel() + ":");
        holder.passengerName.setText(passenger.passengerName);
        // Adults get no status badge; any other type text is shown in it.
        if ("成人".equals(passenger.getPassengerTypeText())) {
            holder.passengerStatus.setVisibility(View.GONE);
        } else {
            holder.passengerStatus.setText(passenger.getPassengerTypeText());
            holder.passengerStatus.setVisibility(View.VISIBLE);
        }

        if (this.context instanceof BoarderListActivity) {
            holder.editButton.setOnClickListener(new BoarderEditClickListener(this, passenger, holder));
        }

        return currentView;
    }

    /**
     * Returns false for an "IDC" passenger whose ID number yields a non-empty age, and for other
     * passengers without a birthday (a null certType counts as other). Otherwise returns true,
     * including when the age parse throws.
     */
    static boolean isDeletable(Passenger passenger) {
        boolean non = false;
        if ("IDC".equals(passenger.certType)) {
            try {
                String age = AgeUtil.validateIdCard(passenger.certNo);
                if (!age.equals("")) {
                    return non;
                }
            } catch (Exception e) {
                return true;
            }
        } else if (passenger.birthday == null) {
            return non;
        }

        return true;
    }

    /**
     * Applies the passenger from the result Intent's "boarder" extra to every entry of boarders
     * and selected with the same nameText, then republishes selected to FlightDetailData. Example:
     * if newSelected was checked, the first performClick unchecks it and runs its listener, the
     * update happens, and the second performClick checks it again.
     */
    public final void onBoarderEdited(Intent data) {
        // Uncheck before the update and check again afterwards so the selection is re-applied with the edited data
        boolean clicked = this.newSelected.isChecked();
        if (clicked) {
            this.newSelected.performClick();
        }

        // The extra must be a Passenger; with no extra this is null and the nameText comparison
        // below throws.
        Passenger passenger = (Passenger) data.getSerializableExtra("boarder");
        Passenger item;
        if (this.boarders != null) {
            Iterator iterator = this.boarders.iterator();

            while (iterator.hasNext()) {
                item = (Passenger) iterator.next();
                // Matching is by nameText, so every entry with that name is overwritten, and an
                // entry whose nameText is null throws.
                if (item.nameText.equals(passenger.nameText)) {
                    item.passengerName = passenger.passengerName;
                    item.passengerCode = passenger.passengerCode;
                    item.certNo = passenger.certNo;
                    item.certType = passenger.certType;
                    item.birthday = passenger.birthday;
                    // Only entries in boarders get the type label copied; selected entries keep
                    // theirs.
                    item.setTypeLabel(passenger.getTypeLabel());
                }
            }
        }

        this.notifyDataSetChanged();
        if (this.selected != null) {
            Iterator selectedIterator = this.selected.iterator();

            while (selectedIterator.hasNext()) {
                Passenger temp = (Passenger) selectedIterator.next();
                if (temp.nameText.equals(passenger.nameText)) {
                    temp.passengerName = passenger.passengerName;
                    temp.passengerCode = passenger.passengerCode;
                    temp.certNo = passenger.certNo;
                    temp.certType = passenger.certType;
                    temp.birthday = passenger.birthday;
                }
            }
        }

        // FlightDetailData receives the adapter's own selected list, after its entries have been
        // patched.
        FlightDetailData.setPassengers(this.selected);
        if (clicked) {
            this.newSelected.performClick();
        }
    }

    /**
     * Callbacks to the screen hosting the list; no code in this adapter calls them.
     */
    public interface BoarderListListener {
        void onBoarderSelected(Passenger passenger);

        void onCancel();

        void onConfirm();
    }

    /**
     * Cached row views, one holder per inflated row, kept as the row's tag.
     */
    static final class ViewHolder {
        View boarderLayout;
        TextView passengerName;
        TextView passengerStatus;
        TextView papersNumber;
        TextView papersType;
        CheckBox selectCheckBox;
        ImageView deleteButton;
        View splitLine;
        View editButton;
    }
}
