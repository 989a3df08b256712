/*
 * Right-button handler of the recheck dialog: books the selected class at its shown price, then
 * closes the dialog.
 */
package com.jd.lib.airticket.filter;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class BookAtPriceClickListener implements View.OnClickListener {

    final RecheckResultRunnable outer;
    final JDDialog dialog;

    BookAtPriceClickListener(RecheckResultRunnable r, JDDialog d) {
        outer = r;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        // Clears the activity flag first so goToBooking sees the class without it.
        outer.listener.owner.selectedClassInfo.hasActivity = false;
        outer.listener.owner.goToBooking();
        dialog.dismiss();
    }
}
