package com.jd.lib.airticket;

import android.view.View;

final class ShowContentTask implements Runnable {
    final BoarderListListener holder;

    ShowContentTask(BoarderListListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.arrDateText2.setVisibility(View.VISIBLE);
        holder.activity.pageTag.setVisibility(View.GONE);
    }
}
