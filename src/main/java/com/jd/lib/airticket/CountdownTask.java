/*
 * Reposts itself every 1000 ms, showing the remaining seconds on the disabled book button and
 * decrementing the count; a run that finds the count at zero restores the plain label and enables
 * the button. Starting at 3, it shows 3s, 2s and 1s, then enables the button on the fourth run.
 */
package com.jd.lib.airticket;

final class CountdownTask implements Runnable {
    final FlightDetailActivity activity;

    CountdownTask(FlightDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        try {
            if (activity.countdownSeconds != 0) {
                activity.countdownHandler.postDelayed(this, 1000L);
                String remaining = Integer.toString(activity.countdownSeconds);
                activity.bookButton.setText("确认（" + remaining + "s）");
                activity.bookButton.setEnabled(false);
                --activity.countdownSeconds;
            } else {
                activity.bookButton.setText("确认");
                activity.bookButton.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
