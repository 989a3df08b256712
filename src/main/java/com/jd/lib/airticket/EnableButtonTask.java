/*
 * Re-enables the book button; ConfirmClickListener2 posts it with a 1000 ms delay after disabling
 * the button.
 */
package com.jd.lib.airticket;

final class EnableButtonTask implements Runnable {
    final ConfirmClickListener2 listener;

    EnableButtonTask(ConfirmClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.bookButton.setEnabled(true);
    }
}
