/*
 * Chooses between showing a text view's text in full and collapsing it to one line that opens the
 * full content in a dialog. It must run after the text view has been laid out. Text that wraps is
 * forced onto one line, and the container becomes clickable through ExpandDetailClickListener,
 * which reads this runnable's activity, title and message. The arrow icon is shown to mark the row
 * as expandable.
 */
package com.jd.lib.airticket;

import android.view.View;
import android.text.Layout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ExpandableTextRunnable implements Runnable {
    final IntFlightListActivity activity;
    final ImageView arrowIcon;
    final LinearLayout container;
    final String message;
    final TextView textView;
    final String text;
    final String title;

    ExpandableTextRunnable(IntFlightListActivity intFlightListActivity, TextView textView, String text, LinearLayout linearLayout, String title, String message, ImageView imageView) {
        this.activity = intFlightListActivity;
        this.textView = textView;
        this.text = text;
        this.container = linearLayout;
        this.title = title;
        this.message = message;
        this.arrowIcon = imageView;
    }

    public final void run() {
        Layout layout = this.textView.getLayout();
        // getLayout returns null until the view has been laid out. In that case nothing changes
        // and the view keeps its previous visibility.
        if (layout != null) {
            // Text wrapping to 2 or more lines takes the collapsed path. Text that fits on exactly
            // 1 line is only made visible, with no click handler and no arrow.
            if (layout.getLineCount() > 1) {
                this.textView.setSingleLine();
                this.textView.setText(this.text);
                this.textView.setVisibility(View.VISIBLE);
                this.container.setClickable(true);
                this.container.setOnClickListener(new ExpandDetailClickListener(this));
                this.arrowIcon.setVisibility(View.VISIBLE);
                return;
            }
            this.textView.setVisibility(View.VISIBLE);
        }
    }
}
