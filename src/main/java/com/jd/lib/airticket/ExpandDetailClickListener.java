/*
 * On click, builds a dialog on the owning runnable's activity from that runnable's stored title
 * and message, with a single acknowledge button, and shows it.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.jd.lib.airticket.ui.DialogHelper;

final class ExpandDetailClickListener implements View.OnClickListener {
    final ExpandableTextRunnable owner;

    ExpandDetailClickListener(ExpandableTextRunnable expandableTextRunnable) {
        this.owner = expandableTextRunnable;
    }

    public final void onClick(View view) {
        DialogHelper.getInstance();
        DialogHelper.createDialog(this.owner.activity, this.owner.title, this.owner.message, "我知道了").show();
    }
}
