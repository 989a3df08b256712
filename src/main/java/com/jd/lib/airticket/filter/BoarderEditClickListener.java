/*
 * Opens the passenger edit screen for one row's passenger and records which row's checkbox started
 * it. The adapter's context must be a BoarderListActivity, because the launch goes through that
 * cast with request code 204.
 */
package com.jd.lib.airticket.filter;

import android.content.Intent;
import android.view.View;

import com.jd.lib.airticket.BoarderListActivity;
import com.jd.lib.airticket.FlightEditBoarderActivity;
import com.jd.lib.airticket.bean.Passenger;

final class BoarderEditClickListener implements View.OnClickListener
{
	final BoarderListAdapter owner;
	final Passenger boarder;
	final BoarderListAdapter.ViewHolder selection;

    BoarderEditClickListener(BoarderListAdapter owner, Passenger boarder, BoarderListAdapter.ViewHolder selection)
    {
        this.owner = owner;
        this.boarder = boarder;
        this.selection = selection;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(owner.context, FlightEditBoarderActivity.class);
        intent.putExtra("boarder", boarder);
        ((BoarderListActivity) owner.context).startActivityForResult(intent, 204);
        // Stored on the adapter right after the launch, so the row's checkbox is on hand when the
        // activity result comes back.
        owner.newSelected = selection.selectCheckBox;
    }
}
