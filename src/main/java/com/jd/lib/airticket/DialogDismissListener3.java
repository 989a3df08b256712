/*
 * Click handler that dismisses the dialog it holds. TravelNoticeClickListener attaches it to the
 * travel-notice dialog's button.
 */
package com.jd.lib.airticket;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DialogDismissListener3 implements View.OnClickListener {
    private final TravelNoticeClickListener notice;
    private final JDDialog dialog;

    DialogDismissListener3(TravelNoticeClickListener notice, JDDialog dialog) {
        this.notice = notice;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
