/*
 * Refreshes the boarder list's counter text with the number of boarders the adapter reports as
 * selected, followed by the people unit 人.
 */
package com.jd.lib.airticket;

final class BoarderCountUpdateRunnable implements Runnable {
    BoarderCountUpdateRunnable(BoarderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // When the adapter returns no selection list, the counter text keeps whatever it showed
        // before.
        if (this.activity.boarderAdapter.getSelected() != null) {
            this.activity.selectContentText.setText(String.valueOf(this.activity.boarderAdapter.getSelected().size()) + "人");
        }

    }

    final BoarderListActivity activity;
}
