/*
 * Shows the activity's boarder list and hides its error layout, reaching the activity through the
 * BoarderListListener it holds.
 */
package com.jd.lib.airticket;

import android.view.View;

final class ShowContentTask implements Runnable {
    final BoarderListListener holder;

    ShowContentTask(BoarderListListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.boarderList.setVisibility(View.VISIBLE);
        holder.activity.errorLayout.setVisibility(View.GONE);
    }
}
